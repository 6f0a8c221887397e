package org.cyberix.android.app.chats.adpaters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.cyberix.android.app.chats.util.listeners.ChatRewinder
import org.cyberix.android.app.chats.util.listeners.OnLoadMoreItemsListener

/**
 * Scroll listener of a paged list: asks for more items when the end comes within the visible
 * threshold (once per list size), and tells the rewinder whether the list left its first item.
 */
class PagingDataScroller : RecyclerView.OnScrollListener() {
    private var visibleThreshold = 5
    private var loadMoreListener: OnLoadMoreItemsListener? = null
    private var chatRewinder: ChatRewinder? = null
    private var requestedForCount = -1
    private var recyclerView: RecyclerView? = null

    fun setVisibleThreshold(threshold: Int) {
        visibleThreshold = threshold
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreItemsListener?) {
        loadMoreListener = listener
    }

    fun setChatRewinder(rewinder: ChatRewinder?) {
        chatRewinder = rewinder
    }

    /** Scrolls back to the first item (the newest message of a reversed chat). */
    fun returnToLastMessage() {
        recyclerView?.scrollToPosition(0)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        this.recyclerView = recyclerView
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = layoutManager.itemCount
        val first = layoutManager.findFirstVisibleItemPosition()
        chatRewinder?.buttonRewindAvailable(first > 0)
        if (first == 0) chatRewinder?.chatScrolledToBegin()
        if (total > 0 && total != requestedForCount &&
            layoutManager.findLastVisibleItemPosition() + visibleThreshold >= total
        ) {
            requestedForCount = total
            loadMoreListener?.loadMoreMessages(total.toLong())
        }
    }
}
