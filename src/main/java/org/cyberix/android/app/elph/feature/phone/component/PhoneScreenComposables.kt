/*
 * Holds two composable lambdas used as slot content on the phone screen: a dialpad icon given an
 * id read from string resources via setId, and a bottom-bar divider.
 */
package org.cyberix.android.app.elph.feature.phone.component

import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

// Icon of the button that shows the dialpad.
internal val TOP_APP_BAR_NAV_ICON: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_dialpad),
        contentDescription = stringResource(R.string.show_dialpad),
        modifier = Modifier.setId(stringResource(R.string.phone_show_dialpad_button))
    )
}

/**
 * Kept as a lambda value rather than a function, so it can be passed straight to a composable slot
 * parameter.
 */
internal val BOTTOM_BAR_DIVIDER: @Composable () -> Unit = {
    Divider(thickness = 3.dp)
}
