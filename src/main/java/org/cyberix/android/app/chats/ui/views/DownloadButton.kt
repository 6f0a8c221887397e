/*
 * Draws a filled disc with either an icon or a progress ring, chosen by state, and routes its own
 * clicks. State changes go only through setState, which zeroes currentProgress for every state
 * except determinate and then redraws. currentProgress and the icons are plain properties, so a
 * caller that changes them must invalidate. The view is its own click listener: each tap goes
 * either to onFinishUploadClickListener alone or, by state, to every registered OnClickListener in
 * insertion order.
 */
package org.cyberix.android.app.chats.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import org.cyberix.android.app.ip_phone.R

/**
 * The round button of a file message: idle (tap downloads), in progress (a ring shows
 * [currentProgress] percent, tap cancels while [isCancelable]) and finished (tap opens the file).
 * A sending message sets [OnFinishUploadClickListener] instead: any tap then goes to it.
 */
class DownloadButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs), View.OnClickListener {

    interface OnClickListener {
        fun onIdleButtonClick(v: View)
        fun onCancelButtonClick(v: View)
        fun onFinishButtonClick(v: View)
    }

    interface OnFinishUploadClickListener {
        fun onFinishUploadClick(v: View)
    }

    /**
     * Holds one of the companion constants; only the set* methods change it.
     */
    var state = STATE_IDLE
        private set
    var currentProgress = 0
    var isCancelable = true
    var idleIcon: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_file_white_small)
    var finishIcon: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_baseline_check_24)
    var finishIconHeight = 24
    var onFinishUploadClickListener: OnFinishUploadClickListener? = null

    /**
     * Keeps insertion order and ignores a listener added twice, so each listener is called once
     * per tap.
     */
    private val listeners = LinkedHashSet<OnClickListener>()
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1E, 0x88, 0xE5) }
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val arc = RectF()

    init {
        setOnClickListener(this)
    }

    fun addOnClickListener(listener: OnClickListener) {
        listeners.add(listener)
    }

    fun removeOnClickListener(listener: OnClickListener) {
        listeners.remove(listener)
    }

    fun setIdle() = setState(STATE_IDLE)

    fun setIndeterminate() = setState(STATE_INDETERMINATE)

    fun setDeterminate() = setState(STATE_DETERMINATE)

    fun setFinish() = setState(STATE_FINISHED)

    private fun setState(newState: Int) {
        state = newState
        // Leaving the determinate state drops the progress: setIdle after 70% followed by
        // setDeterminate starts the ring at 0.
        if (newState != STATE_DETERMINATE) currentProgress = 0
        invalidate()
    }

    override fun onClick(v: View) {
        // A set upload listener takes every tap, whatever the state, and the state listeners are
        // skipped.
        onFinishUploadClickListener?.let { return it.onFinishUploadClick(this) }
        // Iterates a copy, so a listener can add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (listener in listeners.toList()) {
            // Both in-progress states count as a cancel; with isCancelable false, a tap in them
            // does nothing.
            when (state) {
                STATE_IDLE -> listener.onIdleButtonClick(this)
                STATE_FINISHED -> listener.onFinishButtonClick(this)
                else -> if (isCancelable) listener.onCancelButtonClick(this)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // Half the shorter side: a 40 dp square at density 2 gives 40 px.
        val radius = minOf(cx, cy)
        canvas.drawCircle(cx, cy, radius, fill)
        when (state) {
            STATE_IDLE -> drawIcon(canvas, idleIcon, radius / 2)
            // finishIconHeight is in dp; at density 2, 24 dp gives a 24 px half-size, that is a 48
            // px icon.
            STATE_FINISHED -> drawIcon(canvas, finishIcon, finishIconHeight * resources.displayMetrics.density / 2)
            else -> {
                // The ring sits inside the disc by twice the stroke width: at density 2 the stroke
                // is 6 px and the inset 12 px.
                val inset = ring.strokeWidth * 2
                arc.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset)
                // The ring starts at −90° (12 o'clock) and runs clockwise; 25% sweeps 90°. The
                // indeterminate state draws a fixed 90° arc that does not move by itself.
                val sweep = if (state == STATE_DETERMINATE) 360f * currentProgress / 100 else 90f
                canvas.drawArc(arc, -90f, sweep, false, ring)
            }
        }
    }

    private fun drawIcon(canvas: Canvas, icon: Drawable?, half: Float) {
        icon ?: return
        // The half-size is capped at half the shorter side so the icon stays inside the view; the
        // bounds centre it.
        val h = minOf(half, minOf(width, height) / 2f).toInt()
        icon.setBounds(width / 2 - h, height / 2 - h, width / 2 + h, height / 2 + h)
        icon.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for a 40 dp square; resolveSize shrinks it to an AT_MOST limit and gives way to an
        // EXACTLY size.
        val size = (40 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_INDETERMINATE = 2
        const val STATE_DETERMINATE = 3
        const val STATE_FINISHED = 4
    }
}
