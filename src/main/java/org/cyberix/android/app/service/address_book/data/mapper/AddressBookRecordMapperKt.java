/*
 * Converts address-book records between their API, database and domain forms by branching on the
 * sealed subtype and handing each case to the contact or group mapper. Stored entities come only
 * from Contact and Group DTOs, while domain records can come from either stored kind.
 */
package org.cyberix.android.app.service.address_book.data.mapper;

import kotlin.NotImplementedError;

import org.cyberix.android.app.service.address_book.data.api.dto.AddressBookRecordDto;
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity;
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord;

public final class AddressBookRecordMapperKt {
   /**
    * Only Contact and Group DTOs can be stored. ContactWithDepartments throws NotImplementedError,
    * and any other subtype throws NoWhenBranchMatchedException.
    */
   public static final AddressBookRecordEntity toDatabaseEntity(AddressBookRecordDto dto) {
      AddressBookRecordEntity entity;
      if (dto instanceof AddressBookRecordDto.Contact) {
         entity = ContactMapperKt.toDatabaseEntity(((AddressBookRecordDto.Contact) dto).unbox_impl());
      } else {
         if (!(dto instanceof AddressBookRecordDto.Group)) {
            if (dto instanceof AddressBookRecordDto.ContactWithDepartments) {
               throw new NotImplementedError("An operation is not implemented.");
            }

            throw new kotlin.NoWhenBranchMatchedException();
         }

         // The only group mapper overload that builds an entity takes a Group.Result, so the
         // unboxed value is a service result and is stored with source SERVICE.
         entity = GroupMapperKt.toDatabaseEntity(((AddressBookRecordDto.Group) dto).unbox_impl());
      }

      return entity;
   }

   /**
    * The favorite flag is read from the stored contact itself, so the domain record shows what was
    * persisted. A subtype that is neither Contact nor Group throws NoWhenBranchMatchedException.
    */
   public static final AddressBookRecord toDomainEntity(AddressBookRecordEntity entity) {
      AddressBookRecord record;
      if (entity instanceof AddressBookRecordEntity.Contact) {
         AddressBookRecordEntity.Contact contact = (AddressBookRecordEntity.Contact) entity;
         record = ContactMapperKt.toDomainEntity(contact, contact.isFavorite());
      } else {
         if (!(entity instanceof AddressBookRecordEntity.Group)) {
            throw new kotlin.NoWhenBranchMatchedException();
         }

         record = GroupMapperKt.toDomainEntity((AddressBookRecordEntity.Group) entity);
      }

      return record;
   }
}
