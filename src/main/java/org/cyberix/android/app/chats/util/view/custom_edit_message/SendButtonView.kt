/*
 * Image view for a message send button that switches between send, edit and voice looks. The init
 * block reads three drawables from the SendButton attributes by index and remembers the declared
 * layout width and height. Each mode method then swaps the drawable, usually the content
 * description too, and resizes layoutParams either back to those declared sizes or to the view's
 * maxWidth and maxHeight. The mode methods edit layoutParams in place, so it must be non-null when
 * they run.
 */
package org.cyberix.android.app.chats.util.view.custom_edit_message

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import org.cyberix.android.app.chats.util.getImage
import org.cyberix.android.app.ip_phone.R

@SuppressLint("ResourceType")
class SendButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet?= null) :
    AppCompatImageView(context, attrs){
    private val defaultImage: Drawable?
    private val audioImage: Drawable?
    private val editImage: Drawable?
    private val height: Int
    private val width: Int

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SendButton,
            0,
            0
        )
        try {
            // Indices into R.styleable.SendButton
            defaultImage = typedArray.getImage(1, resources)
            audioImage = typedArray.getImage(0, resources)
            editImage = typedArray.getImage(2, resources)
            setImageDrawable(defaultImage)
            // The view starts in the default send look, the same one isDefaultSendButton() sets.
            contentDescription = context.getString(R.string.send_button_send)
        } finally {
            typedArray.recycle()
        }

        // Remember the sizes declared in the layout to restore them later
        val array = context.obtainStyledAttributes(attrs, intArrayOf(
            android.R.attr.layout_width,
            android.R.attr.layout_height)
        ,0, 0)
        try {
            // Index 0 is layout_width and 1 is layout_height, matching the intArrayOf order. A
            // missing attribute yields WRAP_CONTENT.
            height= array.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT)
            width= array.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        } finally {
            array.recycle()
        }
    }

    private fun setDefaultSizes(){
        layoutParams.width=width
        layoutParams.height=height
    }

    private fun setMaxSizes(){
        // The voice modes enlarge the button to the ImageView's maximum size settings.
        layoutParams.width=maxWidth
        layoutParams.height=maxHeight
    }

    fun isDefaultSendButton(){
        setImageDrawable(defaultImage)
        contentDescription = context.getString(R.string.send_button_send)
        setDefaultSizes()
    }

    /**
     * Keeps whatever content description the previous mode set.
     */
    fun isEditSendButton(){
        setImageDrawable(editImage)
        setDefaultSizes()
    }

    /**
     * Uses the default drawable but the enlarged voice size.
     */
    @Suppress("unused")
    fun isLockVoiceSendButton(){
        setImageDrawable(defaultImage)
        contentDescription = context.getString(R.string.send_button_voice_record_lock)
        setMaxSizes()
    }
    @Suppress("unused")
    fun isVoiceSendButton(){
        setImageDrawable(audioImage)
        contentDescription = context.getString(R.string.send_button_voice_record_no_lock)
        setMaxSizes()
    }
}
