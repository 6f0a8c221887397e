package org.cyberix.android.app.elph.ui.modifier

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.LayoutDirection

/**
 * Выравнивание значка по смещениям [horizontalBias] и [verticalBias]: точка берётся на окружности,
 * вписанной в контент, и сдвигается внутрь, если до края контента остаётся меньше размера значка.
 *
 * @property horizontalBias горизонтальное смещение, для RTL берётся с обратным знаком.
 * @property verticalBias вертикальное смещение.
 */
internal data class BadgeBiasAlignment(
    val horizontalBias: Float,
    val verticalBias: Float
) : BadgeAlignment {
    override fun align(size: Float, space: Size, layoutDirection: LayoutDirection): Offset {
        val containerWidth = space.width
        val containerHeight = space.height
        // The horizontal bias is mirrored so the badge keeps to the same edge relative to reading
        // direction.
        val horizontalBiasScale = when (layoutDirection) {
            LayoutDirection.Ltr -> horizontalBias
            LayoutDirection.Rtl -> horizontalBias * -1
        }

        // Point on the circle inscribed into the container.
        val biasedCenterX = (SQRT_2 * horizontalBiasScale * containerWidth + containerWidth * 2.0f) / 4.0f
        val biasedCenterY = (SQRT_2 * verticalBias * containerHeight + 2.0f * containerHeight) / 4.0f

        // How far the badge has to be moved inward to stay within the container.
        val containerScale = (size - minOf(
            (1 + horizontalBiasScale) * (containerWidth * 0.5f) - horizontalBiasScale * biasedCenterX,
            (1 + verticalBias) * (containerHeight * 0.5f) - verticalBias * biasedCenterY
        )).coerceAtLeast(0.0f)

        // With both biases 1, a 100x100 container and size 20, the centre is 85.36 and the inward
        // shift is 5.36, so the offset is 80.
        return Offset(
            biasedCenterX - horizontalBiasScale * containerScale,
            biasedCenterY - containerScale * verticalBias
        )
    }
}
