package org.cyberix.android.app.elph.journal.domain.model

/**
 * Journal filter options.
 */
data class JournalFilterOptions(
    val searchQuery: String = "",
    val callType: CallType = CallType.ALL,
    val phoneNumber: String = ""
)
