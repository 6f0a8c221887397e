/*
 * Singleton suspend function that converts an address book group into a department UI model; its
 * suspend shape lets it serve as a PagingData.map transform.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import org.cyberix.android.app.elph.feature.contacts.mapper.toUiModel
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

/**
 * Маппер (версия для *suspend*) для UI.
 */
internal object DepartmentUiMapper : suspend (AddressBookRecord.Group) -> DepartmentUiModel {
    override suspend operator fun invoke(value: AddressBookRecord.Group): DepartmentUiModel {
        // Conversion is delegated to the toUiModel extension for groups.
        return value.toUiModel()
    }
}
