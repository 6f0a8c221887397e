/*
 * Wraps one OkHttp web socket so that many coroutine collectors can share it. Building an instance
 * opens the connection right away. The inner listener turns OkHttp callbacks into state updates on
 * a StateFlow and pushes incoming text or binary frames into a shared flow. Each call to subscribe
 * builds a cold flow that relays the shared flow until the state reaches Closed or ClosedDueError.
 * Sending, closing and cancelling go straight to the socket, and the listener then keeps the state
 * current.
 */
package org.cyberix.android.app.websocket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket

import okio.ByteString

/**
 * Internal implementation of [SharedWebSocket]
 */
internal class SharedWebSocketImpl private constructor(
    client: OkHttpClient,
    override val request: Request,
    override val logger: WebSocketLogger?,
) : SharedWebSocket {

    /**
     * Instance factory. Create new instances of [SharedWebSocketImpl]
     */
    class Factory : SharedWebSocket.Factory {
        override fun newSharedWebSocket(
            okHttpClient: OkHttpClient,
            request: Request,
            logger: WebSocketLogger?
        ): SharedWebSocketImpl = SharedWebSocketImpl(
            client = okHttpClient,
            request = request,
            logger = logger,
        )
    }

    private companion object {
        private val TAG = SharedWebSocket::class.simpleName!!
    }

    /**
     * The handshake starts here as soon as the instance is constructed, because newWebSocket
     * begins connecting at once; there is no separate connect step.
     */
    private val webSocket = client.newWebSocket(
        request = request,
        listener = Listener()
    )

    /**
     * With no replay, frames that arrive while nobody is subscribed are lost, and a late
     * subscriber sees only later frames. The unbounded extra buffer lets tryEmit from the socket's
     * reader thread succeed without suspending while collectors lag.
     */
    private val messageBufferedFlow = MutableSharedFlow<WebSocketMessage>(
        extraBufferCapacity = Int.MAX_VALUE
    )

    private fun onNewMessage(message: WebSocketMessage) {
        logger?.i(TAG, "new message from $this: $message")
        // tryEmit returns false only when the buffer is full. With no subscribers it returns true
        // and the frame is simply discarded.
        val messageReceivedByAtLeastOneCollector = messageBufferedFlow.tryEmit(value = message)
        if (!messageReceivedByAtLeastOneCollector) {
            logger?.f(
                tag = TAG, message = "message $message doesn't emitted to subscribers. " +
                        "Message buffer overflowed!", throwable = IllegalStateException("message buffer overflowed")
            )
        }
    }

    private val _state = MutableStateFlow<WebSocketState>(WebSocketState.Created)
    override val state = _state.asStateFlow()

    override val subscriptionCount: StateFlow<Int> = messageBufferedFlow.subscriptionCount

    /**
     * Reads the number of bytes of outgoing messages that are queued but not yet transmitted.
     */
    override val queueSize: Long
        get() = (webSocket as RealWebSocket).queueSize()

    private fun onStateChanged(state: WebSocketState) {
        if (state is WebSocketState.ClosedDueError) {
            logger?.e(tag = TAG, message = "$this: $state", throwable = state.error)
        } else logger?.i(tag = TAG, message = "$this: $state")
        _state.value = state
    }

    override fun cancel() {
        (webSocket as RealWebSocket).cancel()
        logger?.i(tag = TAG, message = "initiated canceling $this")
    }

    /**
     * Returns false when a close has already begun or the socket was cancelled. The final Closed
     * state arrives later through the listener.
     */
    override fun close(code: Int, reason: String): Boolean {
        val isCloseSuccessfully = (webSocket as RealWebSocket).close(
            code = code,
            reason = reason,
        )
        logger?.i(tag = TAG, message = "initiated closing $this")
        return isCloseSuccessfully
    }

    /**
     * The result is false when the message could not be queued, for example after closing began.
     * It is logged as sent either way.
     */
    override fun send(message: WebSocketMessage): Boolean {
        val isSendSuccessfully = when (message) {
            is WebSocketMessage.StringMessage -> webSocket.send(text = message.value)
            is WebSocketMessage.BytesMessage -> (webSocket as RealWebSocket).send(bytes = message.value)
        }
        logger?.i(TAG, "message $message sent to $this")
        return isSendSuccessfully
    }

    override fun subscribe(): Flow<WebSocketMessage> {
        // Each collector gets its own channel fed from the shared flow, so subscribing never
        // replays earlier frames.
        return channelFlow<WebSocketMessage> {

            messageBufferedFlow
                .run {
                    if (logger != null) {
                        onSubscription { logger.i(TAG, "new subscriber on $this") }
                            .onCompletion { logger.i(TAG, "subscriber removed from $this") }
                    } else this
                }
                .onEach { message -> send(element = message) }
                .launchIn(this)

            // Because state is a StateFlow, a subscriber that starts after the socket has closed
            // sees the closed value at once and completes immediately. A Closing state alone does
            // not end the stream.
            state.filter { state -> state is WebSocketState.Closed || state is WebSocketState.ClosedDueError }
                .onEach { close() }
                .launchIn(this)

            // Keeps the producer running until the state watcher closes the channel or the
            // collector cancels, and either one cancels both launched jobs.
            awaitClose()
        }
            .buffer(capacity = Int.MAX_VALUE)
            .flowOn(Dispatchers.IO)
    }

    /**
     * Callbacks run on OkHttp's threads. Each one maps its arguments to a state or a message and
     * hands it to the outer instance.
     */
    inner class Listener : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            onStateChanged(state = WebSocketState.Closed(code, reason))
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            onStateChanged(state = WebSocketState.Closing(code, reason))
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            onStateChanged(state = WebSocketState.ClosedDueError(t, response))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            onNewMessage(WebSocketMessage.StringMessage(text))
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            onStateChanged(state = WebSocketState.Opened(response))
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            onNewMessage(WebSocketMessage.BytesMessage(bytes))
        }
    }

    /**
     * queueSize and subscriptionCount are read live, so the text changes as traffic flows and
     * subscribers come and go.
     */
    override fun toString(): String = buildString {
        append("SharedWebSocket#${this@SharedWebSocketImpl.hashCode()}")
        append('(')
        append("queueSize: ${queueSize}, ")
        append("subscriptionCount: ${subscriptionCount.value}")
        append(')')
    }
}
