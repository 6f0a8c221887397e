package org.cyberix.android.app.chats.util

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells [onScrollDirectionChanged] when a scroll view or list turns direction: DOWN when the
 * content moves back to its start (the user scrolls up), UP when it moves on.
 */
class BasicScrollWatcher(private val onScrollDirectionChanged: (ScrollDirection) -> Unit) :
    RecyclerView.OnScrollListener(), NestedScrollView.OnScrollChangeListener {

    private var direction: ScrollDirection? = null

    private fun onDelta(dy: Int) {
        if (dy == 0) return
        val next = if (dy > 0) ScrollDirection.UP else ScrollDirection.DOWN
        if (next != direction) {
            direction = next
            onScrollDirectionChanged(next)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = onDelta(dy)

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        onDelta(scrollY - oldScrollY)
}
