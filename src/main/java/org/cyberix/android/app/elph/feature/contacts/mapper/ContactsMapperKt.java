package org.cyberix.android.app.elph.feature.contacts.mapper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


import java.util.ArrayList;
import java.util.List;


import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo;
import org.cyberix.android.app.elph.feature.caller.model.CallerUiModel;
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel;
import org.cyberix.android.app.elph.feature.contacts.model.PhoneTypeUiModel;
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel;
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity;
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord;
import org.cyberix.android.app.service.address_book.domain.entity.ContactExtensionsKt;

public final class ContactsMapperKt {
    /**
     * MOBILE is stored as "home". toUiModel(AddressBookRecord.Contact) reads "home" back as
     * MOBILE, so the two mappings must change together.
     */
    public static final AddressBookRecordEntity.Contact toContactEntity(final ContactUiModel uiModel) {
        Intrinsics.checkNotNullParameter(uiModel, "<this>");
        final String id = uiModel.getId();
        final String name = uiModel.getName();
        final Iterable<PhoneUiModel> phones = uiModel.getPhones();
        // Capacity is the phone count when the source is a collection, otherwise 10.
        final List<AddressBookRecordEntity.Phone> entityPhones = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(phones, 10));
        for (final PhoneUiModel phone : phones) {
            final String type;
            switch (phone.getType()) {
                case WORK:
                    type = "work";
                    break;
                case MOBILE:
                    type = "home";
                    break;
                case COMMON:
                    type = "common";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            entityPhones.add(new AddressBookRecordEntity.Phone(type, phone.getNumber()));
        }
        return new AddressBookRecordEntity.Contact(id, name, null, null, entityPhones, null, false, null, 224, null);
    }
    
    /**
     * Throws NumberFormatException when the id is not a decimal long. Only the first phone is
     * kept, and no phones or a null number give an empty string.
     */
    public static final ContactInfo toContactInfo(final ContactUiModel uiModel) {
        Intrinsics.checkNotNullParameter(uiModel, "<this>");
        final Object creator = ContactInfo.CREATOR;
        final long id = Long.parseLong(uiModel.getId());
        final String name = uiModel.getName();
        final PhoneUiModel phoneUiModel = (PhoneUiModel) CollectionsKt.firstOrNull(uiModel.getPhones());
        String number;
        if (phoneUiModel == null || (number = phoneUiModel.getNumber()) == null) {
            number = "";
        }
        return new ContactInfo(id, name, number, uiModel.getDepartment(), 0L, uiModel.isFavourite());
    }
    
    /**
     * Fails when the caller has no id.
     */
    public static final ContactUiModel toContactUiModel(final CallerUiModel callerUiModel) {
        Intrinsics.checkNotNullParameter(callerUiModel, "<this>");
        final AddressBookRecord.ID value = callerUiModel.getId();
        Intrinsics.checkNotNull(value);
        return new ContactUiModel(value.getValue(), callerUiModel.getName(), callerUiModel.getPhones(), null, callerUiModel.isFavourite(), 8, null);
    }
    
    /**
     * The single phone is always typed "work", whatever its type was before.
     */
    public static final AddressBookRecord.Contact toDomainEntity(final ContactInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        return new AddressBookRecord.Contact(new AddressBookRecord.ID(AddressBookRecord.Kind.CONTACT, String.valueOf(info.getId())), info.getName(), null, null, null, CollectionsKt.listOf(new AddressBookRecord.Phone("work", info.getPhoneNumber())), info.isFeatured(), 16, null);
    }
    
    /**
     * Phones without a number are dropped. Any type other than "home" or "common", including null,
     * becomes WORK, so a round trip through toContactEntity turns it into "work".
     */
    public static final ContactUiModel toUiModel(final AddressBookRecord.Contact contact) {
        Intrinsics.checkNotNullParameter(contact, "<this>");
        final String value = contact.getId().getValue();
        final String name = ContactExtensionsKt.getName(contact);
        final Iterable<AddressBookRecord.Phone> iterable = contact.getPhones();
        final List<PhoneUiModel> destination = new ArrayList<>();
        for (final AddressBookRecord.Phone phone : iterable) {
            final String number = phone.getNumber();
            PhoneUiModel phoneUiModel;
            if (number != null) {
                final String type = phone.getType();
                phoneUiModel = new PhoneUiModel(number, Intrinsics.areEqual(type, "home") ? PhoneTypeUiModel.MOBILE : (Intrinsics.areEqual(type, "common") ? PhoneTypeUiModel.COMMON : PhoneTypeUiModel.WORK));
            }
            else {
                phoneUiModel = null;
            }
            // phones without a number are skipped
            if (phoneUiModel != null) {
                destination.add(phoneUiModel);
            }
        }
        return new ContactUiModel(value, name, destination, null, false, 24, null);
    }
    
    /**
     * Same type mapping as the ContactUiModel overload, so keep the two switches in step. Fails
     * when the caller has no id.
     */
    public static final AddressBookRecordEntity.Contact toContactEntity(final CallerUiModel callerUiModel) {
        Intrinsics.checkNotNullParameter(callerUiModel, "<this>");
        final AddressBookRecord.ID id = callerUiModel.getId();
        Intrinsics.checkNotNull(id);
        final String value = id.getValue();
        final String name = callerUiModel.getName();
        final Iterable<PhoneUiModel> phones = callerUiModel.getPhones();
        final List<AddressBookRecordEntity.Phone> entityPhones = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(phones, 10));
        for (final PhoneUiModel phone : phones) {
            final String type;
            switch (phone.getType()) {
                case WORK:
                    type = "work";
                    break;
                case MOBILE:
                    type = "home";
                    break;
                case COMMON:
                    type = "common";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            entityPhones.add(new AddressBookRecordEntity.Phone(type, phone.getNumber()));
        }
        return new AddressBookRecordEntity.Contact(value, name, null, null, entityPhones, null, false, null, 224, null);
    }
    
    /**
     * Always yields exactly one WORK phone carrying the stored number.
     */
    public static final ContactUiModel toUiModel(final ContactInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        return new ContactUiModel(String.valueOf(info.getId()), info.getName(), CollectionsKt.listOf(new PhoneUiModel(info.getPhoneNumber(), PhoneTypeUiModel.WORK)), info.getDepartment(), info.isFeatured());
    }
}
