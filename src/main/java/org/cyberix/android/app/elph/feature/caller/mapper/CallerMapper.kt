/*
 * Maps three sources onto the same CallerUiModel: a ContactInfo, a call history entry and an
 * address book contact. avatarUrl is null in every case, and isMeeting is true only for a meeting
 * entry. Phones get the WORK type unless an address book phone is typed home or common.
 */
package org.cyberix.android.app.elph.feature.caller.mapper

import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.feature.caller.model.CallerUiModel
import org.cyberix.android.app.elph.feature.contacts.model.PhoneTypeUiModel
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

/**
 * The contact's single phoneNumber becomes its only phone, typed WORK. Its numeric id becomes the
 * string part of a CONTACT address book id, and isFeatured sets the favourite flag.
 */
fun ContactInfo.toCallerUiModel(): CallerUiModel {
    return CallerUiModel(
        id = AddressBookRecord.ID(AddressBookRecord.Kind.CONTACT, id.toString()),
        name = name,
        avatarUrl = null,
        department = department,
        phones = listOf(
            PhoneUiModel(
                number = phoneNumber,
                type = PhoneTypeUiModel.WORK,
            ),
        ),
        isFavourite = isFeatured,
        isMeeting = false,
    )
}

/**
 * History entries carry no address book id. An unnamed call shows its number as the name.
 */
fun CallHistoryItem.toCallerUiModel(): CallerUiModel {
    return when (this) {
        is CallHistoryItem.Call -> {
            CallerUiModel(
                id = null,
                name = name ?: number,
                avatarUrl = null,
                department = null,
                phones = listOf(
                    PhoneUiModel(
                        number = number,
                        type = PhoneTypeUiModel.WORK,
                    ),
                ),
                isFavourite = false,
                isMeeting = false,
            )
        }

        is CallHistoryItem.Meeting -> {
            // A meeting gets one phone per participant, in participant order, so a meeting with no
            // participants has an empty phone list. Its own name is used as is.
            CallerUiModel(
                id = null,
                name = name,
                avatarUrl = null,
                department = null,
                phones = participants.map { participant ->
                    PhoneUiModel(
                        number = participant.number,
                        type = PhoneTypeUiModel.WORK,
                    )
                },
                isFavourite = false,
                isMeeting = true,
            )
        }
    }
}

/**
 * The name is ordered last, first, middle, and null parts are skipped. If all three are null, the
 * name is an empty string.
 */
fun AddressBookRecord.Contact.toCallerUiModel(): CallerUiModel {
    // Phones without a number are dropped. The type string maps home to MOBILE, common to COMMON
    // and any other value to WORK. For example, the phones (home, 123), (work, null) and (work,
    // 456) give MOBILE 123 and WORK 456.
    return CallerUiModel(
        id = id,
        name = listOfNotNull(
            lastName,
            firstName,
            middleName,
        ).joinToString(separator = " "),
        avatarUrl = null,
        department = department,
        phones = phones.mapNotNull { phone ->
            PhoneUiModel(
                number = phone.number ?: return@mapNotNull null,
                type = when (phone.type) {
                    "home" -> PhoneTypeUiModel.MOBILE
                    "common" -> PhoneTypeUiModel.COMMON
                    else -> PhoneTypeUiModel.WORK
                },
            )
        },
        isFavourite = isFavorite,
        isMeeting = false,
    )
}
