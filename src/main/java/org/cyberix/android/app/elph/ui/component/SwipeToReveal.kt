/*
 * Builds a row whose foreground layer slides left to reveal a background layer. The `Color`
 * overload wraps both colors in `SolidColor` and delegates to the `Brush` overload. The swipeable
 * state's offset drives the foreground's horizontal shift, the background's alpha, whether the
 * background content is composed at all, and a popup once the reveal is complete.
 */
package org.cyberix.android.app.elph.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * At rest on the 0 anchor the offset stays within this many pixels, so the background content is
 * not composed.
 */
private const val VISIBILITY_THRESHOLD_PX = 1f

/**
 * Слои этого Box расположены друг над другом, измерены и позиционированы на основе самого нижнего слоя
 */
@Composable
private inline fun LayerBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = Layout(content, modifier, measurePolicy = LayerBoxMeasurePolicy)

/**
 * Макет: Недекоратор, который позволяет одному [foregroundContent] быть частично проведенным вбок, открывая [backgroundContent]
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToReveal(
    foregroundContent: @Composable () -> Unit,
    backgroundContent: @Composable () -> Unit,
    maxRevealDp: Dp,
    foregroundLayerColor: Color,
    backgroundLayerColor: Color,
    modifier: Modifier = Modifier,
    swipeableState: SwipeableState<RevealState> = rememberSwipeableState(RevealState.HIDDEN),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) = SwipeToReveal(
    foregroundContent,
    backgroundContent,
    maxRevealDp,
    SolidColor(foregroundLayerColor),
    SolidColor(backgroundLayerColor),
    modifier,
    swipeableState,
    interactionSource,
)

/**
 * Макет: Недекоратор, который позволяет одному [foregroundContent] быть частично проведенным вбок, открывая [backgroundContent]
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongMethod")
@Composable
fun SwipeToReveal(
    foregroundContent: @Composable () -> Unit,
    backgroundContent: @Composable () -> Unit,
    maxRevealDp: Dp,
    foregroundLayerBrush: Brush,
    backgroundLayerBrush: Brush,
    modifier: Modifier = Modifier,
    swipeableState: SwipeableState<RevealState> = rememberSwipeableState(RevealState.HIDDEN),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val density = LocalDensity.current
    // `animateTo` is a suspend call but `onDismissRequest` is not, so the popup needs this scope
    // to launch it.
    val coroutineScope = rememberCoroutineScope()
    // This `State` is read only inside lambdas (`graphicsLayer`, `offset`, `derivedStateOf`), so
    // each drag pixel updates the layer and placement without recomposing this function.
    val offsetState = swipeableState.offset
    // ограничение максимального раскрытия
    val maxRevealPx = remember {
        // Remembered without keys, so it is computed once; later changes to `maxRevealDp` or
        // density are ignored. For example, 80.dp at density 2 gives 160f.
        with(density) { maxRevealDp.toPx() }
    }
    // кодируем точки перетаскивания
    val anchors = remember {
        // The SHOWED anchor is negative, so the foreground is revealed by swiping left: with 160f,
        // offset -160f maps to SHOWED. This map is also fixed after the first composition.
        mapOf(0f to RevealState.HIDDEN, -maxRevealPx to RevealState.SHOWED)
    }

    // The background box is declared first and the foreground last. The foreground is therefore
    // the base layer that sets the size, and the background is stretched to at least that size.
    // The background's alpha is the offset divided by the maximum reveal: -80f with a 160f maximum
    // gives 0.5.
    LayerBox(modifier = modifier
        .swipeable(
            state = swipeableState,
            anchors = anchors,
            orientation = Orientation.Horizontal,
            interactionSource = interactionSource,
            resistance = SwipeableDefaults.resistanceConfig(anchors.keys, factorAtMax = 0f),
        )
    ) {
        // слой содержимого фона
        Box(
            modifier = Modifier
                .graphicsLayer {
                    // при развертывании меняем alpha
                    alpha = (abs(offsetState.value) / maxRevealPx).coerceIn(0f, 1f)
                }
                .background(backgroundLayerBrush),
            contentAlignment = Alignment.TopStart
        ) {
            // `derivedStateOf` makes readers recompose only when this Boolean flips, not on every
            // offset change. For example, -0.5f stays hidden and -2f becomes visible.
            val isBackgroundContentVisible = remember {
                derivedStateOf { abs(offsetState.value) > VISIBILITY_THRESHOLD_PX }
            }
            // This becomes true only when the offset reaches the full reveal, for example -160f at
            // the SHOWED anchor.
            val isBackgroundContentExpanded = remember {
                derivedStateOf { abs(offsetState.value) >= maxRevealPx }
            }

            if (isBackgroundContentVisible.value) {
                // неплохо бы изменить выравнивание
                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    // `Popup` показывается поверх всего экрана после `maxRevealPx` перетаскивания
                    if (isBackgroundContentExpanded.value) {
                        // The focusable popup renders the same `backgroundContent` above the whole
                        // screen. Dismissing it animates back to HIDDEN, which brings the offset
                        // below the reveal limit and removes the popup.
                        Popup(
                            onDismissRequest = {
                                coroutineScope.launch { swipeableState.animateTo(RevealState.HIDDEN) }
                            },
                            properties = PopupProperties(focusable = true),
                            content = backgroundContent
                        )
                    }
                    // This in-layer copy stays composed while the background is visible, so while
                    // the popup is open `backgroundContent` is composed twice.
                    backgroundContent()
                }
            }
        }
        // The `offset` modifier moves only the placement, so the measured size, and with it the
        // layout's size, is unchanged while swiping.
        Box(
            modifier = Modifier
                .offset { IntOffset(offsetState.value.roundToInt(), 0) }
                .background(brush = foregroundLayerBrush),
            contentAlignment = Alignment.TopStart
        ) {
            foregroundContent()
        }
    }
}
