/*
 * Exposes getContentType as a singleton function value, usable wherever an item-to-content-type
 * lambda is expected.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel

internal object ContactsListContentTypeProvider : (ContactsListItemUiModel) -> Any? {
    override fun invoke(item: ContactsListItemUiModel) = getContentType(item)
}
