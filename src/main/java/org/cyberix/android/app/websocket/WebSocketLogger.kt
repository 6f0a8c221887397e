/*
 * Logging callbacks for the websocket code. The methods d, i, v and w take a tag and a message,
 * while e and f also take a throwable that defaults to null.
 */
package org.cyberix.android.app.websocket

interface WebSocketLogger {

    fun d(tag: String, message: String)

    fun i(tag: String, message: String)

    fun v(tag: String, message: String)

    fun w(tag: String, message: String)

    fun e(tag: String, message: String, throwable: Throwable? = null)

    fun f(tag: String, message: String, throwable: Throwable? = null)
}
