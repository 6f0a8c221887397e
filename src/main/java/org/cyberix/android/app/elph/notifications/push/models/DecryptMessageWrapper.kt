/*
 * Gson-parsed message body: JSON key "uid" fills userId, and only payload is non-nullable.
 */
package org.cyberix.android.app.elph.notifications.push.models

import com.google.gson.annotations.SerializedName

data class DecryptMessageWrapper(
    val payload: MetaInfo,
    val text: String?,

    @SerializedName("uid")
    val userId: String?,

    val title: String?
)
