// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.util

import chat.rocket.common.model.Token

fun getGlideUrl(url: String, token: Token) = GlideUtilsKt.getGlideUrl(url, token)
fun userAvatarDiskKeyStrategy() = GlideUtilsKt.userAvatarDiskKeyStrategy()
