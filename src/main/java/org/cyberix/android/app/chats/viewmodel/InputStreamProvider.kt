/*
 * Wraps a stream-producing function so each invocation calls it again and returns its result,
 * which may be null.
 */
package org.cyberix.android.app.chats.viewmodel

import java.io.InputStream

internal class InputStreamProvider(
    private val inputStream: () -> InputStream?
) : () -> InputStream? {

    override operator fun invoke() = inputStream()
}
