/*
 * Turns an address-book Contact into a ContactInfo and picks a phone number and a display name,
 * each with a fallback.
 */
package org.cyberix.android.app.elph.contacts.data.mapper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;


import org.cyberix.android.app.address_book.model.Contact;
import org.cyberix.android.app.address_book.model.Phone;
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo;
import org.cyberix.android.app.elph.utils.CharSequenceExtensionsKt;

/**
 * Мапперы для моделей контактов
 */

public final class ContactsMapperKt {

    public static final ContactInfo toContactInfo(Contact contact) {
        Intrinsics.checkNotNullParameter(contact, "<this>");

        List<Phone> phones = contact.getPhones();
        // Only the first phone is used; when there are no phones, or the first one has no digits,
        // the digits fall back to the contact's uuid.
        Phone phone = (phones == null || phones.isEmpty()) ? null : CollectionsKt.firstOrNull(phones);
        String digits = phone != null ? phone.getDigits() : null;
        if (digits == null) {
            digits = contact.getUuid();
        }

        // A name that is blank or is the literal text "null" is replaced by the digits, so a
        // nameless contact whose first phone is 101 shows as 101.
        String name = (Intrinsics.areEqual(contact.getContactName(), "null") || StringsKt.isBlank(contact.getContactName())) ? digits : contact.getContactName();
        String position = contact.getPosition();
        if (position == null) {
            position = "";
        }
        // A missing position becomes an empty string; the last two arguments are always 0L and
        // false for a mapped contact.
        return new ContactInfo(contact.getId(), CharSequenceExtensionsKt.toFixedString(name), digits, position, 0L, false);
    }
}
