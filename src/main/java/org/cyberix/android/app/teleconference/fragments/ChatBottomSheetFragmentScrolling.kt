/*
 * Scrolls the message list to its first element each time a refresh of the paging adapter
 * finishes, unless the user has scrolled the list.
 */
package org.cyberix.android.app.teleconference.fragments

import androidx.paging.LoadState

import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

import org.cyberix.android.app.chats.util.view.scrollToFirstElement

/**
 * Задаёт обработчик для скроллинга сообщений.
 */
internal suspend fun ChatBottomSheetFragment.scrollToFirstOnNotLoading() {
    // Keying on refresh alone ignores append and prepend state changes.
    messagePagingDataAdapter.loadStateFlow.distinctUntilChangedBy {
        it.refresh
    }
        .filter { it.refresh is LoadState.NotLoading }.collect {
            if (isMessagesRecyclerScrolled.not()) {
                binding?.rvMessages?.scrollToFirstElement()
            }
        }
}
