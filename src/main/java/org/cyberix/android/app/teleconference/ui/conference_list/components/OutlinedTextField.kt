/*
 * Draws a rounded, filled background in the given color behind any composable content: an inner
 * Box paints the color, and the content is laid out on top of it.
 */
package org.cyberix.android.app.teleconference.ui.conference_list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun OutlinedTextFieldBackground(
    color: Color,
    content: @Composable () -> Unit
) {
    Box(contentAlignment = Alignment.TopStart) {

        // matchParentSize makes this layer take the size the content measures, so the background
        // never changes the outer size.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    color = color,
                    shape = RoundedCornerShape(8.dp)
                )
        )

        // Emitted after the background layer so it draws above it.
        content()
    }

}
