/*
 * Holds one composable lambda for the content of a row-based button in a contact card, showing a
 * delete icon labelled as removing from favorites. Being a val in an object, it is built once and
 * shared.
 */
package org.cyberix.android.app.elph.feature.contacts.component.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.ui.theme.redColor
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.ip_phone.R

/**
 * In the lambda's modifier chain, size sets the bounds and drawBehind fills a circle across them.
 * The later 4 dp padding insets only the icon, leaving a red margin around it.
 */
internal object ContactCardComposableSingletons {

    // Button content: white delete icon drawn over a red circle
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_content_delete_filled),
            contentDescription = stringResource(
                id = R.string.remove_from_favorites
            ),
            modifier = Modifier
                .size(ACTIONS_ICON_SIZE_DP)
                .drawBehind { drawCircle(color = redColor) }
                .padding(4.dp),
            tint = whiteFullColor
        )
    }
}
