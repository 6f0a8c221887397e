/*
 * Models one contact, with Gson mapping snake_case JSON keys such as contact_name onto camelCase
 * properties through SerializedName.
 */
package org.cyberix.android.app.address_book.model

import com.google.gson.annotations.SerializedName

/**
 * Only id, uuid, sourceId, contactName, description and photo lack defaults; every other field is
 * nullable, defaults to null, and the lists are mutable.
 */
data class Contact(
    val id: Long,
    val uuid: String,
    @SerializedName("source_id")val sourceId: Int,
    @SerializedName("contact_name")val contactName: String,
    @SerializedName("first_name")val firstName: String? = null,
    @SerializedName("middle_name")val middleName: String? = null,
    @SerializedName("last_name")val lastName: String? = null,
    val description: String,
    val phones: MutableList<Phone>? = null,
    val photo: String,
    val emails: MutableList<Email>? = null,
    val categories: MutableList<String>? = null,
    val addresses: MutableList<Address>? = null,
    val messangers: MutableList<Messanger>? = null,
    val avatar: Avatar? = null,
    val gender: String? = null,
    val org: String? = null,
    val birthday: String? = null,
    val company: String? = null,
    val position: String? = null
)
