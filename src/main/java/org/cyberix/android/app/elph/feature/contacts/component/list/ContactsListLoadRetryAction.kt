/*
 * Function object that calls refresh on the held LazyPagingItems, restarting paging for the
 * contacts list after a failed load.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import androidx.paging.compose.LazyPagingItems

import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel

internal class ContactsListLoadRetryAction(
    private val pagingItems: LazyPagingItems<ContactsListItemUiModel>,
) : () -> Unit {
    override fun invoke() = pagingItems.refresh()
}
