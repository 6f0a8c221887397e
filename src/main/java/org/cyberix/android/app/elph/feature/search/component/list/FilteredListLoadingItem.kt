/*
 * Renders one lazy-list row whose content follows a paging LoadState: a placeholder when nothing
 * is loading, a progress indicator while loading, and an error view on failure. The instance only
 * holds the state and the caller's modifier. invoke is called inside a lazy list item and gets
 * that item's LazyItemScope, which the placeholder needs as its receiver.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState

import org.cyberix.android.app.elph.ui.component.paging.semanticId
import org.cyberix.android.app.elph.utils.setId

// Элемент списка, показывающий содержимое в зависимости от состояния загрузки страницы
internal class FilteredListLoadingItem(
    private val loadState: LoadState,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val loadState = this.loadState
        // Full width comes first, so the caller's modifier is applied after it and can still
        // change the sizing.
        val modifier =
            Modifier.fillMaxWidth().then(this.modifier)
        val notLoadingItemContent: @Composable (() -> Unit) = { item.FilteredListLoadingItemPlaceholder() }
        val loadingItemContent: @Composable (() -> Unit) = { FilteredListLoadingItemProgress() }
        val errorItemContent: @Composable (() -> Unit) = { FilteredListLoadingItemError() }
        // The box's id tag is derived from the load state, so each state can give the row a
        // different semantic id.
        val semanticId = loadState.semanticId
        Box(
            modifier = modifier.setId(semanticId),
            contentAlignment = Alignment.Center
        ) {
            if (loadState is LoadState.NotLoading) {
                notLoadingItemContent()
            } else {
                if (loadState is LoadState.Loading) {
                    loadingItemContent()
                } else {
                    if (loadState is LoadState.Error) {
                        errorItemContent()
                    }
                }
            }
        }
    }

}
