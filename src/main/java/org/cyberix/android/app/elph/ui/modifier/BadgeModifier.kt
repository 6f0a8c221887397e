/*
 * Provides Modifier extensions that draw a status badge over content, plus a preview that animates
 * them on an Avatar. badge wraps its color in a SolidColor and delegates to brushedBadge.
 * brushedBadge places BadgeElement between two graphicsLayer calls: the first turns on offscreen
 * compositing, and the second restores Auto. The preview drives both the avatar image and the
 * badge state from produceState loops.
 */
package org.cyberix.android.app.elph.ui.modifier

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.math.sqrt
import kotlin.time.Duration.Companion.seconds
import org.cyberix.android.app.elph.ui.component.Avatar
import org.cyberix.android.app.ip_phone.R

@PreviewLightDark
@Composable
private fun Preview() {
    // Starts as null and, after a 7-second wait, flips between ic_group_avatar and null every 7
    // seconds, so the preview shows both the image and the "GRP" placeholder text.
    val placeholder by produceState<Int?>(null) {
        // Для демонстрации переключение аватара с задержками
        delay(7.seconds)

        while (true) {
            value = if (value == null) R.drawable.ic_group_avatar else null

            delay(7.seconds)
        }
    }
    val state by produceState(BadgePreviewState.ONLINE) {
        // Для демонстрации переключение состояния с задержкой между ними
        delay(3.seconds)

        while (true) {
            // Cycles ONLINE, OUT, DND, OFFLINE, then back to ONLINE every 3 seconds; the else
            // branch catches OFFLINE and any other value.
            value = when (value) {
                BadgePreviewState.ONLINE -> BadgePreviewState.OUT
                BadgePreviewState.OUT -> BadgePreviewState.DND
                BadgePreviewState.DND -> BadgePreviewState.OFFLINE
                else -> BadgePreviewState.ONLINE
            }

            delay(3.seconds)
        }
    }

    val badge = painterResource(state.badge)
    // Keyed on state, so the color and stroke are recomputed only when the state changes, not on
    // every recomposition.
    val backgroundColor = remember(state) { state.backgroundColor }
    val borderStroke = remember(state) { state.borderStroke }

    Avatar(
        painter = placeholder?.let { painterResource(it) },
        contentDescription = null,
        modifier = Modifier
            .size(88.dp)
            .badge(
                badge = badge,
                backgroundColor = backgroundColor,
                borderStroke = borderStroke
            ),
        placeholderText = "GRP"
    )
}

/**
 * Only changes the background parameter from a Color to a Brush; every other argument passes
 * through unchanged.
 */
fun Modifier.badge(
    badge: Painter,
    sizeFraction: Float = .25f,
    badgeAlignment: BadgeAlignment = BadgeAlignment.BottomEnd,
    backgroundColor: Color = Color.Transparent,
    borderStroke: BorderStroke = BorderStroke(1.dp, Color.White),
    clipBorderWidth: Dp = 1.dp
) = brushedBadge(
    badge, sizeFraction, badgeAlignment,
    backgroundBrush = SolidColor(backgroundColor),
    borderStroke, clipBorderWidth
)

/**
 * Order matters: the offscreen layer comes before BadgeElement, so its drawing is composited in a
 * separate buffer, and the Auto layer after it keeps later modifiers from inheriting that
 * strategy.
 */
fun Modifier.brushedBadge(
    badge: Painter,
    sizeFraction: Float = .25f,
    badgeAlignment: BadgeAlignment = BadgeAlignment.BottomEnd,
    backgroundBrush: Brush = SolidColor(Color.Transparent),
    borderStroke: BorderStroke = BorderStroke(1.dp, Color.White),
    clipBorderWidth: Dp = 1.dp
) = this
    .then(
        Modifier
            .graphicsLayer {
                // Бейдж отрисовывается в отдельном внеэкранном слое
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .then(
                BadgeElement(
                    badge, sizeFraction, badgeAlignment,
                    backgroundBrush, borderStroke, clipBorderWidth
                )
            )
            .graphicsLayer {
                // Возвращаем значение по умолчанию для Compositing
                compositingStrategy = CompositingStrategy.Auto
            }
    )

/**
 * Computed once at file load, about 1.4142.
 */
val SQRT_2 = sqrt(2f)

/**
 * Given in dp, so its pixel size scales with screen density.
 */
val MIN_ICON_VISIBILITY_SIZE = 12.dp
