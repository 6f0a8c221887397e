/*
 * Groups call-log entries and exposes the first one as the group's representative.
 */
package org.cyberix.android.app.elph.journal.domain.model

data class JournalItem(
    val group: List<CallLogInfo>
) {
    /**
     * Reading this from an empty group throws NoSuchElementException.
     */
    val callLogInfo: CallLogInfo
        get() = group.first()
}
