/*
 * Phone record whose number comes from the JSON key digits; only description is nullable.
 */
package org.cyberix.android.app.address_book.model

import com.google.gson.annotations.SerializedName

data class FullPhoneInfo(
    val id: String,
    @SerializedName("contact_id")val contactId: Int,
    @SerializedName("label_id")val labelId: Int,
    @SerializedName("digits")val number: String,
    val description: String? = null
)
