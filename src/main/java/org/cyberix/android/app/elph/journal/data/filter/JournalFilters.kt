/*
 * Narrows a paged call log first by call type and then by a search query. Each step returns the
 * input unchanged when its option is neutral: type ALL or a blank query. An entry matches the
 * search when its SIP name satisfies the shared query rule, or when its phone number contains the
 * query, ignoring case.
 */
package org.cyberix.android.app.elph.journal.data.filter

import androidx.paging.PagingData
import androidx.paging.filter
import org.cyberix.android.app.elph.domain.core.SearchQueryUtilsKt
import org.cyberix.android.app.elph.journal.domain.model.CallLogInfo
import org.cyberix.android.app.elph.journal.domain.model.CallType
import org.cyberix.android.app.elph.journal.domain.model.JournalFilterOptions
import org.cyberix.android.app.elph.journal.domain.model.extension.getPhoneNumber
import org.cyberix.android.app.elph.journal.domain.model.extension.getSipName

fun PagingData<CallLogInfo>.filter(
    options: JournalFilterOptions
): PagingData<CallLogInfo> {
    // Both steps are PagingData transforms applied to items as pages load, so an entry must pass
    // both predicates to appear.
    return filterByCallType(options.callType)
        .filterBySearchQuery(options.searchQuery)
}

private fun PagingData<CallLogInfo>.filterByCallType(
    type: CallType
): PagingData<CallLogInfo> = when (type) {
    CallType.ALL -> this
    else -> filter { callLogInfo ->
        callLogInfo.callType == type
    }
}

private fun PagingData<CallLogInfo>.filterBySearchQuery(
    searchQuery: String
): PagingData<CallLogInfo> = if (searchQuery.isNotBlank()) filter { callLogInfo ->
    callLogInfo.getSipName().isSatisfyQuery(searchQuery) ||
        callLogInfo.getPhoneNumber().contains(searchQuery, ignoreCase = true)
} else this

private fun CharSequence.isSatisfyQuery(query: CharSequence) = SearchQueryUtilsKt.isSatisfyQuery(this, query)
