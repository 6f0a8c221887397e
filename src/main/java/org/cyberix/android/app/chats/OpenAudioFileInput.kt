/*
 * Opens the named private app file through the context each time it is invoked.
 */
package org.cyberix.android.app.chats

import android.content.Context
import java.io.InputStream

class OpenAudioFileInput(
    private val context: Context,
    private val fileName: String
) : () -> InputStream {
    override fun invoke(): InputStream {
        return context.openFileInput(fileName)
    }
}
