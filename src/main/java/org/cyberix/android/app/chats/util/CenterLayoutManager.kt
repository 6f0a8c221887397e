/*
 * Replaces the smooth scroller so that it aligns the target's centre with the list's centre at a
 * fixed speed. At 480 dpi, 50 / 480 is about 0.104 ms per pixel, so a 1000 px scroll takes about
 * 104 ms.
 */
package org.cyberix.android.app.chats.util

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Vertical list whose smooth scroll brings the target item to the middle of the list. */
class CenterLayoutManager(context: Context, recyclerView: RecyclerView) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // The offset is the box centre minus the view centre: for a box of 0–1000 and an item
            // at 700–800 that is 500 − 750 = −250, which moves the item up by 250 px.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 50f / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
