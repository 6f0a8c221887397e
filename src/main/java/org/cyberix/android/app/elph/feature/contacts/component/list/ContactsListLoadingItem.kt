/*
 * Draws a full-width, centered slot in the contacts list whose content follows a single Paging
 * LoadState given at construction. NotLoading shows the supplied empty content. Loading shows a
 * progress spinner in the brand colors. Error shows ErrorContent, and its refresh click restarts
 * the paging items.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel
import org.cyberix.android.app.elph.ui.component.paging.semanticId
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.utils.setId

class ContactsListLoadingItem(
    private val loadState: LoadState,
    private val modifier: Modifier,
    private val emptyContent: @Composable () -> Unit,
    private val pagingItems: LazyPagingItems<ContactsListItemUiModel>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The caller's modifier is chained after fillMaxWidth, and the semantic id derived from
        // the load state is applied last.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier)
                .setId(id = loadState.semanticId),
            contentAlignment = Alignment.Center,
            content = {
                when (loadState) {
                    is LoadState.NotLoading -> emptyContent()
                    is LoadState.Loading -> CircularProgressIndicator(
                        color = brandPrimary,
                        trackColor = brandPrimaryMinor,
                    )

                    is LoadState.Error -> ErrorContent(onRefreshClick = { pagingItems.refresh() })
                }
            },
        )
    }
}
