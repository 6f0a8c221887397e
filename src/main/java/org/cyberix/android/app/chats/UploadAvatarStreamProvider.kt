/*
 * Wraps the provider in a new lambda, so no stream is requested until that lambda runs, and each
 * run requests another.
 */
package org.cyberix.android.app.chats

import java.io.InputStream

fun uploadAvatarStreamProvider(
    inputStreamProvider: () -> InputStream
): () -> InputStream = { inputStreamProvider() }
