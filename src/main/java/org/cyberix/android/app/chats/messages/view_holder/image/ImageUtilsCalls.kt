// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.messages.view_holder.image

import android.content.Context
import android.widget.ImageView
import org.cyberix.android.app.chats.messages.payloads.MessagePayload

fun createImageThumbnail(payload: MessagePayload, view: ImageView, context: Context) = ImageUtilsKt.createImageThumbnail(payload, view, context)
fun Context.getImageDimensionsFromFileName(fileName: String) = ImageUtilsKt.getImageDimensionsFromFileName(this, fileName)
