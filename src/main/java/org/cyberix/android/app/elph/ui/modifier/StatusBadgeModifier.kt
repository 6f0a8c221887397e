/*
 * Maps a UserStatus to an icon painter, a background color and a border stroke inside a composed
 * modifier. It then passes them, along with the size factor, the alignment and the clip gap, to
 * badge. The color and border helpers are remembered with status as the key, so those objects are
 * rebuilt only when the status changes.
 */
package org.cyberix.android.app.elph.ui.modifier

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.ui.theme.blackGhostColor
import org.cyberix.android.app.elph.ui.theme.disableYellowColor
import org.cyberix.android.app.elph.ui.theme.greenColor
import org.cyberix.android.app.elph.ui.theme.redColor
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.service.status.domain.entity.UserStatus

@Stable
@Composable
private fun getRememberBackgroundColor(status: UserStatus) = remember(status) {
    // This when has no else branch and must cover all four statuses, so adding a status value
    // stops compilation here until that status gets a color.
    when (status) {
        UserStatus.ONLINE -> greenColor
        UserStatus.OUT -> disableYellowColor
        UserStatus.DND -> redColor
        UserStatus.OFFLINE -> Color.Transparent
    }
}

@Stable
@Composable
private fun getRememberBorder(status: UserStatus) = remember(status) {
    // OFFLINE, whose fill is transparent, gets a 2dp blackGhostColor ring; every other status gets
    // a 1dp whiteFullColor ring.
    val width = when (status) {
        UserStatus.OFFLINE -> 2.dp
        else -> 1.dp
    }
    val color = when (status) {
        UserStatus.OFFLINE -> blackGhostColor
        else -> whiteFullColor
    }

    BorderStroke(width, color)
}

@Stable
@Composable
private fun getRememberIcon(status: UserStatus) = when (status) {
    UserStatus.ONLINE -> painterResource(id = R.drawable.ic_status_online)
    UserStatus.OUT -> painterResource(id = R.drawable.ic_status_out)
    UserStatus.DND -> painterResource(id = R.drawable.ic_status_dnd)
    UserStatus.OFFLINE -> painterResource(id = R.drawable.ic_transparent)
}

fun Modifier.statusBadge(
    status: UserStatus,
    badgeFactor: Float = 0.25f,
    badgeAlignment: BadgeAlignment = BadgeAlignment.BottomEnd,
    clipBorderWidth: Dp = 1.dp,
) = this.composed {
    val icon = getRememberIcon(status = status)
    val backgroundColor = getRememberBackgroundColor(status = status)
    val border = getRememberBorder(status = status)

    badge(
        icon,
        badgeFactor,
        badgeAlignment,
        backgroundColor,
        border,
        clipBorderWidth,
    )
}
