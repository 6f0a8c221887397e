/*
 * A compound button made of a label, an icon and an arrow icon, inflated from a layout and styled
 * from the ToolButton attributes. It keeps two independent pairs of states. Activated and
 * deactivated tint the icons and swap the label's text and color, while enabled and disabled dim
 * the whole view. Every state change refreshes the content description and then notifies the
 * single registered listener, if there is one.
 */
package org.cyberix.android.app.elph.ui.view.buttons_view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat

import org.cyberix.android.app.ip_phone.R

class ToolButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Sentinel that getResourceId returns when an attribute is absent. It is passed unchanged
         * to setImageResource when no image attribute is given.
         */
        const val NULL_RESOURCE = -1
    }

    private val TAG = ToolButton::class.java.simpleName
    private val toolButtonText: TextView
    private val toolButtonImage: AppCompatImageView
    private val toolButtonArrowImage: AppCompatImageView
    private val textDefaultState: String?
    private val textActivatedState: String?
    private val defaultColor: Int
    private val activatedColor: Int
    private val image: Int

    private var stateChangedListener: ToolButtonStateChangedListener? = null

    init {
        // The styled attributes must be recycled once read, so every read sits inside the
        // try/finally.
        val attributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ToolButton, 0, 0)

        try {
            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.layout_tool_button, this)

            toolButtonText = findViewById<TextView>(R.id.tool_button_text)!!
            toolButtonImage = findViewById<AppCompatImageView>(R.id.tool_button_image)!!
            toolButtonArrowImage = findViewById<AppCompatImageView>(R.id.tool_arrow_button_image)!!

            textDefaultState = attributes.getString(3)
            // If no activated text is given, the default text is used, so the label does not
            // change on activation.
            textActivatedState = attributes.getString(1)
                ?: textDefaultState

            // defaultColor must be assigned before getActivatedColor runs, because that method
            // falls back to defaultColor.
            defaultColor = getDefaultColor(attributes)
            activatedColor = getActivatedColor(attributes)
            image = attributes.getResourceId(4, NULL_RESOURCE)

            setDescription()

            toolButtonImage.setImageResource(image)
        } finally {
            attributes.recycle()
        }
    }

    fun setOnStateChangedListener(listener: ToolButtonStateChangedListener) {
        stateChangedListener = listener
    }

    fun setRightArrowVisibility(visibility: Int) {
        toolButtonArrowImage.visibility = visibility
    }

    fun setImageResource(resId: Int) {
        toolButtonImage.setImageResource(resId)
    }

    fun activate() {
        toolButtonArrowImage.setColorFilter(activatedColor)
        toolButtonImage.setColorFilter(activatedColor)
        toolButtonText.setTextColor(activatedColor)
        toolButtonText.text = textActivatedState
        isActivated = true

        checkContentDescription()
        stateChangedListener?.onStateChanged(this)
    }

    fun deactivate() {
        toolButtonArrowImage.clearColorFilter()
        toolButtonImage.clearColorFilter()
        toolButtonText.setTextColor(defaultColor)
        toolButtonText.text = textDefaultState
        isActivated = false

        checkContentDescription()
        stateChangedListener?.onStateChanged(this)
    }

    fun disable() {
        isEnabled = false
        // The value 0.5 is also the marker that checkContentDescription reads to detect the
        // disabled state.
        alpha = 0.5f
        checkContentDescription()
        stateChangedListener?.onStateChanged(this)
    }

    fun enable() {
        isEnabled = true
        alpha = 1.0f

        checkContentDescription()
        stateChangedListener?.onStateChanged(this)
    }

    fun enable(isEnabled: Boolean) {
        if (isEnabled) {
            enable()
        } else {
            disable()
        }
    }

    fun activate(isActivated: Boolean) {
        if (isActivated) {
            activate()
        } else {
            deactivate()
        }
    }

    private fun setDescription() {
        // A missing default text becomes empty and the label is hidden. Nothing in this class
        // makes it visible again.
        toolButtonText.text = textDefaultState ?: ""

        if (toolButtonText.text.isEmpty()) {
            toolButtonText.visibility = View.GONE
        }
    }

    private fun getDefaultColor(attributes: TypedArray): Int {
        val colorId = attributes.getResourceId(2, NULL_RESOURCE)
        return if (colorId == NULL_RESOURCE) {
            ResourcesCompat.getColor(resources, R.color.colorTextWhite, null)
        } else {
            ResourcesCompat.getColor(resources, colorId, null)
        }
    }

    private fun getActivatedColor(attributes: TypedArray): Int {
        val colorId =
            attributes.getResourceId(0, NULL_RESOURCE)

        return if (colorId == NULL_RESOURCE) {
            defaultColor
        } else {
            ResourcesCompat.getColor(resources, colorId, null)
        }
    }

    private fun checkContentDescription() {
        contentDescription = when {
            // The description is inferred from what is displayed, not from isEnabled or
            // isActivated. Alpha 0.5 is checked first, so a disabled button that is also activated
            // reads as disabled. Otherwise a label color equal to defaultColor means deactivated.
            // When no activated color attribute is given, activatedColor equals defaultColor, so
            // an activated button is also described as deactivated.
            alpha == 0.5f -> context.getString(R.string.disable_button)
            toolButtonText.currentTextColor == defaultColor -> context.getString(R.string.deactivate_button)
            else -> context.getString(R.string.activate_button)
        }
    }

    interface ToolButtonStateChangedListener {
        fun onStateChanged(toolButton: ToolButton)
    }
}
