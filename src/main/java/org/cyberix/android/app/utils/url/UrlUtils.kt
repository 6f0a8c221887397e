package org.cyberix.android.app.utils.url

fun String.getWithoutProtocol(): String {
    return this.getWithoutSchema().substringAfter("//")
}

fun String.getWithoutSchema(): String {
    // Without a colon, the whole string is returned unchanged.
    return this.substringAfter(':', this)
}
