/*
 * A websocket payload, either binary as an okio ByteString or text, so a when over the sealed
 * interface covers both.
 */
package org.cyberix.android.app.websocket

import okio.ByteString

sealed interface WebSocketMessage {

    @JvmInline
    value class BytesMessage(val value: ByteString) : WebSocketMessage

    @JvmInline
    value class StringMessage(val value: String) : WebSocketMessage
}
