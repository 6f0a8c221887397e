/*
 * Holds one call record with two parties, A and B, each with a required number, an optional
 * display name and an optional record, plus start, optional answer and release times.
 */
package org.cyberix.android.app.service.call_history.fragment

import kotlinx.datetime.Instant
import org.cyberix.android.app.service.call_history.type.ReleaseReason

public data class Call(
  public val id: String,
  public val numberA: String,
  public val displayNameA: String?,
  public val callRecordA: String?,
  public val numberB: String,
  public val displayNameB: String?,
  public val callRecordB: String?,
  public val startTime: Instant,
  public val answerTime: Instant?,
  public val releaseTime: Instant,
  public val releaseReason: ReleaseReason,
  public val __typename: String,
)
