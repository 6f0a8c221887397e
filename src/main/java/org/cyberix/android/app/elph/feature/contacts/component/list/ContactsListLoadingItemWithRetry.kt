/*
 * Shows the footer state of a paged contacts list in a full-width, centred box. The box is empty
 * when nothing is loading, shows a brand-coloured spinner while loading, and shows ErrorContent on
 * an error, whose refresh click retries the failed page load through the paging items.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import org.cyberix.android.app.elph.ui.component.paging.semanticId
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.utils.setId

@Composable
private fun ContactsListLoadingItem(loadState: LoadState, modifier: Modifier, pagingItems: LazyPagingItems<*>) {
    Box(
        modifier = Modifier.fillMaxWidth().then(modifier).setId(loadState.semanticId),
        contentAlignment = Alignment.Center
    ) {
        when (loadState) {
            is LoadState.NotLoading -> Unit
            is LoadState.Loading -> {
                CircularProgressIndicator(
                    color = brandPrimary,
                    trackColor = brandPrimaryMinor
                )
            }
            is LoadState.Error -> {
                // LazyPagingItems.retry() re-attempts whatever load failed, so this footer can
                // recover either an append or a prepend error.
                ErrorContent(onRefreshClick = { pagingItems.retry() })
            }
        }
    }
}
