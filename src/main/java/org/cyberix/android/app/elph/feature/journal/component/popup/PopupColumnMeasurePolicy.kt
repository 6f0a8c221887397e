package org.cyberix.android.app.elph.feature.journal.component.popup

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

/**
 * Layout-параметры для отображения контекстного меню на маке.
 */
internal object PopupColumnMeasurePolicy : MeasurePolicy {
    /**
     * Layout должен содержать строго два дочерних макета: имя выбранного элемента журнала и список
     * доступных действий.
     * Для корректного отображения в дизайн-макете контекстного меню, ширина заголовка должна совпадать
     * с шириной списка, поэтому дочерние макеты измеряются последовательно: второй дочерний макет (список)
     * измеряется с ограничениями родительского, получившаяся ширина будет отдана для измерения первому
     * (заголовку), чтобы их ширины совпадали.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Anything other than exactly two children is rejected, because the layout below reads
        // only the first and last.
        if (measurables.size != 2) {
            throw IllegalArgumentException("PopupColumn must contains exactly two child compositions")
        }

        val headerMeasurable = measurables.first()
        val itemsMeasurable = measurables.last()

        // The list is measured first, since its width fixes the header's width.
        val popupColumnPlaceable = itemsMeasurable.measure(constraints)
        val popupColumnWidth = popupColumnPlaceable.width
        val popupColumnHeight = popupColumnPlaceable.height
        // Заголовок измеряется строго по ширине списка действий.
        val headerPlaceable = headerMeasurable.measure(
            constraints = Constraints(
                minWidth = popupColumnWidth,
                maxWidth = popupColumnWidth,
                minHeight = constraints.minHeight,
                maxHeight = constraints.maxHeight,
            ),
        )
        val headerHeight = headerPlaceable.height

        // The height is the two children stacked: a 56 px header and a 144 px list give 200 px.
        return layout(popupColumnWidth, popupColumnHeight + headerHeight) {
            // Both children start at x = 0 with the same width, so right-to-left mirroring leaves
            // the layout unchanged.
            headerPlaceable.placeRelative(0, 0)
            popupColumnPlaceable.placeRelative(0, headerHeight)
        }
    }
}
