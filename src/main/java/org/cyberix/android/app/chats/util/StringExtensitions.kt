/*
 * Extension functions on Int and String that pick localized count labels, map a file name's
 * extension to a MIME type, normalize server URLs to a chosen scheme, and share text through the
 * system chooser. The count formatters read string resources from the Context passed in. Each URL
 * normalizer returns an empty string for empty input and passes some already-prefixed inputs
 * through untouched. Otherwise it adds or swaps a scheme, trims, then strips every trailing slash.
 * None of the functions keep state, so they can be called in any order.
 */
package org.cyberix.android.app.chats.util

import android.content.Context
import android.content.Intent
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger

/**
 * Only an exact count of 1 picks the singular reaction label; 0 and every other value, negatives
 * included, get the general label.
 */
fun Int.formatReactionsCount(context: Context): String {
    return when (this) {
        1 -> context.getString(R.string.views_quantity_reaction_one)
        else -> context.getString(R.string.views_quantity_reaction)
    }
}

/**
 * Three buckets: 1, then 2 through 4 inclusive, then everything else, so 0, 5 and 21 all map to
 * the many label.
 */
fun Int.formatViewsCount(context: Context): String {
    return when (this) {
        1 -> context.getString(R.string.views_quantity_one)
        in 2..4 -> context.getString(R.string.views_quantity_some)
        else -> context.getString(R.string.views_quantity_many)
    }
}

fun String.getMimeTypeFromExtension(): String {
    try {
        // Takes the text after the last dot; with no dot lastIndexOf gives -1, so "readme" is used
        // whole and falls to the else branch. Matching is case-sensitive, so "PHOTO.JPG" yields
        // "JPG", which is not listed.
        val type = substring(lastIndexOf('.') + 1)
        // An unknown extension returns the literal "file", not an empty string.
        return when (type) {
            "doc" -> {
                "application/msword"
            }
            "docx" -> {
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            }
            "jpg" -> {
                "image/jpg"
            }
            "png" -> {
                "image/png"
            }
            "jpeg" -> {
                "image/jpeg"
            }
            "pdf" -> {
                "application/pdf"
            }
            "mp3" -> {
                "audio/mp3"
            }
            "mp4" -> {
                "video/mp4"
            }
            "svg" -> {
                "image/svg+xml"
            }
            "txt" -> {
                "text/plain"
            }
            "zip" -> {
                "application/zip"
            }
            "tif" -> {
                "image/tiff"
            }
            "tiff" -> {
                "image/tiff"
            }
            "bmp" -> {
                "image/bmp"
            }
            "webp" -> {
                "image/webp"
            }
            "wav" -> {
                "audio/wav"
            }
            "weba" -> {
                "audio/webm"
            }
            "webm" -> {
                "video/webm"
            }
            "3g2" -> {
                "video/3gpp2"
            }
            "3gp" -> {
                "video/3gpp"
            }
            "avi" -> {
                "video/avi"
            }
            "rar" -> {
                "application/vnd.rar"
            }
            "midi" -> {
                "audio/midi"
            }
            "mid" -> {
                "audio/midi"
            }
            "rtf" -> {
                "application/rtf"
            }
            "aac" -> {
                "audio/aac"
            }
            "gif" -> {
                "image/gif"
            }
            "abw" -> {
                "application/x-abiword"
            }
            "apk" -> {
                "application/vnd.android.package-archive"
            }
            "ogx" -> {
                "application/ogg"
            }
            "oga" -> {
                "audio/ogg"
            }
            "ogv" -> {
                "video/ogg"
            }
            "opus" -> {
                "audio/opus"
            }
            "htm" -> {
                "text/html"
            }
            "html" -> {
                "text/html"
            }
            "xml" -> {
                "application/xml"
            }
            "ttf" -> {
                "font/ttf"
            }
            "woff" -> {
                "font/woff"
            }
            "woff2" -> {
                "font/woff2"
            }
            "xls" -> {
                "application/vnd.ms-excel"
            }
            "xlsx" -> {
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            }
            "odp" -> {
                "application/vnd.oasis.opendocument.presentation"
            }
            "ods" -> {
                "application/vnd.oasis.opendocument.spreadsheet"
            }
            "odt" -> {
                "application/vnd.oasis.opendocument.text"
            }
            "ppt" -> {
                "application/vnd.ms-powerpoint"
            }
            "pptx" -> {
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            }
            "ts" -> {
                "video/mp2t"
            }
            "csv" -> {
                "text/csv"
            }
            else -> {
                "file"
            }
        }
    } catch (e: Exception) {
        // The failure path returns an empty string, which callers can tell apart from the "file"
        // result for an unknown extension.
        Logger.e("Mime type", "Error with type uri file $this mimeType is empty")
        return ""
    }
}

fun String.isEmptyLog(): Boolean {
    // Only the exact text "{}" counts; "{ }" or "" returns false.
    return this == "{}"
}

fun String.setCorrectedHttpUrl(): String {
    if (this.isEmpty()) return ""
    if (this.startsWith("http://")) return this
    var url = when {
        this.startsWith("https://") -> "http://" + this.substring(8)
        // Any input not starting with "http" gets the prefix; one like "httpfoo" starts with
        // "http" and is kept unchanged apart from trimming.
        !this.startsWith("http") -> "http://$this"
        else -> this
    }.trim()
    // strip trailing slashes
    while(url.endsWith("/")){
        url = url.dropLast(1)
    }
    return url
}

fun String.setCorrectedHttpsUrl(): String {
    if (this.isEmpty()) return ""
    if (this.startsWith("http://")) return this
    var url =  when{
        !this.startsWith("https") -> "https://$this"
        else -> this
    }.trim()
    while(url.endsWith("/")){
        url = url.dropLast(1)
    }
    return url
}

/**
 * Gives this top-level overload its own JVM name, since it and the extension would otherwise both
 * compile to a static setCorrectedHttpsUrl(String) in the same file class.
 */
@JvmName("setCorrectedHttpsUrlOf")
fun setCorrectedHttpsUrl(url: String): String = url.setCorrectedHttpsUrl()

fun String.setCorrectedWssUrl(): String {
    if (this.isEmpty()) return ""
    if (this.startsWith("wss://")) return this
    if (this.startsWith("ws://")) return this
    if (this.startsWith("http://")) return "ws://" + this.substring(7)
    if (this.startsWith("https://")) return "wss://" + this.substring(8)

    var url =  when{
        !this.startsWith("wss") -> "wss://$this"
        else -> this
    }.trim()

    while(url.endsWith("/")){
        url = url.dropLast(1)
    }

    return url
}

fun String.setHttpsFromHttpUrl() : String {
    if (this.isEmpty()) return ""
    if (this.startsWith("https://")) return this
    var url = when {
        this.startsWith("http://") -> "https://" + this.substring(7)
        !this.startsWith("http") -> "https://$this"
        else -> this
    }.trim()

    while(url.endsWith("/")){
        url = url.dropLast(1)
    }

    return url
}

fun String.share(context: Context){
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        // this@share is needed because inside apply, this refers to the Intent, not the string.
        putExtra(Intent.EXTRA_TEXT, this@share)
    }
    // Wrapping in a chooser makes the system show the app picker with an empty title instead of
    // sending straight to a default handler.
    val shareIntent = Intent.createChooser(sendIntent, "")
    context.startActivity(shareIntent)
}
