/*
 * Renders one row of a paged journal list inside a lazy list item scope. It puts a themed gap
 * above every row except the first, for example above index 1 but not above index 0. The item is
 * drawn full width with zero content padding, and its UI events go to the callback given at
 * construction.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import org.cyberix.android.app.elph.feature.journal.component.list.JournalItem
import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.elph.feature.journal.event.JournalUiEvent
import org.cyberix.android.app.elph.ui.theme.mSpace

internal class JournalItemsIndexedContent(
    private val pagingItems: LazyPagingItems<JournalItemUiModel>,
    private val onJournalUiEvent: (JournalUiEvent) -> Unit,
) {

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // A null entry is an unloaded placeholder, so the row returns early and emits no gap.
        val item = pagingItems[index] ?: return
        if (index > 0) {
            Spacer(modifier = Modifier.height(mSpace))
        }
        JournalItem(
            modifier = Modifier.fillMaxWidth(),
            uiModel = item,
            onUiEvent = onJournalUiEvent,
            contentPadding = PaddingValues(0.dp),
        )
    }
}
