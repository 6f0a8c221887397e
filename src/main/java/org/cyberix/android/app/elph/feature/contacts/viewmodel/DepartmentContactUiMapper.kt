/*
 * Singleton suspend function that converts an address book contact into a contact UI model; its
 * suspend shape lets it serve as a PagingData.map transform.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import org.cyberix.android.app.elph.feature.contacts.mapper.toUiModel
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

/**
 * Маппер (версия для *suspend*) для UI.
 */
internal object DepartmentContactUiMapper : suspend (AddressBookRecord.Contact) -> ContactUiModel {
    override suspend operator fun invoke(value: AddressBookRecord.Contact): ContactUiModel {
        // Conversion is delegated to the toUiModel extension for contacts.
        return value.toUiModel()
    }
}
