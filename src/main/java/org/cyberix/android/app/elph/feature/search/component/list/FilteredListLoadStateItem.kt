/*
 * Renders the footer of a paged, filtered list from a Paging LoadState. A centred, full-width Box
 * shows nothing once loading is idle, an indeterminate brand-coloured spinner while a page loads,
 * and on error the same content the contacts footer uses.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState

import org.cyberix.android.app.elph.ui.component.paging.semanticId
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.utils.setId

/**
 * Компонент подвала списка.
 * Отображает данные в соответствии с текущим состоянием загрузки данных.
 *
 * @param loadState состояние загрузки данных
 * @param modifier модификатор компонента
 */
@Composable
fun LazyItemScope.FilteredListLoadStateItem(
    loadState: LoadState,
    modifier: Modifier
) {
    // The caller's modifier follows fillMaxWidth, so the footer always spans the row. The
    // semanticId of the current state is then set as the Box id.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                other = modifier
            )
            .setId(
                id = loadState.semanticId
            ),
        contentAlignment = Alignment.Center
    ) {
        // Each LoadState subclass maps to one branch. NotLoading leaves the Box empty, so it
        // collapses to zero height unless the caller's modifier sizes it.
        when (loadState) {

            // Данные загружены
            is LoadState.NotLoading -> {
            }

            // Данные загружаются
            is LoadState.Loading -> {
                CircularProgressIndicator(
                    color = brandPrimary,
                    trackColor = brandPrimaryMinor
                )
            }

            // Ошибка загрузки данных
            is LoadState.Error -> {
                // On a failed load this calls ContactsErrorContent, the same composable the
                // contacts list footer calls for its errors.
                ContactsErrorContent()
            }
        }
    }
}
