/*
 * Declares the HistoryItem union, whose members are the FinishedCall and FinishedMeeting types.
 */
package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.UnionType

public class HistoryItem {
  public companion object {
    public val type: UnionType = UnionType("HistoryItem", FinishedCall.type, FinishedMeeting.type)
  }
}
