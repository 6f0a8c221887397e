/*
 * Room row for the contacts table: a contact's name, phone number, department and department
 * index, keyed by an id that the caller supplies.
 */
package org.cyberix.android.app.elph.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ContactEntity.TABLE_NAME)
data class ContactEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val phoneNumber: String,
    val department: String,
    val departmentIndex: Long
) {
    companion object {
        const val TABLE_NAME = "contacts"
    }
}
