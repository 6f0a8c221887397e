/*
 * Image view that switches between a default and an activated look, each a drawable plus an
 * optional content description taken from XML attributes. The init block reads the four attributes
 * and shows the default look. activated() and deactivated() set the drawable, the description and
 * the isActivated flag together, and toggleActivation() picks one of them from that flag.
 */
package org.cyberix.android.app.chats.util.view.custom_edit_message

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import org.cyberix.android.app.chats.util.getImage
import org.cyberix.android.app.chats.util.getString
import org.cyberix.android.app.ip_phone.R

class MutableImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val defaultImage: Drawable?
    private val activatedImage: Drawable?
    private val defaultContentDescription: String?
    private val activatedContentDescription: String?

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.MutableImageButton, 0, 0
        )
        try {
            defaultImage = typedArray.getImage(R.styleable.MutableImageButton_defaultImage, resources)
            activatedImage = typedArray.getImage(R.styleable.MutableImageButton_activatedImage, resources)
            defaultContentDescription = typedArray.getString(
                R.styleable.MutableImageButton_defaultContentDescription,
                resources
            )
            activatedContentDescription = typedArray.getString(
                R.styleable.MutableImageButton_activatedContentDescription,
                resources
            )
            setImageDrawable(defaultImage)
            // A missing description attribute keeps the content description the view already has.
            if (defaultContentDescription != null)
                contentDescription = defaultContentDescription
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            typedArray.recycle()
        }
    }

    fun activated() {
        setImageDrawable(activatedImage)
        if (activatedContentDescription != null)
            contentDescription = activatedContentDescription
        isActivated = true
    }

    fun deactivated() {
        setImageDrawable(defaultImage)
        if (defaultContentDescription != null)
            contentDescription = defaultContentDescription
        isActivated = false
    }

    /**
     * Returns the new state, for example true when called while the default look is shown.
     */
    fun toggleActivation(): Boolean {
        if (isActivated) deactivated()
        else activated()

        return isActivated
    }
}
