package org.cyberix.android.app.utils.queue.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import org.cyberix.android.app.utils.queue.coroutines.model.getApiResponse
import retrofit2.Response

/**
 * Выполняет сетевой вызов и репортит состояние в поток
 */
@Throws(Throwable::class)
internal suspend fun CoroutineScope.runNetworkAwareApiCall(
    flowToReportStates: MutableStateFlow<ApiRequest<*>?>?,
    onError: (Throwable) -> Unit,
    onStart: () -> Unit,
    block: suspend CoroutineScope.() -> Response<*>,
    onSuccess: () -> Unit,
    onFinally: () -> Unit
) {
    // Loading is published before the network check, so observers see it even when offline. Every
    // throwable except plain cancellation ends as an Error state.
    try {
        // запрос на сеть
        flowToReportStates?.value = ApiRequest.Loading
        // если нет сети, ответить
        if (ConnectivityNetworkObserver.isNetworkAvailable().value.not()) {
            // Thrown before onStart, so neither onStart nor block runs offline. It is caught below
            // and reported through onError and the Error state, followed by onFinally.
            throw NoNetworkConnectionException()
        }

        // удаленный вызов
        val responseResult: Result<ApiRequest<*>> =
            runCatching {
                onStart.invoke()
                // тут происходит настоящий вызов
                val response = block.invoke(this)

                // A non-successful HTTP response does not throw. It becomes an Error carrying the
                // body text, and onFinally is called after it is reported.
                if (response.isSuccessful) {
                    ApiRequest.Success(response)
                } else {
                    ApiRequest.Error(errorBodyString = response.getApiResponse())
                }
            }

        // обрабатываем ответ
        responseResult.exceptionOrNull()?.let { ERROR ->
            if (ERROR is CancellationException && ERROR !is TimeoutCancellationException) {
                // отменяем корутину
                throw ERROR
            }

            // ошибка соединения
            onError.invoke(ERROR)
            flowToReportStates?.value = ApiRequest.Error(throwable = ERROR)

            // onFinally runs after the failure is reported, as on every other non-cancelled
            // outcome.
            onFinally()

        } ?: run {
            // получаем результат
            val RESULT = responseResult.getOrThrow()
            flowToReportStates?.value = RESULT

            when (RESULT) {
                is ApiRequest.Success -> {
                    onSuccess.invoke()
                }

                is ApiRequest.Error -> {
                    // ошибка соединения
                    onError.invoke(Error(RESULT.errorBodyString))
                }

                else -> Unit
            }
            onFinally()
        }

    } catch (e: Throwable) {
        // cancelled continuation
        if (e is CancellationException && e !is TimeoutCancellationException) {
            // Plain cancellation is rethrown so the coroutine really cancels. A timeout is
            // reported as an ordinary error instead.
            throw e
        }
        // ошибка соединения
        onError.invoke(e)
        flowToReportStates?.value = ApiRequest.Error(throwable = e)
        onFinally()
    }
}
