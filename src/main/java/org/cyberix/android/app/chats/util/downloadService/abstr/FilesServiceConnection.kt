/*
 * Tracks the binding state of the file-loading service and passes the connection on to registered
 * subscribers. A binding callback sets the connected flag, calls the subclass hook, then notifies
 * every subscriber with FileLoadingService.instance. A subscriber added after connection triggers
 * a notification at once.
 */
package org.cyberix.android.app.chats.util.downloadService.abstr

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import java.util.ArrayList

import org.cyberix.android.app.chats.util.downloadService.FileLoadingService

abstract class FilesServiceConnection : ServiceConnection {
    private var isConnected: Boolean = false 
    private val connectionSubs: ArrayList<FilesServiceConnectSubscriber> = ArrayList()

    private fun notifySubs() {
        // Nothing is sent while the static instance is unset, even if binding has already reported
        // a connection.
        if (FileLoadingService.instance == null) return
        connectionSubs.forEach {
            it.onConnected(FileLoadingService.instance!!)
        }
    }

    fun addSubscriber(sub: FilesServiceConnectSubscriber) {
        // Any subscriber with an equal tag is replaced, so re-adding under one tag keeps a single
        // entry; a late join renotifies the whole list.
        connectionSubs.removeIf { it == sub }
        connectionSubs.add(sub)
        if (isConnected) {
            notifySubs()
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        isConnected = true
        onConnected(name, binder)
        notifySubs()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        isConnected = false
        onDisconnected(name)
    }

    abstract fun onConnected(name: ComponentName?, binder: IBinder?)
    abstract fun onDisconnected(name: ComponentName?)

    abstract fun stopService()

    fun removeSubscriber(tag: String) {
        // An empty tag matches nothing, so untagged subscribers are never removed here.
        connectionSubs.removeIf { tag.isNotEmpty() && tag == it.tag }
    }
}
