/*
 * Reads and writes the contacts table through the app's content provider, turning each cursor row
 * into a ContactInfo. Suspend entry points move work onto the IO dispatcher and wrap it in
 * runCatching, so failures are logged rather than thrown. Saving contacts also rebuilds the
 * department list kept in ContactsPreferences.
 */
package org.cyberix.android.app.elph.contacts

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.contacts.data.datasource.ContactsPreferences
import org.cyberix.android.app.elph.contacts.data.model.dto.DepartmentDto
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.contacts_provider.ContactContract
import org.cyberix.android.app.logging.Logger

object ContactsUtils {

    private val TAG = ContactsUtils::class.simpleName!!

    private val applicationContext: Context = ApplicationIpPhone.getContext()

    /**
     * Columns are looked up by name on every call, and the fifth ContactInfo argument is always
     * 0L.
     */
    @SuppressLint("Range")
    private fun getContactItem(cursor: Cursor, isFixed: Boolean): ContactInfo =
        ContactInfo(
            cursor.getLong(cursor.getColumnIndex("_id")),
            cursor.getString(cursor.getColumnIndex("display_name")),
            cursor.getString(cursor.getColumnIndex("phone_number")),
            cursor.getString(cursor.getColumnIndex("department")),
            0L,
            isFixed
        )

    /**
     * Issues a delete with no selection, so the provider gets no filter on rows. The callback runs
     * only if the delete returns without throwing; a failure is only logged.
     */
    suspend fun clearContacts(
        onSuccess: () -> Unit
    ) {
        withContext(Dispatchers.IO) {
            runCatching { applicationContext.contentResolver.delete(ContactContract.URI_TABLE, null, null) }
                .onSuccess {
                    Logger.d(TAG, "contacts cleared")
                    onSuccess()
                }
                .onFailure {
                    Logger.e(TAG, "failed to cleared contacts: $it")
                }
        }
    }

    /**
     * Suspend wrapper that runs the blocking lookup below on the IO dispatcher.
     */
    suspend fun getContactInfoByPhoneNumber(
        number: String
    ): ContactInfo? {
        return withContext(Dispatchers.IO) {
            getContactInfoByPhoneNumberSync(number)
        }
    }

    /**
     * Blocking lookup for an exact phone_number match. It returns null for no row, a null cursor
     * or any exception, and otherwise only the first matching row.
     */
    fun getContactInfoByPhoneNumberSync(
        number: String
    ): ContactInfo? =
        runCatching {
            // The number is escaped as an SQL literal, so a quote inside it is doubled rather than
            // ending the string.
            applicationContext.contentResolver.query(
                ContactContract.URI_TABLE,
                ContactContract.PROJECTION,
                "phone_number = ${DatabaseUtils.sqlEscapeString(number)}",
                null,
                null
            )?.use {
                it.moveToFirst()
                if (!it.isAfterLast) getContactItem(it, isFixed = false) else null
            }
        }.getOrNull()?.toFixed()


    /**
     * Reads every row from the current start into a list. The cursor is closed by use, so callers
     * must not touch it afterwards.
     */
    private fun getContacts(cursor: Cursor, isFixed: Boolean): List<ContactInfo> {
        val contacts = mutableListOf<ContactInfo>()
        cursor.use {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                getContactItem(cursor, isFixed).also(contacts::add)
                cursor.moveToNext()
            }
        }
        return contacts
    }

    /**
     * Inserts one row per contact, then replaces the saved departments. An exception stops the
     * remaining inserts and skips the department save, while rows already inserted stay.
     */
    suspend fun saveContacts(contacts: List<ContactInfo>) {
        withContext(Dispatchers.IO) {
            runCatching {
                val cursor = applicationContext.contentResolver
                contacts.forEach { contact ->
                    val name = contact.name.ifBlank { contact.phoneNumber }
                    val number = contact.phoneNumber
                    val department = contact.department
                    ContentValues().apply {
                        put("display_name", name)
                        put("phone_number", number)
                        put("department", department)
                    }.also { cursor.insert(ContactContract.URI_TABLE, it) }
                }
                // Departments are numbered in first-appearance order and blank ones are dropped.
                // For example, Sales, "", Sales, IT gives Sales with id 0 and 2 contacts, and IT
                // with id 1 and 1 contact.
                contacts.groupBy { it.department }.filterNot { it.key.isBlank() }.toList()
                    .mapIndexed { idx, (depName, depContacts) ->
                        DepartmentDto(idx.toLong(), depName, depContacts.size)
                    }.also { ContactsPreferences.getInstance().saveDepartments(it) }
            }
                .onSuccess { Logger.d(TAG, "contacts saved") }
                .onFailure { Logger.e(TAG, "failed to save contacts: $it") }
        }
    }

    /**
     * Loads rows with a non-empty phone_number, sorted by display_name. A null cursor yields an
     * empty list.
     */
    suspend fun getContacts(): List<ContactInfo> {
        return withContext(Dispatchers.IO) {
            runCatching {
                return@runCatching applicationContext.contentResolver
                    .query(
                        ContactContract.URI_TABLE,
                        ContactContract.PROJECTION,
                        "phone_number != ''",
                        null,
                        "display_name"
                    )
                    ?.let { getContacts(it, false) }
                       ?: listOf()
            }
                .onSuccess {
                    Logger.d(TAG, "contacts loaded. Contacts count: ${it.size}")
                }
                .onFailure {
                    Logger.e(TAG, "failed to load contacts: $it")
                    // Returning here skips getOrThrow and toFixed, so a failed load yields an
                    // empty list instead of throwing.
                    return@withContext listOf()
                }
                .getOrThrow()
                .toFixed()
        }
    }
}
