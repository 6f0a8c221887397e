/*
 * Converts single phone numbers between domain, service and stored forms, copying the type
 * unchanged.
 */
package org.cyberix.android.app.service.address_book.data.mapper;

import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity;
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord;
import org.cyberix.android.app.service.address_book.fragment.Contact;

public final class PhoneMapperKt {
   /**
    * A null number is stored as an empty string, so every stored phone built here has a non-null
    * number. The reverse conversion keeps it empty: null becomes "" and comes back as "".
    */
   public static final AddressBookRecordEntity.Phone toDatabaseEntity(AddressBookRecord.Phone phone) {
      String number = phone.getNumber();
      String numberOrEmpty = number;
      if (number == null) {
         numberOrEmpty = "";
      }

      return new AddressBookRecordEntity.Phone(phone.getType(), numberOrEmpty);
   }

   public static final AddressBookRecordEntity.Phone toDatabaseEntity(Contact.Phone phone) {
      String type = phone.getType();
      String number = phone.getNumber();
      String numberOrEmpty = number;
      if (number == null) {
         numberOrEmpty = "";
      }

      return new AddressBookRecordEntity.Phone(type, numberOrEmpty);
   }

   public static final AddressBookRecord.Phone toDomainEntity(AddressBookRecordEntity.Phone phone) {
      return new AddressBookRecord.Phone(phone.getType(), phone.getNumber());
   }

   /**
    * Unlike the storage conversion, a null service number stays null in the domain phone.
    */
   public static final AddressBookRecord.Phone toDomainEntity(Contact.Phone phone) {
      return new AddressBookRecord.Phone(phone.getType(), phone.getNumber());
   }
}
