package org.cyberix.android.app.elph.sip

import org.jetbrains.annotations.NonNls

/**
 * Строка по умолчанию
 */
const val UNKNOWN = "Unknown"

/**
 * Регулярное выражение для поиска номера
 */
val sipUri = "sip:(.+)".toRegex()

/**
 * Регулярное выражение для поиска подстроки, когда имя есть
 */
val sipUriWithName = "\"(.+)\".*sip:.*".toRegex()

/**
 * Регулярное выражение для поиска подстроки, когда имени нет
 */
val sipUriWithoutName = "sip:(.+)@.*".toRegex()

/**
 * Выделение номера. Отделяется номер из строки [sipUri]
 */
@get:NonNls
val String.remoteUriPart: String
    get() = sipUri.find(this)?.groupValues?.getOrNull(1)?.substringBeforeLast('>')?.substringBeforeLast(';') ?: UNKNOWN

/**
 * Выделение имени. Отделяется имя из строки [sipUriWithName] и [sipUriWithoutName]
 */
@get:NonNls
val String.namePart: String
    get() = sipUriWithName.find(this)?.groupValues?.getOrNull(1)
        ?: sipUriWithoutName.find(this)?.groupValues?.getOrNull(1)
        ?: UNKNOWN

/**
 * Разделение номера и домена. Возвращает часть строки до '@'
 */
@get:NonNls
val String.sipName: String
    get() = substringBefore('@')

/**
 * Разделение номера и домена. Возвращает часть строки до '@'
 */
@get:NonNls
val String.phoneNumber: String
    get() = substringBefore('@')


/**
 * Выделение идентификатора конференции из строки вида "<sip:conf-id%3...@...>"
 * @return идентификатор конференции или исходная строка
 */
@get:NonNls
val String.conferenceId: String
    get() = if (startsWith("<sip:conf-id%3")) {
        // Skips the 14-character prefix plus one more character, so "<sip:conf-id%3A42@host>"
        // gives "42". The result ends at the last '@', which must come after that point or
        // substring throws.
        substring(indexOf("<sip:conf-id%3") + 15, lastIndexOf("@"))
    } else {
        // Any other string, including an empty one, is returned unchanged.
        this
    }
