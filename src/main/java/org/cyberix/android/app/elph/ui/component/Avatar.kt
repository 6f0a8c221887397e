/*
 * Draws a round avatar that animates between an image and a text placeholder. Avatar wraps its
 * plain colors in SolidColor brushes and hands everything to BrushedAvatar. BrushedAvatar runs
 * AnimatedContent keyed on the painter. A null painter shows Placeholder, which paints a circle
 * with centered text. Any other painter shows a cropped Image over the background brush.
 */
package org.cyberix.android.app.elph.ui.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.ip_phone.R
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.time.Duration.Companion.seconds

/**
 * Both the image branch and the placeholder Box get this size.
 */
private val DEFAULT_AVATAR_SIZE = 48.dp

/**
 * The side of the square inscribed in a circle of radius r is 2r/√2, which equals √2·r, so this
 * constant turns a radius into that side.
 */
private val SQRT_2 = sqrt(2f)

@Composable
fun Avatar(
    painter: Painter?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    transitionAnimation: () -> ContentTransform = {
        val spring = spring<Float>(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow,
        )

        fadeIn(spring) + scaleIn(spring, initialScale = 0f) togetherWith
                fadeOut(spring) + scaleOut(spring)
    },
    backgroundColor: Color = brandPrimary,
    placeholderText: String = "",
    placeholderTextStyle: TextStyle = TextStyle.Default,
    placeholderColor: Color = whiteFullColor,
) {

    // Both colors become SolidColor brushes, so this overload shares the single brush-based
    // implementation.
    BrushedAvatar(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        transitionAnimation = transitionAnimation,
        backgroundBrush = SolidColor(backgroundColor),
        placeholderText = placeholderText,
        placeholderTextStyle = placeholderTextStyle,
        placeholderBrush = SolidColor(placeholderColor),
    )

}

@Composable
fun BrushedAvatar(
    painter: Painter?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    transitionAnimation: () -> ContentTransform = {
        val spring = spring<Float>(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        )

        fadeIn(spring) + scaleIn(spring, initialScale = 0f) togetherWith
                fadeOut(spring) + scaleOut(spring)
    },
    backgroundBrush: Brush = SolidColor(brandPrimary),
    placeholderText: String = "",
    placeholderTextStyle: TextStyle = TextStyle.Default,
    placeholderBrush: Brush = SolidColor(whiteFullColor),
) {
    // The content switches whenever the painter value changes. Outgoing and incoming content then
    // run transitionSpec together. By default the new content fades in and springs up from scale 0
    // while the old one fades and shrinks. The lambda's own painter parameter shadows the outer
    // one, so each slot renders the state it was created for.
    AnimatedContent(
        targetState = painter,
        modifier = modifier,
        transitionSpec = { transitionAnimation() },
        contentAlignment = Alignment.Center,
        label = "Avatar changing animation"
    ) { painter ->
        if (painter == null) {
            // With a null painter the background circle is still drawn even when placeholderText
            // is empty.
            Placeholder(
                text = placeholderText,
                style = placeholderTextStyle,
                brush = placeholderBrush,
                backgroundBrush = backgroundBrush,
                contentDescription = contentDescription,
            )
        } else {
            // Crop fills the whole square, and the background brush shows through any transparent
            // pixels of the image.
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(DEFAULT_AVATAR_SIZE)
                    .background(brush = backgroundBrush),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
private fun Placeholder(
    text: String,
    style: TextStyle,
    brush: Brush,
    backgroundBrush: Brush,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    // The measurer is rebuilt only when the font resolver, density or layout direction changes.
    // The last argument is its layout cache size.
    val textMeasurer = remember(fontFamilyResolver, density, layoutDirection) {
        TextMeasurer(
            fontFamilyResolver,
            density,
            layoutDirection,
            8,
        )
    }

    // Merging in center alignment keeps wrapped lines centered inside the square constraints. The
    // result is cached per incoming style.
    val style = remember(style) { style.merge(centeredTextStyle) }

    val drawModifier = Modifier.background(
        brush = backgroundBrush,
        shape = CircleShape
    ).drawWithCache {
        val center = size.center
        // The smaller side sets the radius, so the circle and text still fit when the area is not
        // square.
        val radius = min(size.width, size.height) / 2
        // The text is fitted into the square inscribed in the circle
        val textConstraints = (SQRT_2 * radius).roundToInt()
        // Measuring happens in the cache block rather than on every draw, so the layout is reused
        // until the cache is rebuilt.
        val layout = textMeasurer.measure(
            text = text,
            style = style,
            constraints = Constraints(maxWidth = textConstraints, maxHeight = textConstraints),
        )
        // The layout size is whole pixels, so the halving is integer division. Example: with
        // center x 48 and a text width of 41, 41 / 2 is 20 and x becomes 28.
        val topLeft = Offset(
            x = center.x - layout.size.width / 2,
            y = center.y - layout.size.height / 2,
        )
        onDrawBehind {
            drawCircle(brush = backgroundBrush, radius = radius, center = size.center)
            drawText(textLayoutResult = layout, brush = brush, topLeft = topLeft)
        }
    }.let {
        // The semantics node is added only when a description exists, so a null description leaves
        // the placeholder unlabeled.
        if (contentDescription != null)
            it.semantics { this.contentDescription = contentDescription }
        else it
    }

    Box(modifier = drawModifier.then(modifier).then(Modifier.size(DEFAULT_AVATAR_SIZE)))
}

@Composable
@Preview
private fun Preview() {
    // The state starts as null, so the placeholder shows first. Every 7 seconds takeIf flips the
    // value between the drawable id and null, which exercises both transition directions.
    val avatar by produceState<Int?>(initialValue = null) {
        delay(7.seconds)
        while (true) {
            value = R.drawable.ic_group_avatar.takeIf { value == null }
            delay(7.seconds)
        }
    }
    // painterResource is called only while an id is present, so a null id reaches BrushedAvatar as
    // a null painter.
    val painter = avatar?.let { painterResource(it) }
    BrushedAvatar(
        painter = painter,
        contentDescription = null,
        placeholderText = "GRP",
        modifier = Modifier.size(88.dp),
    )
}

/**
 * Only the alignment is set here, so merging it in keeps all other properties of the caller's
 * style.
 */
private val centeredTextStyle = TextStyle(
    textAlign = TextAlign.Center
)
