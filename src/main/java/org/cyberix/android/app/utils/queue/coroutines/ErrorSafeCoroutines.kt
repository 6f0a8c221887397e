package org.cyberix.android.app.utils.queue.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Выполняет блок кода в корутине и возвращает [Deferred] с его результатом.
 * Целевые лямбды по умолчанию выполняются в том же контексте, что и блок
 *
 * @param context контекст, относительно которого будет создана корутина
 * @param start режим создания корутины
 * @param onStart лямбда, вызываемая перед выполнением блока кода
 * @param onError лямбда, вызываемая после ошибки
 * @param finally лямбда, вызываемая всегда
 * @param block блок кода, который будет выполнен в корутине
 * @return возвращает результат блока кода, либо null, если произошла ошибка
 *
 * @see Deferred
 * @throws CancellationException кроме [TimeoutCancellationException]
 */
inline fun <T> CoroutineScope.asyncSafe(
	context: CoroutineContext = EmptyCoroutineContext,
	start: CoroutineStart = CoroutineStart.DEFAULT,
	crossinline onStart: () -> Unit = {},
	crossinline onError: (Throwable) -> Unit = {},
	crossinline `finally`: () -> Unit = {},
	crossinline block: suspend CoroutineScope.() -> T,
): Deferred<T?> = async(context, start) {
	// runCatching also catches CancellationException, which is why failures pass through
	// handleOrRethrow. A handled failure yields null, which looks the same as a block that
	// returned null.
	return@async runCatching {
		// onStart runs inside runCatching, so its exceptions go to onError like the block's.
		onStart()
		block()
	}.onSuccess {
		`finally`()
	}.onFailure { error ->
		try {
			error.handleOrRethrow(onError)
		} finally {
			`finally`()
		}
	}.getOrNull()
}

/**
 * Перебрасывает Throwable или вызывает лямбду обработки ошибки
 *
 * @param onHandleException обработчик ошибки, кроме CancellationException (TimeoutCancellationException обрабатывается)
 */
inline fun Throwable.handleOrRethrow(
	onHandleException: (Throwable) -> Unit = {},
) {
	// TimeoutCancellationException extends CancellationException, so a timeout counts as an
	// ordinary error for the handler, while any other cancellation is rethrown so the coroutine
	// still cancels.
	if (this is CancellationException && this !is TimeoutCancellationException) {
		throw this
	}
	onHandleException(this)
}

/**
 * Выполняет блок кода в корутине без ожидания его завершения.
 * Целевые лямбды по умолчанию выполняются в том же контексте, что и блок
 *
 * @param context контекст, относительно которого будет создана корутина
 * @param start режим создания корутины
 * @param onStart лямбда, вызываемая перед выполнением блока кода
 * @param onSuccess лямбда, вызываемая после успешного выполнения блока кода
 * @param onError лямбда, вызываемая после ошибки
 * @param finally лямбда, вызываемая после успеха или обработанной ошибки
 * @param block блок кода, который будет выполнен в корутине
 * @throws CancellationException кроме [TimeoutCancellationException]
 * @return возвращает [Job] корутины
 *
 * @see Job
 */
inline fun CoroutineScope.launchSafe(
	context: CoroutineContext = EmptyCoroutineContext,
	start: CoroutineStart = CoroutineStart.DEFAULT,
	crossinline onStart: () -> Unit = {},
	crossinline onSuccess: () -> Unit = {},
	crossinline onError: (Throwable) -> Unit = {},
	crossinline `finally`: () -> Unit = {},
	crossinline block: suspend CoroutineScope.() -> Unit,
): Job = launch(context, start) {
	runCatching {
		onStart()
		block()
	}.onSuccess {
		onSuccess()
		`finally`()
	}.onFailure { error ->
		error.handleOrRethrow(onError)
		// Unlike asyncSafe, this runs only after onError returns; a rethrown cancellation skips
		// it.
		`finally`()
	}
}
