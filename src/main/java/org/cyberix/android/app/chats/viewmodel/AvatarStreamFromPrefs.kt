/*
 * Opens a fresh input stream for a stored content URI string through the context's content
 * resolver each time it is invoked.
 */
package org.cyberix.android.app.chats.viewmodel

import android.content.Context
import android.net.Uri
import java.io.InputStream

internal class AvatarStreamFromPrefs(
    private val context: Context,
    private val uri: String,
) : () -> InputStream? {

    /**
     * The result may be null, and opening can throw if the provider cannot reach the content.
     */
    override operator fun invoke() = context.contentResolver.openInputStream(Uri.parse(uri))
}
