/*
 * RecyclerView extensions for reading visible positions, jumping or smoothly scrolling to an item,
 * and setting up a wrapping list of message reactions.
 */
package org.cyberix.android.app.chats.util.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.adpaters.MessageReactionsAdapter
import org.cyberix.android.app.chats.db.model.ReactionEntity
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.util.SendReactionListener
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

/**
 * Returns -1 when the layout manager is missing or is not a LinearLayoutManager (a
 * GridLayoutManager counts, as it extends it).
 */
fun RecyclerView.firstVisiblePosition(): Int {
    val currentLayoutManager = layoutManager as? LinearLayoutManager
    return if (currentLayoutManager != null) {
        currentLayoutManager.findFirstVisibleItemPosition()
    } else {
        Logger.i("RecyclerViewUtils", "Current layout manager != LinearLayoutManager, can't find first visible")
        -1
    }
}

fun RecyclerView.lastVisiblePosition(): Int {
    val currentLayoutManager = layoutManager as? LinearLayoutManager
    return if (currentLayoutManager != null) {
        currentLayoutManager.findLastVisibleItemPosition()
    } else {
        Logger.i("RecyclerViewUtils", "Current layout manager != LinearLayoutManager, can't find last visible")
        -1
    }
}

/**
 * The second step is an unchecked cast, so a list without a LinearLayoutManager throws here.
 * Offset 0 aligns the item's start edge with the list's start.
 */
fun RecyclerView.snapToPosition(position: Int) {
    layoutManager?.scrollToPosition(position)
    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
}

fun RecyclerView.scrollToFirstElement() {
    // The scroll runs 100 ms later on the shared main scope, which is not bound to this view, so
    // it still fires if the view has since been detached.
    ScopeModule.mainScope.launch {
        delay(100)
        smoothScrollToPosition(0)
    }
}

fun RecyclerView.initMessageReactions(
    reactions: List<ReactionEntity>,
    listener: SendReactionListener?,
    payload: MessagePayload,
    messageReactionsListener: MessageReactionsAdapter.MessageReactionsListener
) {
    // An empty list only hides the view; any adapter and layout manager set earlier are left in
    // place.
    if (reactions.isNotEmpty()) {
        // Row direction with wrapping flows reaction chips left to right and onto new lines when a
        // row is full.
        val flexboxManager = FlexboxLayoutManager(
            context
        ).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }

        // The reaction count is passed alongside the list itself.
        val adapter = MessageReactionsAdapter(
            reactions, payload.getToken(), payload.getServerUrl(), listener?.getSenderName(), reactions.size,
            messageReactionsListener
        )

        this.adapter = adapter
        this.layoutManager = flexboxManager
        this.setItemViewCacheSize(20)
        this.setHasFixedSize(true)
        this.isNestedScrollingEnabled = true
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}
