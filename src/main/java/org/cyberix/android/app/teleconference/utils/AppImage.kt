/*
 * Wraps a platform ImageView in Compose so that drawable resources can be shown with an optional
 * color filter. The first overload shows the resource as the view background and tints that
 * background. The second adds a centered foreground image and tints only that image. Each repeats
 * its setup in update, so new arguments reapply on recomposition.
 */
package org.cyberix.android.app.teleconference.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun AppImage(
    modifier: Modifier = Modifier,
    @DrawableRes resource: Int,
    colorFilter: ColorFilter? = null
) {
    AndroidView(
        factory = { context: Context ->
            ImageView(context).apply {
                setBackgroundResource(resource)
                // mutate() gives this view its own drawable state, so the tint does not reach
                // other users of the same resource; a null filter clears the tint.
                background?.mutate()?.setColorFilter(colorFilter?.asAndroidColorFilter())
            }
        },
        modifier = modifier,
        update = { view ->
            view.setBackgroundResource(resource)
            view.background?.mutate()?.setColorFilter(colorFilter?.asAndroidColorFilter())
        }
    )
}

@Composable
internal fun AppImage(
    modifier: Modifier = Modifier,
    @DrawableRes resource: Int,
    colorFilter: ColorFilter? = null,
    @DrawableRes srcCompat: Int
) {
    AndroidView(
        factory = { context: Context ->
            ImageView(context).apply {
                setBackgroundResource(resource)
                setImageResource(srcCompat)
                // Padding values are raw pixels, not dp.
                setPadding(40, 40, 40, 40)
                scaleType = ImageView.ScaleType.CENTER
                // ImageView.setColorFilter tints the foreground image only; the background stays
                // untinted.
                setColorFilter(colorFilter?.asAndroidColorFilter())
            }
        },
        modifier = modifier,
        update = { view ->
            view.setBackgroundResource(resource)
            view.setImageResource(srcCompat)
            view.setPadding(40, 40, 40, 40)
            view.scaleType = ImageView.ScaleType.CENTER
            view.setColorFilter(colorFilter?.asAndroidColorFilter())
        }
    )
}
