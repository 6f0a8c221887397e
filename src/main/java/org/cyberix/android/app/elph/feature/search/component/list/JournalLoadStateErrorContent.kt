/*
 * Shows the journal error content when the composable is invoked.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.runtime.Composable

private class JournalLoadStateErrorContent {

    @Composable
    fun invoke() {
        JournalErrorContent()
    }
}
