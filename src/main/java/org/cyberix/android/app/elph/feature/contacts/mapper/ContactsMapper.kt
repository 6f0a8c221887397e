/*
 * Converts contacts between the UI model, the address-book storage entity, the domain record and
 * ContactInfo. Phone types travel as strings: toEntityPhones writes "work", "home" and "common",
 * and AddressBookRecord.Contact.toUiModel reads the same literals back, so both sides must change
 * together. ContactInfo holds a single number, so a trip through it keeps only the first phone and
 * marks it as work.
 */
package org.cyberix.android.app.elph.feature.contacts.mapper

import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.feature.caller.model.CallerUiModel
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.contacts.model.PhoneTypeUiModel
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord
import org.cyberix.android.app.service.address_book.domain.entity.getName

/** Phone types are stored as "work", "home" (mobile) and "common". */
private fun List<PhoneUiModel>.toEntityPhones() = map {
    AddressBookRecordEntity.Phone(
        when (it.type) {
            PhoneTypeUiModel.WORK -> "work"
            PhoneTypeUiModel.MOBILE -> "home"
            PhoneTypeUiModel.COMMON -> "common"
        },
        it.number
    )
}

/**
 * Department and the favourite flag are not passed to the entity; the two nulls fill its third and
 * fourth slots.
 */
fun ContactUiModel.toContactEntity() = AddressBookRecordEntity.Contact(id, name, null, null, phones.toEntityPhones())

/**
 * A contact with no phones gets an empty number. A non-numeric id makes toLong throw
 * NumberFormatException.
 */
fun ContactUiModel.toContactInfo() =
    ContactInfo(id.toLong(), name, phones.firstOrNull()?.number.orEmpty(), department, 0L, isFavourite)

/**
 * The id!! throws when the caller has no id.
 */
fun CallerUiModel.toContactUiModel() = ContactUiModel(id!!.value, name, phones, isFavourite = isFavourite)

/**
 * For example, id 42 becomes ID(CONTACT, "42") with one "work" phone.
 */
fun ContactInfo.toDomainEntity() = AddressBookRecord.Contact(
    AddressBookRecord.ID(AddressBookRecord.Kind.CONTACT, id.toString()), name, null, null,
    phones = listOf(AddressBookRecord.Phone("work", phoneNumber)), isFavorite = isFeatured
)

/** Phones without a number are dropped; unknown types count as work phones. */
fun AddressBookRecord.Contact.toUiModel() = ContactUiModel(id.value, getName(), phones.mapNotNull { phone ->
    phone.number?.let {
        // For example, a stored type "mobile" reads as WORK, because only "home" maps to MOBILE.
        PhoneUiModel(it, when (phone.type) { "home" -> PhoneTypeUiModel.MOBILE; "common" -> PhoneTypeUiModel.COMMON; else -> PhoneTypeUiModel.WORK })
    }
})

fun CallerUiModel.toContactEntity() = AddressBookRecordEntity.Contact(id!!.value, name, null, null, phones.toEntityPhones())

/** Always yields exactly one WORK phone carrying the stored number. */
fun ContactInfo.toUiModel() =
    ContactUiModel(id.toString(), name, listOf(PhoneUiModel(phoneNumber, PhoneTypeUiModel.WORK)), department, isFeatured)
