/*
 * Keeps three fixed composable blocks for the contacts list: two that draw nothing, one without
 * and one with a column receiver, and a row-scoped one that shows the localized update text in the
 * caption style.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.elph.ui.theme.caption1MediumStyle
import org.cyberix.android.app.ip_phone.R

/**
 * Composable-лямбды списка контактов без захваченных значений, общие для всех вызовов.
 */
object ComposableSingletonsContactsListKt {
    /**
     * The body is empty, so a slot given this lambda composes no UI and stays blank.
     */
    internal val lambda_1: @Composable () -> Unit = { }
    internal val lambda_2: @Composable ColumnScope.() -> Unit = { }
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.update), style = caption1MediumStyle)
    }
}
