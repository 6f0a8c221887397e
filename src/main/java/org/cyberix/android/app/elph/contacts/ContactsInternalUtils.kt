package org.cyberix.android.app.elph.contacts

import java.util.regex.Pattern
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo

fun List<ContactInfo>.toFixed() = this.map { it.toFixed() }

// Trims the name, drops line breaks and tabs, and collapses repeated whitespace into one space.
fun ContactInfo.toFixed(): ContactInfo {
    val trimmed = name.trim()
    // Breaks are deleted, not replaced, so "Ann\nLee" becomes "AnnLee".
    val nnt = Pattern.compile("[\n\r\t]").matcher(trimmed).replaceAll("")
    val space = Pattern.compile("\\s{2,}").matcher(nnt).replaceAll(" ")
    return copy(name = space)
}
