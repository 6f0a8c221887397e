/*
 * Declares the operations on the contact table. Writes and deletions are suspend-style methods
 * that take a Continuation. Favourites and their count are Flows that emit again when the table
 * changes. Lookup by id is a blocking call that returns a single contact.
 */
package org.cyberix.android.app.service.address_book.data.database.dao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity;

public interface AddressBookDao {

    Object saveFavorites(
            List<AddressBookRecordEntity.Contact> list,
            Continuation<? super Unit> continuation
    );

    Flow<List<AddressBookRecordEntity.Contact>> getFavorites();

    Flow<Integer> getCountFavorites();

    AddressBookRecordEntity.Contact getContactById(String id);

    Object removeFavorites(
            List<AddressBookRecordEntity.Contact> list,
            Continuation<? super Unit> continuation
    );

    Object removeFavoritesById(
            String id,
            Continuation<? super Unit> continuation
    );

    Object clear(Continuation<? super Unit> continuation);
}
