/*
 * Supplies one shared composable lambda that renders the localized ok string in
 * caption1MediumStyle, for use as a button body inside a RowScope.
 */
package org.cyberix.android.app.elph.feature.caller.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.elph.ui.theme.caption1MediumStyle
import org.cyberix.android.app.ip_phone.R

/**
 * Because this is an object, the lambda is created once and every user gets the same instance.
 */
internal object ComposableSingletonsCallDumpDialogKt {

    /**
     * Содержимое кнопки подтверждения диалога.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok),
            style = caption1MediumStyle,
        )
    }
}
