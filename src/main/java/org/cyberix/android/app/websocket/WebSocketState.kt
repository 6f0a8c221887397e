/*
 * Lists the connection lifecycle states of a websocket as a sealed set. Created, Opened and
 * ClosedDueError refer to the OkHttp Response type. Each state overrides toString to give a
 * readable log line.
 */
package org.cyberix.android.app.websocket

import okhttp3.Response

sealed interface WebSocketState {

    data object Created : WebSocketState {
        override fun toString(): String {
            return "created"
        }
    }

    data class Opened(val response: Response) : WebSocketState {

        override fun toString(): String {
            return "opened. Response: $response"
        }
    }

    /**
     * Closing and Closed both carry the close code and reason. Only their toString text tells them
     * apart.
     */
    data class Closing(val code: Int, val reason: String) : WebSocketState {

        override fun toString(): String {
            return "closing with code $code and reason: $reason"
        }
    }

    data class Closed(val code: Int, val reason: String) : WebSocketState {

        override fun toString(): String {
            return "gracefully closed with code $code and reason: $reason"
        }
    }

    data class ClosedDueError(val error: Throwable, val response: Response?) : WebSocketState {

        override fun toString(): String {
            // The response is nullable, so the text includes it only when one exists.
            return if (response != null) {
                "closed due $error. Response: $response"
            } else {
                "closed due $error"
            }
        }
    }
}
