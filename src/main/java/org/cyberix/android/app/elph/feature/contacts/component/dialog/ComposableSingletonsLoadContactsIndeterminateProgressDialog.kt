/*
 * Provides four reusable composable slots: row-scoped labels for collapse and cancel_load, a
 * load_contacts title, and a progress bar. Each field is a var holding one lambda shared by every
 * caller. stringResource resolves the text on each composition, so it follows the current
 * configuration.
 */
package org.cyberix.android.app.elph.feature.contacts.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryGhost
import org.cyberix.android.app.elph.ui.theme.textMediumStyle
import org.cyberix.android.app.elph.ui.theme.title1RegularStyle
import org.cyberix.android.app.ip_phone.R

object ComposableSingletonsLoadContactsIndeterminateProgressDialogKt {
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

    internal var lambda_3: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.load_contacts),
            overflow = TextOverflow.Visible,
            style = title1RegularStyle
        )
    }

    /**
     * No progress value is passed, so the indicator runs its indeterminate animation. fillMaxWidth
     * stretches it to the parent's width, drawing brandPrimary over a brandPrimaryGhost track.
     */
    internal var lambda_4: @Composable () -> Unit = {
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth(),
            color = brandPrimary,
            trackColor = brandPrimaryGhost
        )
    }
}
