/*
 * Renders the footer item of a paged lazy list from a paging LoadState. A full-width Box centers
 * one of three bodies, chosen by the state's subtype: FilteredListLoadingItem10Placeholder,
 * FilteredListLoadingItem10Progress or FilteredListLoadingItem10Error. The Box is tagged with the
 * id that semanticId derives from that state.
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

/**
 * Элемент, отображающий состояние загрузки страницы
 * Используется для отображения состояния загрузки в конце списка.
 */
@Composable
fun LazyItemScope.FilteredListLoadingItem10(
    loadState: LoadState,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth comes before the caller's modifier, so the box spans the row width. setId is
    // applied last, after the caller's modifier.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .setId(id = loadState.semanticId),
        contentAlignment = Alignment.Center,
    ) {
        // On NotLoading the placeholder adds no content, so the box has nothing inside and takes
        // zero height.
        when (loadState) {
            is LoadState.NotLoading -> FilteredListLoadingItem10Placeholder()
            is LoadState.Loading -> FilteredListLoadingItem10Progress()
            is LoadState.Error -> FilteredListLoadingItem10Error()
            else -> Unit
        }
    }
}
