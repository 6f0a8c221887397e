// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.util.downloadService.util

import android.net.Uri

fun fileSizeMb(uri: Uri) = DownloadServiceUtilKt.fileSizeMb(uri)
