/*
 * Emits no UI, so an idle paging load state leaves its box empty.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.runtime.Composable

internal class LoadStateNotLoadingContent {

    @Composable
    fun invoke() {
        Unit
    }
}
