/*
 * Function object that calls refresh on the held LazyPagingItems, reloading the whole contacts
 * list, for example from a refresh gesture.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import androidx.paging.compose.LazyPagingItems

import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel

internal class ContactsListRefreshAction(
    private val pagingItems: LazyPagingItems<ContactsListItemUiModel>,
) : () -> Unit {
    override fun invoke() = pagingItems.refresh()
}
