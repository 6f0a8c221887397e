/*
 * Interface for placing a badge inside a space, given the badge size and the layout direction. The
 * companion object holds five preset positions, each a BadgeBiasAlignment.
 */
package org.cyberix.android.app.elph.ui.modifier

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.LayoutDirection

interface BadgeAlignment {
    /** Вычисляет позицию бейджа с учётом направления раскладки. */
    fun align(size: Float, space: Size, layoutDirection: LayoutDirection): Offset

    // --- Встроенные реализации ---
    companion object {
        /**
         * Each preset passes a pair of numbers taken from -1, 0 and 1. The pairs run from TopStart
         * (-1, -1) to BottomEnd (1, 1).
         */
        val TopStart: BadgeAlignment = BadgeBiasAlignment(-1f, -1f)
        val TopEnd: BadgeAlignment = BadgeBiasAlignment(1f, -1f)
        val Center: BadgeAlignment = BadgeBiasAlignment(0f, 0f)
        val BottomStart: BadgeAlignment = BadgeBiasAlignment(-1f, 1f)
        val BottomEnd: BadgeAlignment = BadgeBiasAlignment(1f, 1f)
    }
}
