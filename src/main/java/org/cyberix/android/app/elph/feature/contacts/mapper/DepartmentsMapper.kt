/*
 * Maps network department DTOs and address-book groups to DepartmentUiModel. The group version
 * passes no contact count and turns a null name into "".
 */
package org.cyberix.android.app.elph.feature.contacts.mapper

import org.cyberix.android.app.elph.contacts.data.model.dto.DepartmentDto
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

fun DepartmentDto.toUiModel() = DepartmentUiModel(id.toString(), name, contactsCount)

fun AddressBookRecord.Group.toUiModel() = DepartmentUiModel(id.value, name.orEmpty())
