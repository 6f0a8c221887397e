/*
 * Declares the Room database for the address book, whose one DAO is obtained from getDao.
 */
package org.cyberix.android.app.service.address_book.data.database;

import androidx.room.RoomDatabase;

import org.cyberix.android.app.service.address_book.data.database.dao.AddressBookDao;

public abstract class AddressBookDatabase extends RoomDatabase {
    public abstract AddressBookDao getDao();
}
