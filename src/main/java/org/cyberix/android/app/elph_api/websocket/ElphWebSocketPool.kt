/*
 * Caches one web socket per request and service type pair, and creates it through the Impl factory
 * on a miss. get reads the map under the mutex by blocking the calling thread. On a miss it
 * returns the new socket at once, while a coroutine in the pool's own scope stores the socket and
 * watches its state. When that state becomes closed, normally or by error, the watcher removes the
 * key and ends itself. All reads and writes of the map go through the mutex.
 */
package org.cyberix.android.app.elph_api.websocket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.websocket.WebSocketState

internal class ElphWebSocketPool {

    private companion object {
        private val TAG = ElphWebSocketPool::class.simpleName!!
    }

    private val localCoroutineScope = CoroutineScope(context = Dispatchers.Default)

    /**
     * As a data class, equality and hashing come from request and serviceType, so a lookup hits
     * only when both equal those of a stored key.
     */
    internal data class Key(val request: Request, val serviceType: ServiceType)

    /**
     * Serialises the writes to instances made from pool coroutines and the read in get. No owner
     * is passed, since a second lock with the same owner throws instead of waiting.
     */
    private val mutex = Mutex()
    private val instances = mutableMapOf<Key, ElphWebSocket>()
    private val factory = ElphWebSocketImpl.Factory()

    private suspend fun addNewWebSocket(key: Key, socket: ElphWebSocket): ElphWebSocket? {
        return mutex.withLock {
            // put returns the socket previously held under this key, or null, so the log below
            // runs only when an existing entry was replaced.
            instances.put(key, socket)
        }?.also { oldValue ->
            val request = key.request
            val type = key.serviceType
            Logger.i(TAG, "$type new web socket $oldValue with request $request added to $this")
        }
    }

    internal suspend fun removeWebSocket(key: Key): ElphWebSocket? {
        return mutex.withLock {
            instances.remove(key)
        }?.also { value ->
            val request = key.request
            val type = key.serviceType
            Logger.i(TAG, "$type web socket $value with request $request was removed from $this")
        }
    }

    fun get(okHttpClient: OkHttpClient, request: Request, serviceType: ServiceType): ElphWebSocket {
        val key = Key(request, serviceType)

        // runBlocking blocks the calling thread until the mutex is free, so calling get from a
        // coroutine that holds this mutex would deadlock.
        return runBlocking { mutex.withLock { instances[key] } } ?: factory.newElphWebSocket(okHttpClient, request, serviceType).let { ws ->
            localCoroutineScope.launch {
                addNewWebSocket(key, ws).also {
                    // Once the web socket has been closed remove it from the pool
                    // and stop watching its state
                    ws.state.filter { state ->
                        state is WebSocketState.Closed || state is WebSocketState.ClosedDueError
                    }.onEach {
                        removeWebSocket(key)
                        // Cancelling the launched coroutine ends collect after the first closed
                        // state, so removal runs once for this socket.
                        this@launch.cancel()
                    }.collect()
                }
            }
            // Returned before the coroutine has stored it, so the map may not hold it yet.
            ws
        }
    }
}
