/*
 * Wraps a suspend call, a flow or a Result so callers can attach success and failure callbacks.
 * The suspend and Result variants return the Result unchanged after the matching callback runs.
 * The flow variant calls onSuccess for each element and onFailure on an upstream error.
 */
package org.cyberix.android.app.service.common.logging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

suspend inline fun <T> withLogging(
    crossinline block: suspend () -> T,
    crossinline onSuccess: (T) -> Unit = {},
    crossinline onFailure: (Throwable) -> Unit = {}
): Result<T> = runCatching { block() }
    .onSuccess { onSuccess(it) }
    .onFailure { t -> onFailure(t) }

fun <T> Flow<T>.withLogging(
    onSuccess: (T) -> Unit = {},
    onFailure: (Throwable) -> Unit = {},
    rethrow: Boolean = true
): Flow<T> = onEach {
    onSuccess(it)
}.catch {
    onFailure(it)
    // When rethrow is false, the error is swallowed and the flow completes normally after the
    // elements already emitted.
    if (rethrow) throw it
}

inline fun <T> Result<T>.withLogging(
    crossinline onSuccess: (T) -> Unit = {},
    crossinline onFailure: (Throwable) -> Unit = {}
): Result<T> = onSuccess(onSuccess)
    .onFailure { t -> onFailure(t) }

@JvmName("withLoggingResult")
inline fun <T> withLogging(
    result: Result<T>,
    crossinline onSuccess: (T) -> Unit = {},
    crossinline onFailure: (Throwable) -> Unit = {}
): Result<T> = result.withLogging(onSuccess, onFailure)
