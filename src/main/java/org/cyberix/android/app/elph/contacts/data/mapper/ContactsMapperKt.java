package org.cyberix.android.app.elph.contacts.data.mapper;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.text.StringsKt__StringsKt;

import org.cyberix.android.app.address_book.model.Contact;
import org.cyberix.android.app.address_book.model.Phone;
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo;
import org.cyberix.android.app.elph.utils.CharSequenceExtensionsKt;

/**
 * Мапперы для моделей контактов
 */

public final class ContactsMapperKt {

    public static final ContactInfo toContactInfo(Contact contact) {
        ResultKt.checkNotNullParameter("<this>", contact);

        List<Phone> phones = contact.getPhones();
        // Only the first phone is used. The contact's uuid stands in when there is no phone or the
        // phone has no digits.
        Phone phone = (phones == null || phones.isEmpty()) ? null : (Phone) CollectionsKt___CollectionsKt.firstOrNull((List) phones);
        String digits = phone != null ? phone.getDigits() : null;
        if (digits == null) {
            digits = contact.getUuid();
        }

        // A name that is blank or the literal text "null" is replaced by the phone digits, or by
        // the uuid.
        String name = (ResultKt.areEqual(contact.getContactName(), "null") || StringsKt__StringsKt.isBlank(contact.getContactName())) ? digits : contact.getContactName();
        String position = contact.getPosition();
        if (position == null) {
            position = "";
        }
        // The last two arguments are always 0L and false for contacts mapped here.
        return new ContactInfo(contact.getId(), CharSequenceExtensionsKt.toFixedString(name), digits, position, 0L, false);
    }
}
