/*
 * Exposes getKey as a singleton function value, usable wherever an item-to-key lambda is expected.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel

internal object ContactsListKeyProvider : (ContactsListItemUiModel) -> Any? {
    override fun invoke(item: ContactsListItemUiModel) = getKey(item)
}
