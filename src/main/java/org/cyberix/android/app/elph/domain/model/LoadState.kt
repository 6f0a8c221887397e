/*
 * Represents an asynchronous load as not loaded with a placeholder value, in progress, succeeded
 * with a value, or failed with a cause.
 */
package org.cyberix.android.app.elph.domain.model

sealed interface LoadState<out T> {

    data class NotLoaded<T>(val value: T) : LoadState<T>

    data object Loading : LoadState<Nothing>

    data class Success<T>(val value: T) : LoadState<T>

    data class Failure(val cause: Throwable) : LoadState<Nothing>
}
