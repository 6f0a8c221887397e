/*
 * Keeps one shared composable lambda that shows the localised cancel label in the brand colour and
 * regular text style, created once as an object property so every reference reuses it.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.textRegularStyle
import org.cyberix.android.app.ip_phone.R

object ComposableSingletonsChangeAudioDeviceDialogKt {

    /**
     * The RowScope receiver lets this lambda fill any row-scoped content slot.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.cancel
            ),
            color = brandPrimary,
            style = textRegularStyle
        )
    }
}
