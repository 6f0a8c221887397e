/*
 * Builds one composable lambda for a lazy list item; the LazyItemScope receiver allows this.
 * composableLambdaInstance creates it once, with a fixed key and tracked = false, and the result
 * is cast back to its typed form. When invoked, it draws the localized call-history caption and
 * then a small vertical gap.
 */
package org.cyberix.android.app.elph.feature.caller.component.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.caption2CapsMediumStyle
import org.cyberix.android.app.elph.ui.theme.xxsSpace
import org.cyberix.android.app.ip_phone.R

/**
 * Контейнер Compose-композиций для списка экрана 'Вызовы'.
 */
internal object ComposableSingletonsCallerListKt {
    /**
     * Лямбда-выражение для отображения заголовка истории вызовов.
     */
    @Suppress("UNCHECKED_CAST")
    val lambda_1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = -1478792343,
        tracked = false,
        block = @Composable fun LazyItemScope.() {

            // The caption's colour and style both come from the app theme.
            Text(
                stringResource(R.string.caller_history),
                color = blackMinorColor,
                style = caption2CapsMediumStyle
            )

            // Leaves an xxsSpace gap below the caption within the same item.
            Spacer(Modifier.height(xxsSpace))
        }
    ) as @Composable LazyItemScope.() -> Unit
}
