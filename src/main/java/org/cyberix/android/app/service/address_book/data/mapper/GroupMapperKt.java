/*
 * Converts groups between the service result, the stored entity and the domain record, wrapping
 * the raw id with Kind.GROUP on the domain side.
 */
package org.cyberix.android.app.service.address_book.data.mapper;

import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity;
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord;
import org.cyberix.android.app.service.address_book.fragment.Group;

public final class GroupMapperKt {
   public static final AddressBookRecord.Group toDomainEntity(AddressBookRecordEntity.Group group) {
      return new AddressBookRecord.Group(new AddressBookRecord.ID(AddressBookRecord.Kind.GROUP, group.getId()), group.getName());
   }

   /**
    * The service's common name is stored as the group name, and the row is tagged SERVICE.
    */
   public static final AddressBookRecordEntity.Group toDatabaseEntity(Group.Result result) {
      return new AddressBookRecordEntity.Group(result.getId(), result.getCommonName(), AddressBookRecordEntity.Source.SERVICE);
   }

   public static final AddressBookRecord.Group toDomainEntity(Group.Result result) {
      return new AddressBookRecord.Group(new AddressBookRecord.ID(AddressBookRecord.Kind.GROUP, result.getId()), result.getCommonName());
   }
}
