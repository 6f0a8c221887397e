/*
 * Emits no UI, so an idle load state leaves its slot empty.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.runtime.Composable

private class JournalLoadStateNotLoadingContent {

    @Composable
    fun invoke() {
        Unit
    }
}
