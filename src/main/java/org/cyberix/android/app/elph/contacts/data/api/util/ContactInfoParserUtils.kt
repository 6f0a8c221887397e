package org.cyberix.android.app.elph.contacts.data.api.util

private val delimitersRegex = Regex("[\n\r\t]")
private val multipleWhitespacesRegex = Regex("\\s{2,}")

/**
 * Обрезает строку, удаляет разделители и схлопывает повторяющиеся пробелы
 */
fun CharSequence.toFixedString(): String =
    multipleWhitespacesRegex.replace(delimitersRegex.replace(trim(), ""), " ")
