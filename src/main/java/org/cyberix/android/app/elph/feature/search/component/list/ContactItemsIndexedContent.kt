/*
 * Renders one row of a paged contact list inside a lazy list item scope. It draws the contact at
 * the given index at full width and sends its UI events to the callback passed in at construction.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import org.cyberix.android.app.elph.feature.contacts.component.list.item.ContactItem
import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.ui.theme.mSpace

internal class ContactItemsIndexedContent(
    private val pagingItems: LazyPagingItems<ContactUiModel>,
    private val onContactUiEvent: (ContactUiEvent) -> Unit,
) {

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Reading by index lets paging know that this position was reached. An unloaded
        // placeholder yields null, so the row returns here and draws nothing, not even the gap.
        val contact = pagingItems[index] ?: return
        if (index > 0) {
            Spacer(modifier = Modifier.height(mSpace))
        }
        ContactItem(
            modifier = Modifier.fillMaxWidth(),
            uiModel = contact,
            onUiEvent = onContactUiEvent,
        )
    }
}
