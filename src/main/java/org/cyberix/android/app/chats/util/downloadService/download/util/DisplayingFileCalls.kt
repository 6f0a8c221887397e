// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.util.downloadService.download.util

fun humanReadableByteCountBin(bytes: Long): String = DisplayingFileKt.humanReadableByteCountBin(bytes)
