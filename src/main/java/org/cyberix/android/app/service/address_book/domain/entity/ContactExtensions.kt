/*
 * Joins a contact's non-null last, first and middle names with single spaces into one display
 * name.
 */
package org.cyberix.android.app.service.address_book.domain.entity

fun AddressBookRecord.Contact.getName(): String =
    listOfNotNull(lastName, firstName, middleName).joinToString(" ")
