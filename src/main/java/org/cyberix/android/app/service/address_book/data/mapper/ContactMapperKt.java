/*
 * Builds contacts for storage and for the domain layer from three inputs: a domain contact, a
 * service Contact.Result and a stored contact. Each phone is converted on its own by
 * PhoneMapperKt. Stored contacts carry a source tag, LOCAL when built from a domain contact and
 * SERVICE when built from a service result, and neither path sets the argument after the phones or
 * the favorite flag.
 */
package org.cyberix.android.app.service.address_book.data.mapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity;
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord;
import org.cyberix.android.app.service.address_book.fragment.Contact;

public final class ContactMapperKt {
   /**
    * Every constructor here takes the last name before the first name, so the locals are reordered
    * at the call. The stored contact gets null after the phones and false for the favorite flag,
    * whatever the input holds.
    */
   public static final AddressBookRecordEntity.Contact toDatabaseEntity(AddressBookRecord.Contact contact) {
      String id = contact.getId().getValue();
      String firstName = contact.getFirstName();
      String lastName = contact.getLastName();
      String middleName = contact.getMiddleName();
      List<AddressBookRecord.Phone> phones = contact.getPhones();
      // collectionSizeOrDefault returns the list's size for a Collection and 10 otherwise, and it
      // is used only as the initial capacity.
      List<AddressBookRecordEntity.Phone> phoneEntities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(phones, 10));

      for (AddressBookRecord.Phone phone : phones) {
         phoneEntities.add(PhoneMapperKt.toDatabaseEntity(phone));
      }

      return new AddressBookRecordEntity.Contact(id, lastName, firstName, middleName, phoneEntities, null, false, AddressBookRecordEntity.Source.LOCAL);
   }

   /**
    * Service data may be incomplete. A null phone list becomes an empty list, and null entries
    * inside it are dropped.
    */
   public static final AddressBookRecordEntity.Contact toDatabaseEntity(Contact.Result result) {
      String id = result.getId();
      String firstName = result.getFirstName();
      String lastName = result.getLastName();
      String middleName = result.getMiddleName();
      List<Contact.Phone> phones = result.getPhones();
      List<AddressBookRecordEntity.Phone> phoneEntities;
      if (phones != null) {
         List<AddressBookRecordEntity.Phone> mapped = new ArrayList<>();

         for (Contact.Phone phone : phones) {
            // The phone mapper always returns a new object, so the null check only filters out
            // null elements. For example, [p1, null, p2] stores two phones.
            AddressBookRecordEntity.Phone phoneEntity = phone != null ? PhoneMapperKt.toDatabaseEntity(phone) : null;
            if (phoneEntity != null) {
               mapped.add(phoneEntity);
            }
         }

         phoneEntities = mapped;
      } else {
         phoneEntities = CollectionsKt.emptyList();
      }

      return new AddressBookRecordEntity.Contact(id, lastName, firstName, middleName, phoneEntities, null, false, AddressBookRecordEntity.Source.SERVICE);
   }

   /**
    * The favorite flag comes from the caller and is not read here. The argument between the middle
    * name and the phones is always null.
    */
   public static final AddressBookRecord.Contact toDomainEntity(AddressBookRecordEntity.Contact contact, boolean isFavorite) {
      AddressBookRecord.ID id = new AddressBookRecord.ID(AddressBookRecord.Kind.CONTACT, contact.getId());
      String firstName = contact.getFirstName();
      String lastName = contact.getLastName();
      String middleName = contact.getMiddleName();
      List<AddressBookRecordEntity.Phone> phones = contact.getPhones();
      List<AddressBookRecord.Phone> domainPhones = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(phones, 10));

      for (AddressBookRecordEntity.Phone phone : phones) {
         domainPhones.add(PhoneMapperKt.toDomainEntity(phone));
      }

      return new AddressBookRecord.Contact(id, lastName, firstName, middleName, null, domainPhones, isFavorite);
   }

   /**
    * This uses the same null handling as toDatabaseEntity, and the result is never a
    * favorite.
    */
   public static final AddressBookRecord.Contact toDomainEntity(Contact.Result result) {
      AddressBookRecord.ID id = new AddressBookRecord.ID(AddressBookRecord.Kind.CONTACT, result.getId());
      String firstName = result.getFirstName();
      String lastName = result.getLastName();
      String middleName = result.getMiddleName();
      List<Contact.Phone> phones = result.getPhones();
      List<AddressBookRecord.Phone> domainPhones;
      if (phones != null) {
         List<AddressBookRecord.Phone> mapped = new ArrayList<>();

         for (Contact.Phone phone : phones) {
            AddressBookRecord.Phone domainPhone = phone != null ? PhoneMapperKt.toDomainEntity(phone) : null;
            if (domainPhone != null) {
               mapped.add(domainPhone);
            }
         }

         domainPhones = mapped;
      } else {
         domainPhones = CollectionsKt.emptyList();
      }

      // The argument between the middle name and the phones is null here too, as in the
      // stored-contact conversion.
      return new AddressBookRecord.Contact(id, lastName, firstName, middleName, null, domainPhones, false);
   }
}
