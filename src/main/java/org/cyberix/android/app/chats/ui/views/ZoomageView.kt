/*
 * Applies pinch and drag by changing the view's own scaleX, scaleY and translation rather than the
 * image matrix, so the whole view moves, not only its drawable. Each touch goes first to the scale
 * detector, then to the gesture detector, and is always consumed.
 */
package org.cyberix.android.app.chats.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView that zooms with a pinch (1x to 5x), pans while zoomed and resets on a double tap. */
class ZoomageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Each step multiplies the current scale; at 4x a factor of 1.5 would give 6, which is
            // clamped to 5.
            zoom((scaleX * detector.scaleFactor).coerceIn(1f, 5f))
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (scaleX > 1f) {
                // The view scales about its default centre pivot: a 300 px wide view at 2x
                // overhangs by 150 px on each side, so translation stays within ±150 and no edge
                // of the image comes inside the view's bounds.
                val maxX = width * (scaleX - 1) / 2
                val maxY = height * (scaleY - 1) / 2
                // dx is the distance scrolled, opposite to the finger's movement, hence the
                // subtraction.
                translationX = (translationX - dx).coerceIn(-maxX, maxX)
                translationY = (translationY - dy).coerceIn(-maxY, maxY)
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoom(1f)
            translationX = 0f
            translationY = 0f
            return true
        }
    })

    private fun zoom(scale: Float) {
        scaleX = scale
        scaleY = scale
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Returning true keeps the following MOVE and UP events coming to this view.
        return true
    }
}
