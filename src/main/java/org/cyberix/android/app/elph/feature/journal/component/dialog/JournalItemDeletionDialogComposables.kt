/*
 * Supplies the text slots for a call-log deletion confirmation dialog. There are two RowScope
 * button labels, for confirm and cancel, in caption1MediumStyle, plus an unscoped message in
 * subheadRegularStyle.
 */
package org.cyberix.android.app.elph.feature.journal.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import org.cyberix.android.app.elph.ui.theme.caption1MediumStyle
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.ip_phone.R

internal object JournalItemDeletionDialogComposables {
    val lambda1: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.perform_delete_call_log),
            style = caption1MediumStyle
        )
    }

    /**
     * This matches the confirm label's type and style, so both buttons render alike.
     */
    val lambda2: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.cancel_delete_call_log),
            style = caption1MediumStyle
        )
    }

    /**
     * Without a RowScope receiver this fits any plain composable slot. TextOverflow.Visible lets
     * long text draw past its bounds instead of being clipped or ellipsized.
     */
    val lambda3: @Composable() (() -> Unit) = {
        Text(
            text = stringResource(R.string.is_delete_call_log),
            overflow = TextOverflow.Visible,
            style = subheadRegularStyle
        )
    }
}
