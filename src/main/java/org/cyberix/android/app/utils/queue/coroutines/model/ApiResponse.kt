/*
 * Holds an HTTP call's outcome as plain fields; every field has a default, so an empty instance
 * reads as code 0 and unsuccessful.
 */
package org.cyberix.android.app.utils.queue.coroutines.model

import okhttp3.Response
import okhttp3.internal.http2.Header

data class ApiResponse(
    val code: Int = 0,
    val isSuccessful: Boolean = false,
    val message: String? = null,
    val body: String? = null,
    val errorBody: String? = null,
    val rawResponse: Response? = null,
    val headers: List<Header> = emptyList()
) {
    /**
     * Quotes each value and prints headers before rawResponse; a null message or body shows as
     * 'null'.
     */
    override fun toString(): String {
        return "ApiResponse(code='$code', " +
                "isSuccessful='$isSuccessful', " +
                "message='$message', " +
                "body='$body', " +
                "errorBody='$errorBody', " +
                "headers='$headers', " +
                "rawResponse='$rawResponse')"
    }
}
