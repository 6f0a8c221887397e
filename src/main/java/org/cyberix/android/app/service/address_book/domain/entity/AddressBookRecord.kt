/*
 * Models address book entries as a sealed hierarchy of contacts and groups, each keyed by an ID
 * that pairs a Kind with a string value.
 */
package org.cyberix.android.app.service.address_book.domain.entity

/**
 * Sealed interface для единой записи адресной книги.
 */
sealed interface AddressBookRecord {

    val id: ID

    /**
     * Data class equality compares both fields, so a contact and a group sharing the same value
     * string still have unequal IDs.
     */
    data class ID(
        val type: Kind,
        val value: String,
    )

    data class Contact(
        override val id: ID,

        val lastName: String?,
        val firstName: String?,
        val middleName: String?,

        val department: String? = null,

        val phones: List<Phone>,

        val isFavorite: Boolean
    ) : AddressBookRecord

    data class Group(
        override val id: ID,
        val name: String?
    ) : AddressBookRecord

    enum class Kind {
        CONTACT,
        GROUP
    }

    data class Phone(
        val type: String?,
        val number: String?
    )
}
