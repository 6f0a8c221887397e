/*
 * Shows the contacts error content when LoadStateItemContent gets a failed load state.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.runtime.Composable

internal class LoadStateErrorContent {

    @Composable
    fun invoke() {
        ContactsErrorContent()
    }
}
