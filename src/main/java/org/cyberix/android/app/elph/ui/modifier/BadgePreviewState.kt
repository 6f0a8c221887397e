/*
 * Holds fixed badge settings, with one companion preset per status, each pairing a drawable
 * resource id with a background color and a border stroke.
 */
package org.cyberix.android.app.elph.ui.modifier

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.ip_phone.R

/**
 * Предопределенные варианты рисунков для бейджа статусов
 */
internal data class BadgePreviewState(
    val badge: Int,
    val backgroundColor: Color = Color.Transparent,
    val borderStroke: BorderStroke = BorderStroke(2.dp, whiteFullColor),
) {
    companion object {
        /**
         * The three active presets share a 1dp blackMinorColor border in place of the 2dp
         * whiteFullColor default.
         */
        val ONLINE = BadgePreviewState(
            badge = R.drawable.ic_status_online,
            backgroundColor = Color.Green,
            borderStroke = BorderStroke(1.dp, blackMinorColor),
        )
        val OUT = BadgePreviewState(
            badge = R.drawable.ic_status_out,
            backgroundColor = Color.Yellow,
            borderStroke = BorderStroke(1.dp, blackMinorColor),
        )
        val DND = BadgePreviewState(
            badge = R.drawable.ic_status_dnd,
            backgroundColor = Color.Red,
            borderStroke = BorderStroke(1.dp, blackMinorColor),
        )

        /**
         * OFFLINE has no colored dot: its transparent drawable and transparent background leave
         * only the thicker 2dp border ring visible.
         */
        val OFFLINE = BadgePreviewState(
            badge = R.drawable.ic_transparent,
            backgroundColor = Color.Transparent,
            borderStroke = BorderStroke(2.dp, blackMinorColor),
        )
    }
}
