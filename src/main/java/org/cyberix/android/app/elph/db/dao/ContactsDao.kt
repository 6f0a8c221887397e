/*
 * Room lookup of a stored contact by exact phone number; returns at most one row, or null when
 * none matches.
 */
package org.cyberix.android.app.elph.db.dao

import androidx.room.Dao
import androidx.room.Query
import org.cyberix.android.app.elph.db.entity.ContactEntity

@Dao
interface ContactsDao {
    @Query("SELECT * FROM contacts WHERE phoneNumber = :phoneNumber LIMIT 1")
    fun getContactByPhoneNumber(phoneNumber: String): ContactEntity?
}
