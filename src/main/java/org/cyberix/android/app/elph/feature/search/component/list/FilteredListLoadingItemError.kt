/*
 * Draws ContactsErrorContent as the footer body when a page load fails.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.runtime.Composable

@Composable
internal fun FilteredListLoadingItemError() {
    ContactsErrorContent()
}
