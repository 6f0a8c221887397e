/*
 * Holds one meeting with a required name and times, an optional description and a list of
 * participants, each with a number and an optional display name.
 */
package org.cyberix.android.app.service.call_history.fragment

import kotlinx.datetime.Instant

public data class Meeting(
  public val id: String,
  public val name: String,
  public val description: String?,
  public val startTime: Instant,
  public val releaseTime: Instant,
  public val participants: List<Participant>,
  public val __typename: String,
) {
  public data class Participant(
    public val number: String,
    public val displayName: String?,
  )
}
