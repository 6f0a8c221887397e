/*
 * Draws an amplitude list as a row of rounded bars scaled to the largest value. Callers hand over
 * data through setAmplitudeArray, which stores it, recomputes the maximum and requests a redraw.
 * onSizeChanged records the view size and allocates the progress bitmap, and onDraw reads both.
 * The styling properties each trigger a redraw when set, and init fills them from dp defaults
 * before overriding them with any XML attributes.
 */
package org.cyberix.android.app.chats.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.floor
import kotlin.math.roundToInt
import org.cyberix.android.app.chats.util.WaveformUtils
import org.cyberix.android.app.chats.util.enum_states.WaveGravity
import org.cyberix.android.app.ip_phone.R

class AudioWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Like every styling property here, assigning it calls invalidate, so the next frame uses the
     * new value.
     */
    var wavePaddingTop: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var wavePaddingBottom: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var wavePaddingLeft: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var wavePaddingRight: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var waveBackgroundColor: Int = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Wave Color
     */
    var waveColor: Int = Color.LTGRAY
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Gap between waves
     */
    var waveGap: Double = 0.0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Width of a wave
     */
    var waveWidth: Double = 0.0
        set(value) {
            field = value
            invalidate()
        }

    var waveMinHeight: Double = 0.0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Radius of the wave
     */
    var waveCornerRadius: Double = 0.0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Wave gravity
     * */
    var waveGravity: WaveGravity = WaveGravity.CENTER
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Assigned only in onSizeChanged, so onDraw must not reach it before the view has been sized.
     */
    private lateinit var progressBitmap: Bitmap
    private var progressShader: Shader? = null
    private var sample: List<Double>? = null
    private val mWavePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mWaveRect = RectF()
    /**
     * Clamped to at least 1 so Bitmap.createBitmap, which rejects zero or negative sizes, still
     * works on a collapsed view.
     */
    private val availableHeight: Int
        get() {
            val availableHeight = mCanvasHeight - paddingTop - paddingBottom
            return if (availableHeight <= 0) 1 else availableHeight
        }
    private val availableWidth: Int
        get() {
            val availableWidth = mCanvasWidth - paddingLeft - paddingRight
            return if (availableWidth <= 0) 1 else availableWidth
        }
    /**
     * Divisor for bar heights; zero makes every bar fall back to waveMinHeight.
     */
    private var mMaxValue = 0.toDouble()
    private var mCanvasWidth = 0
    private var mCanvasHeight = 0
    private val mProgressCanvas = Canvas()
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        mCanvasWidth = width
        mCanvasHeight = height
        progressBitmap =
            Bitmap.createBitmap(availableWidth, availableHeight, Bitmap.Config.ARGB_8888)
        progressShader = BitmapShader(progressBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    /**
     * An empty sample gives maxOrNull null, so the maximum becomes 0.0.
     */
    private fun setMaxValue() {
        mMaxValue = sample?.maxOrNull() ?: 0.0
    }

    private fun setSample(sample: List<Double>) {
        this.sample = sample
        setMaxValue()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a non-empty sample has been set.
        val sample = sample ?: return
        if (sample.isEmpty()) {
            return
        }
        // Keeps bars from spilling into the view's own padding, even on the extra iterations past
        // the last full slot.
        canvas.clipRect(
            paddingLeft,
            paddingTop,
            mCanvasWidth - paddingRight,
            mCanvasHeight - paddingBottom
        )
        // Samples skipped per bar slot; e.g. 100 samples, availableWidth 300 and gap plus width 3
        // give 100 slots and a rate of 1.0, one sample per bar.
        val rate = sample.size.toDouble() / (availableWidth / (waveGap + waveWidth))
        var currX = (paddingLeft + wavePaddingLeft).toDouble()
        val maxX = availableWidth / (waveGap + waveWidth)
        // Runs two iterations past the slot count; indices beyond the sample draw minimum-height
        // bars that the clip mostly hides.
        for (i in 0..maxX.toInt() + 2) {
            val sampleIndex = floor(i * rate).roundToInt()
            // A value equal to the maximum fills the height left after wave padding; half the
            // maximum fills half of it.
            var currH = if (sampleIndex in sample.indices && mMaxValue != 0.0)
                (availableHeight - wavePaddingTop - wavePaddingBottom) * (sample[sampleIndex] / mMaxValue)
            else
                0.0
            // Guarantees silent or out-of-range slots still show a visible stub.
            if (currH < waveMinHeight) {
                currH = waveMinHeight
            }
            val heightY = when (waveGravity) {
                WaveGravity.TOP -> paddingTop + wavePaddingTop.toDouble()
                // E.g. no padding, availableHeight 100 and currH 40 give 50 - 20, so the bar spans
                // 30 to 70.
                WaveGravity.CENTER -> (paddingTop + wavePaddingTop + availableHeight) / 2 - currH / 2
                WaveGravity.BOTTOM -> mCanvasHeight - paddingBottom - wavePaddingBottom - currH
            }

            mProgressCanvas.setBitmap(progressBitmap)
            mWavePaint.color = waveColor
            mProgressCanvas.drawRect(
                0f,
                0f,
                (availableWidth * 0.5).toFloat(),
                mWaveRect.bottom,
                mWavePaint
            )
            // Indexed set takes left, top, right, then bottom as the assigned value.
            mWaveRect[currX.toFloat(), heightY.toFloat(), (currX + waveWidth).toFloat()] =
                (heightY + currH).toFloat()
            canvas.drawRoundRect(
                mWaveRect,
                waveCornerRadius.toFloat(),
                waveCornerRadius.toFloat(),
                mWavePaint
            )

            // The next bar starts one gap after this bar's right edge.
            currX = mWaveRect.right + waveGap
        }
    }

    /**
     * Always reports the click as handled once the superclass has run its click handling.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * Public entry for new data; the list is stored as given, so later changes to it appear on the
     * next redraw.
     */
    fun setAmplitudeArray(finalAmplitudeArray: List<Double>) {
        setSample(finalAmplitudeArray)
    }


    companion object {
        /**
         * Default wave padding
         */
        const val DEFAULT_WAVE_PADDING = 0

        /**
         * Default wave width
         */
        const val DEFAULT_WAVE_WIDTH = 1

        /**
         * Default wave min height
         */
        const val DEFAULT_WAVE_MIN_HEIGHT = 3

        /**
         * Default corner radius of the wave
         */
        const val DEFAULT_WAVE_CORNER_RADIUS = 0

        /**
         * Default gap between waves
         */
        const val DEFAULT_WAVE_GAP = 2
    }

    /**
     * Defaults are converted from dp first so that XML values, read next, replace them only when
     * present.
     */
    init {
        mMaxValue = WaveformUtils.toDp(2, context)
        waveBackgroundColor = Color.RED
        waveColor = Color.LTGRAY
        waveGap = WaveformUtils.toDp(DEFAULT_WAVE_GAP, context)
        waveWidth = WaveformUtils.toDp(DEFAULT_WAVE_WIDTH, context)
        waveMinHeight = WaveformUtils.toDp(DEFAULT_WAVE_MIN_HEIGHT, context)
        waveCornerRadius = WaveformUtils.toDp(DEFAULT_WAVE_CORNER_RADIUS, context)
        waveGravity = WaveGravity.CENTER
        context.obtainStyledAttributes(attrs, R.styleable.AudioWaveformView).apply {
            waveWidth = getDimension(R.styleable.AudioWaveformView_aw_wave_width, waveWidth.toFloat()).toDouble()
            waveGap = getDimension(R.styleable.AudioWaveformView_aw_wave_gap, waveGap.toFloat()).toDouble()
            wavePaddingTop = getDimension(R.styleable.AudioWaveformView_aw_wave_padding_top, DEFAULT_WAVE_PADDING.toFloat()).toInt()
            wavePaddingBottom = getDimension(R.styleable.AudioWaveformView_aw_wave_padding_bottom, DEFAULT_WAVE_PADDING.toFloat()).toInt()
            wavePaddingLeft = getDimension(R.styleable.AudioWaveformView_aw_wave_padding_left, DEFAULT_WAVE_PADDING.toFloat()).toInt()
            wavePaddingRight = getDimension(R.styleable.AudioWaveformView_aw_wave_padding_right, DEFAULT_WAVE_PADDING.toFloat()).toInt()
            waveCornerRadius = getDimension(R.styleable.AudioWaveformView_aw_wave_corner_radius, waveCornerRadius.toFloat()).toDouble()
            waveMinHeight = getDimension(R.styleable.AudioWaveformView_aw_wave_min_height, waveMinHeight.toFloat()).toDouble()
            waveBackgroundColor = getColor(R.styleable.AudioWaveformView_aw_background_color, waveBackgroundColor)
            waveColor = getColor(R.styleable.AudioWaveformView_aw_wave_color, waveColor)
            // The gravity attribute is read as a string holding an integer ordinal of WaveGravity;
            // when it is absent, the current ordinal is kept.
            waveGravity = WaveGravity.values()[getString(R.styleable.AudioWaveformView_aw_wave_gravity)?.toInt() ?: waveGravity.ordinal]
            // The TypedArray is released only after every attribute has been read; no reads may
            // follow.
            recycle()
        }
    }
}
