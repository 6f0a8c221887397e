/*
 * Extension helpers that search, narrow and tidy lists of ContactInfo, and map a database contact
 * entity to one.
 */
package org.cyberix.android.app.elph.utils

import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.db.entity.ContactEntity
import org.cyberix.android.app.elph.domain.core.isSatisfyQuery

/**
 * A blank query returns the same list. Otherwise a contact matches on a case-insensitive
 * phone-number substring, or when isSatisfyQuery accepts its name or department.
 */
fun List<ContactInfo>.filter(query: String): List<ContactInfo> =
    if (query.isBlank()) {
        this
    } else {
        asIterable().filter {
            it.phoneNumber.contains(query, true) ||
                it.name.isSatisfyQuery(query) ||
                it.department.isSatisfyQuery(query)
        }
    }

fun List<ContactInfo>.filterByDepartment(department: String): List<ContactInfo> =
    if (department.isBlank()) this else filter { it.department == department }

/**
 * For example, "  Ann\t  Lee " trims to "Ann\t  Lee", then dropping the tab gives "Ann  Lee", then
 * collapsing spaces gives "Ann Lee". A bare line break between words joins them, so "Ann\nLee"
 * becomes "AnnLee". Other fields are copied as they are.
 */
fun ContactInfo.fix(): ContactInfo {
    var trimmedName = name.trim()
    trimmedName = trimmedName.replace("[\n\r\t]".toRegex(), "")
    trimmedName = trimmedName.replace("\\s{2,}".toRegex(), " ")

    return copy(name = trimmedName)
}

fun List<ContactInfo>.getFixedContactList() = this.map {
    it.fix()
}

/**
 * isFeatured is always false here.
 */
private fun ContactEntity.toContactInfo() = ContactInfo(
    id = this.id,
    name = this.name,
    phoneNumber = this.phoneNumber,
    department = this.department,
    departmentIndex = this.departmentIndex,
    isFeatured = false
)
