/*
 * Renders one row of the paged contacts list by index, choosing the composable from the item's
 * subtype. Letter items become LetterItem headers, and Contact items become full-width ContactItem
 * rows. Each ContactItem row receives the stored event callback and the three display flags
 * unchanged. Reading pagingItems[index] also tells Paging which index is being shown.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import org.cyberix.android.app.elph.feature.contacts.component.list.item.ContactItem
import org.cyberix.android.app.elph.feature.contacts.component.list.item.LetterItem
import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel
import org.cyberix.android.app.elph.ui.event.UiEvent

class ContactsListItemContent(
    private val pagingItems: LazyPagingItems<ContactsListItemUiModel>,
    private val onUiEvent: (UiEvent) -> Unit,
    private val isSelectable: Boolean,
    private val isRemovableFromFavourites: Boolean,
    private val isShowCallButton: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // pagingItems[index] yields null for a placeholder that has not loaded yet; that case, and
        // any other subtype, falls to else and draws nothing.
        when (val item = pagingItems[index]) {
            is ContactsListItemUiModel.Letter -> LetterItem(letter = item.value)
            is ContactsListItemUiModel.Contact -> ContactItem(
                uiModel = item.value,
                onUiEvent = onUiEvent,
                modifier = Modifier.fillMaxWidth(),
                isSelectable = isSelectable,
                isRemovableFromFavourites = isRemovableFromFavourites,
                isShowCallButton = isShowCallButton,
            )

            else -> Unit
        }
    }
}
