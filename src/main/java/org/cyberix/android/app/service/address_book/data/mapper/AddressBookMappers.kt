/*
 * Extension functions that move address-book records between their API, database and domain forms.
 * Each one delegates to a static in ContactMapperKt or GroupMapperKt.
 */
package org.cyberix.android.app.service.address_book.data.mapper

import org.cyberix.android.app.service.address_book.data.api.dto.AddressBookRecordDto
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

// Kotlin forms of the mappers that stand as statics in the *MapperKt classes
fun AddressBookRecordDto.Contact.toDatabaseEntity() = ContactMapperKt.toDatabaseEntity(value)

/**
 * The API wrappers pass their wrapped value to the mapper, not themselves.
 */
fun AddressBookRecordDto.Contact.toDomainEntity() = ContactMapperKt.toDomainEntity(value)

fun AddressBookRecordDto.Group.toDomainEntity() = GroupMapperKt.toDomainEntity(value)

/**
 * The caller supplies the favorite flag, and it is passed straight through to the mapper.
 */
fun AddressBookRecordEntity.Contact.toDomainEntity(favoriteContact: Boolean) =
    ContactMapperKt.toDomainEntity(this, favoriteContact)

fun AddressBookRecord.Contact.toDatabaseEntity() = ContactMapperKt.toDatabaseEntity(this)
