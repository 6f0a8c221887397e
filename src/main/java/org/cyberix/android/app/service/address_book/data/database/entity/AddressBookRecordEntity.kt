/*
 * Models address book records as contacts or groups that share an id and a source tag; contacts
 * hold phone lists, and only Phone is marked for kotlinx serialization.
 */
package org.cyberix.android.app.service.address_book.data.database.entity

import kotlinx.serialization.Serializable

interface AddressBookRecordEntity {

    val id: String
    val source: Source

    /**
     * Contact defaults to LOCAL source, while Group has no default, so code building service
     * contacts must pass SERVICE explicitly.
     */
    data class Contact(
        override val id: String,
        val lastName: String?,
        val firstName: String?,
        val middleName: String?,
        val phones: List<Phone>,
        val department: String? = null,
        val isFavorite: Boolean = false,
        override val source: Source = Source.LOCAL
    ) : AddressBookRecordEntity

    data class Group(
        override val id: String,
        val name: String?,
        override val source: Source
    ) : AddressBookRecordEntity

    @Serializable
    data class Phone(
        val type: String?,
        val number: String,
    )

    enum class Source { LOCAL, SERVICE }
}
