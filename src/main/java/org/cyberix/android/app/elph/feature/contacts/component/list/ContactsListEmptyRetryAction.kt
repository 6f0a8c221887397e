/*
 * Function object that calls refresh on the held LazyPagingItems, so paging reloads the contacts
 * list from the start when retried.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import androidx.paging.compose.LazyPagingItems

import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel

internal class ContactsListEmptyRetryAction(
    private val pagingItems: LazyPagingItems<ContactsListItemUiModel>,
) : () -> Unit {
    override fun invoke() = pagingItems.refresh()
}
