/*
 * Turns an ACTION_UP touch that lands in the padding strip of a left or right compound drawable
 * into a callback. Any other touch goes to the normal edit-text handling.
 */
package org.cyberix.android.app.chats.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/** A search field that reports taps on its left and right compound drawables. */
class CustomSearchEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface DrawableClickListener {
        enum class DrawablePosition { TOP, BOTTOM, LEFT, RIGHT }

        fun onClick(target: DrawablePosition?)
    }

    private var drawableClickListener: DrawableClickListener? = null

    /** The text watcher the search init last added, removed when init runs again. */
    internal var initTextWatcher: TextWatcher? = null

    fun setDrawableClickListener(listener: DrawableClickListener?) {
        drawableClickListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = drawableClickListener
        if (listener != null && event.action == MotionEvent.ACTION_UP) {
            // compoundDrawables is ordered left, top, right, bottom; destructuring takes the first
            // three and skips top.
            val (left, _, right) = compoundDrawables
            val position = when {
                // Right is tested first. The strip from width − totalPaddingRight to the edge
                // holds the right drawable: width 400 with 60 right padding covers x ≥ 340.
                right != null && event.x >= width - totalPaddingRight -> DrawableClickListener.DrawablePosition.RIGHT
                left != null && event.x <= totalPaddingLeft -> DrawableClickListener.DrawablePosition.LEFT
                else -> null
            }
            if (position != null) {
                listener.onClick(position)
                // Consumes only the release; the DOWN of the same gesture has already gone to
                // super.
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
