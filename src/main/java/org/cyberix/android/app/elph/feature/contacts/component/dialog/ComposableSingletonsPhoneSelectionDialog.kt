/*
 * Holds a single reusable row-scoped label showing the cancel string, kept in a var that every
 * caller shares.
 */
package org.cyberix.android.app.elph.feature.contacts.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.textMediumStyle
import org.cyberix.android.app.ip_phone.R

object ComposableSingletonsPhoneSelectionDialogKt {
    /**
     * Modifier.align(Alignment.CenterVertically) is only available in RowScope, which is why the
     * receiver is required. The explicit brandPrimary takes precedence over any color in
     * textMediumStyle.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = brandPrimary,
            style = textMediumStyle
        )
    }
}
