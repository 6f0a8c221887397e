// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.db.util

import org.cyberix.android.app.chats.db.model.MessageEntity

fun getAttachment(message: MessageEntity) = AttachmentUtilKt.getAttachment(message)
