/*
 * Draws a circular status badge over a composable's content as a Modifier.Node that hands drawing
 * to a cache draw node. drawBadge converts the dp settings and the layout size into pixel radii
 * and a center point once per cache build. It then returns a lambda that draws the content, clears
 * a ring, and draws the border, background and icon circles, all scaled by scaleAnimatableValue.
 * update swaps the parameters, drops the cache and replays the pop-in animation.
 */
package org.cyberix.android.app.elph.ui.modifier

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.draw.CacheDrawModifierNode
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

/**
 * badgeFactor, badgeAlignment, borderStroke and clipBorderWidth are read only when the cache is
 * built, so changing them needs the invalidation in update; badge and backgroundBrush are read on
 * every draw.
 */
internal class BadgeNode(
    var badge: Painter,
    private var badgeFactor: Float,
    private var badgeAlignment: BadgeAlignment,
    var backgroundBrush: Brush,
    private var borderStroke: BorderStroke,
    private var clipBorderWidth: Dp,
) : DelegatingNode() {
    private val drawWithCacheModifierNode: CacheDrawModifierNode =
        delegate(CacheDrawModifierNode { drawBadge(this) })
    /**
     * Starts at 1f so the badge is drawn at full size before any update; startScaleAnimation later
     * drives it down to 0f and back to 1f.
     */
    val scaleAnimatableValue: Animatable<Float, AnimationVector1D> = Animatable(1f)

    private fun calculateBadgeRadius(size: Size): Float {
        // The radius is the smaller half-side times badgeFactor, e.g. an 80x96 px layout with
        // factor 0.25 gives min(40, 48) * 0.25 = 10 px.
        return Math.min(size.width / 2f, size.height / 2f) * badgeFactor
    }

    private fun drawBadge(drawWithCache: CacheDrawScope): DrawResult {
        val minIconVisibilitySize = drawWithCache.density * MIN_ICON_VISIBILITY_SIZE.value
        val strokeBorderWidth = drawWithCache.density * borderStroke.width.value
        val clipBorderWidthPx = drawWithCache.density * clipBorderWidth.value
        val badgeRadius = calculateBadgeRadius(drawWithCache.size)
        val borderFullRadius = badgeRadius - clipBorderWidthPx
        // Each ring narrows the radius: with badgeRadius 10 px at density 2, a 1dp clip gap leaves
        // borderFullRadius 8 px, and a 1dp stroke then leaves iconFullRadius 6 px.
        val iconFullRadius = borderFullRadius - strokeBorderWidth
        val offset: Offset = badgeAlignment.align(
            badgeRadius,
            drawWithCache.size,
            drawWithCache.layoutDirection,
        )
        val borderBrush = borderStroke.brush

        // определение задачи, которую нужно нарисовать при повторном выполнении узла.
        // Анимированная шкала задаёт текущий радиус/диаметр, что даёт анимацию появления бейджа.
        return drawWithCache.onDrawWithContent {
            // The scale is read inside the draw lambda, so animation frames only redraw and reuse
            // the cached geometry; at scale 0.5 the 6 px icon radius becomes 3 px.
            val borderRadius = iconFullRadius * scaleAnimatableValue.value
            val backgroundRadius = borderFullRadius * scaleAnimatableValue.value
            val backgroundDiameter = borderRadius * 2f

            val backgroundSize = Size(backgroundDiameter, backgroundDiameter)
            val backgroundOffsetX = offset.x - borderRadius
            val backgroundOffsetY = offset.y - borderRadius

            // The content is drawn first so the Clear circles below erase it under the badge
            // instead of being painted over by it.
            drawContent()

            // Прозрачный круг (очистка фона)
            drawCircle(
                color = Color.Transparent,
                radius = badgeRadius,
                blendMode = BlendMode.Clear,
                center = offset,
            )
            // Рамка вокруг значка
            drawCircle(
                brush = borderBrush,
                radius = backgroundRadius,
                center = offset,
            )
            // Прозрачный круг (фон под значком)
            drawCircle(
                color = Color.Transparent,
                radius = borderRadius,
                blendMode = BlendMode.Clear,
                center = offset,
            )
            // Фоновый цвет значка
            drawCircle(
                brush = backgroundBrush,
                radius = borderRadius,
                center = offset,
            )

            // Skips the icon while the inner circle is too small, e.g. early in the pop-in when
            // the scale is near 0; the circles are still drawn.
            if (backgroundDiameter > minIconVisibilitySize) {
                drawContext.transform.translate(backgroundOffsetX, backgroundOffsetY)
                with(badge) {
                    draw(
                        size = backgroundSize,
                        alpha = DefaultAlpha,
                        colorFilter = null,
                    )
                }
                drawContext.transform.translate(-backgroundOffsetX, -backgroundOffsetY)
            }
        }
    }

    fun update(
        badge: Painter,
        badgeFactor: Float,
        badgeAlignment: BadgeAlignment,
        backgroundBrush: Brush,
        borderStroke: BorderStroke,
        clipBorderWidth: Dp,
    ) {
        this.badge = badge
        this.badgeFactor = badgeFactor
        this.badgeAlignment = badgeAlignment
        this.backgroundBrush = backgroundBrush
        this.borderStroke = borderStroke
        this.clipBorderWidth = clipBorderWidth
        // При каждом обновлении параметров инвалидируем данные для отрисовки
        drawWithCacheModifierNode.invalidateDrawCache()

        startScaleAnimation()
    }

    /**
     * Анимация появления рисунка: масштаб сбрасывается в 0f и затем растёт до 1f
     */
    private fun startScaleAnimation() {
        coroutineScope.launch {
            // animateTo cancels any animation still running on this Animatable, so a later update
            // restarts the shrink from the current scale instead of stacking animations.
            scaleAnimatableValue.animateTo(0f)
            scaleAnimatableValue.animateTo(1f)
        }
    }
}
