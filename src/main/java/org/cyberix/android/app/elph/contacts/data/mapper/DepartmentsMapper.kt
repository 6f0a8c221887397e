/*
 * Turns a department transfer object into the domain Department or into an address-book group
 * record, and a Department into its UI model; numeric ids become strings.
 */
package org.cyberix.android.app.elph.contacts.data.mapper

import org.cyberix.android.app.elph.contacts.data.model.dto.DepartmentDto
import org.cyberix.android.app.elph.contacts.domain.model.Department
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

fun DepartmentDto.toModel() = Department(id.toString(), name, contactsCount)

fun DepartmentDto.toDomainEntity() = AddressBookRecord.Group(AddressBookRecord.ID(AddressBookRecord.Kind.GROUP, id.toString()), name)

fun Department.toUiModel() = DepartmentUiModel(id, name, contactsCount)
