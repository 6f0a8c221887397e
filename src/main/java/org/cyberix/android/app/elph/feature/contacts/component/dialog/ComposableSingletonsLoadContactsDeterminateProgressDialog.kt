/*
 * Holds three reusable composable text slots: two row-scoped labels reading the collapse and
 * cancel_load strings, and a title reading load_contacts. Each var holds one lambda, created once
 * with the object and shared by every caller, so reassigning it changes every later composition.
 */
package org.cyberix.android.app.elph.feature.contacts.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import org.cyberix.android.app.elph.ui.theme.textMediumStyle
import org.cyberix.android.app.elph.ui.theme.title1RegularStyle
import org.cyberix.android.app.ip_phone.R

object ComposableSingletonsLoadContactsDeterminateProgressDialogKt {
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.collapse),
            style = textMediumStyle
        )
    }

    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel_load),
            style = textMediumStyle
        )
    }

    /**
     * TextOverflow.Visible lets a long title draw past its bounds instead of being clipped or
     * ellipsized.
     */
    internal var lambda_3: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.load_contacts),
            overflow = TextOverflow.Visible,
            style = title1RegularStyle
        )
    }
}
