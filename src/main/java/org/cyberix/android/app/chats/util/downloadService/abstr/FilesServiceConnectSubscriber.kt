/*
 * Base for callbacks that receive the file-loading service once it is connected; two subscribers
 * count as equal when their tags match.
 */
package org.cyberix.android.app.chats.util.downloadService.abstr

import org.cyberix.android.app.chats.util.downloadService.FileLoadingService

abstract class FilesServiceConnectSubscriber(
        val tag: String = ""
) {
    abstract fun onConnected(service: FileLoadingService)


    override fun equals(other: Any?): Boolean {
        return tag == (other as FilesServiceConnectSubscriber).tag
    }
}
