/*
 * Wraps a result as exactly one of success with data, error, or loading.
 */
package org.cyberix.android.app.utils.response

sealed interface Response<out D, out E> {
    data class Success<D>(val data: D) : Response<D, Nothing>

    data class Error<E>(val error: E) : Response<Nothing, E>

    data object Loading : Response<Nothing, Nothing>
}
