package org.cyberix.android.app.elph.feature.caller.component.topbar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

/**
 * Holds the top bar's composable lambdas as single shared instances that capture nothing, so each
 * is created once and not tracked for recomposition.
 */
internal object ComposableSingletonsTopBarKt {
    /**
     * Лямбда-выражение, представляющее функцию с возможностью повторной композиции для отображения иконки возврата назад.
     *
     * Эта лямбда-выражение использует `composableLambdaInstance` для создания экземпляра,
     * который может быть повторно использован при перекомпоновке.
     * Вставляет `Icon`, который отображает иконку "Назад" (drawable).
     */
    @Suppress("UNCHECKED_CAST")
    val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        -24552990,
        false,
        @Composable {
            // The back string is the icon's content description for accessibility, and the icon is
            // fixed at 16 dp whatever the drawable's own size.
            Icon(
                painterResource(R.drawable.ic_back_button),
                stringResource(R.string.back),
                Modifier
                    .size(16.dp)
                    .setId(stringResource(R.string.back_button_caller_screen))
            )
        }
    ) as @Composable () -> Unit
}
