/*
 * Describes a badge modifier as an immutable set of settings that Compose turns into a BadgeNode.
 * Compose calls create to build the node when the modifier is first applied. On later
 * recompositions, data-class equality decides whether the element changed, and if so update copies
 * the new values into the existing node.
 */
package org.cyberix.android.app.elph.ui.modifier

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

/**
 * Элемент [Modifier], который рисует значок [badge] поверх контента.
 */
internal data class BadgeElement(
    val badge: Painter,
    val badgeFactor: Float,
    val badgeAlignment: BadgeAlignment,
    val backgroundBrush: Brush,
    val borderStroke: BorderStroke,
    val clipBorderWidth: Dp,
) : ModifierNodeElement<BadgeNode>() {
    init {
        // Construction fails with IllegalArgumentException outside the closed range 0..1; for
        // example 1.5 is rejected, while 0 and 1 are accepted.
        require(badgeFactor in 0f..1f) {
            "badgeFactor must belong to the range (0, 1) inclusive"
        }
    }

    /**
     * All six settings pass through unchanged, so a new node starts in the same state that update
     * would set.
     */
    override fun create(): BadgeNode {
        return BadgeNode(
            badge = badge,
            badgeFactor = badgeFactor,
            badgeAlignment = badgeAlignment,
            backgroundBrush = backgroundBrush,
            borderStroke = borderStroke,
            clipBorderWidth = clipBorderWidth
        )
    }

    override fun update(node: BadgeNode) {
        node.update(
            badge = badge,
            badgeFactor = badgeFactor,
            badgeAlignment = badgeAlignment,
            backgroundBrush = backgroundBrush,
            borderStroke = borderStroke,
            clipBorderWidth = clipBorderWidth
        )
    }

    /**
     * Supplies the name and values that tools such as the layout inspector show for this modifier.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "iconBadge"
        properties["badge"] = badge
        properties["badgeFactor"] = badgeFactor
        properties["badgeAlignment"] = badgeAlignment
        properties["backgroundBrush"] = backgroundBrush
        properties["borderStroke"] = borderStroke
        properties["clipBorderWidth"] = clipBorderWidth
    }
}
