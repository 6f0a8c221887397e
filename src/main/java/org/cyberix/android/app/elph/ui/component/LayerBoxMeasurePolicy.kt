/*
 * Stacks every child at the top-left corner and sizes the whole layout from the last child, which
 * is measured first with the incoming constraints. The other children are then measured with that
 * size as their minimum, so each covers at least the base layer, and each may grow up to the
 * incoming maximum.
 */
package org.cyberix.android.app.elph.ui.component

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

internal object LayerBoxMeasurePolicy : MeasurePolicy {
    /**
     * If there are no children, `last()` throws `NoSuchElementException`, so at least one child is
     * required.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Измерить самый нижний слой
        val baseLayerPlaceable = measurables.last().measure(constraints)
        val baseLayerSize = IntSize(baseLayerPlaceable.width, baseLayerPlaceable.height)
        // Измерить остальные слои не меньше нижнего слоя
        val placeables: List<Placeable> =
            listOf(baseLayerPlaceable) + measurables.dropLast(1).map { measurable ->
                measurable.measure(
                    Constraints(
                        minWidth = baseLayerSize.width,
                        maxWidth = constraints.maxWidth,
                        minHeight = baseLayerSize.height,
                        maxHeight = constraints.maxHeight,
                    )
                )
            }

        // Макет размера нижнего слоя
        return layout(baseLayerSize.width, baseLayerSize.height) {
            // The base layer is placed first and so is drawn underneath, with the rest on top in
            // declaration order. A child larger than the base spills past the reported bounds.
            placeables.forEach { placeable ->
                // Поместить child в верхнем левом углу
                placeable.placeRelative(0, 0)
            }
        }
    }
}
