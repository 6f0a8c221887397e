/*
 * Serializable department record with its id, name and contact count.
 */
package org.cyberix.android.app.elph.contacts.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class DepartmentDto(
    val id: Long,
    val name: String,
    val contactsCount: Int
)
