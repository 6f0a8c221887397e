package org.cyberix.android.app.utils.queue.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import org.cyberix.android.app.utils.queue.coroutines.model.getApiResponse
import retrofit2.Response

/**
 * Выполняет сетевой вызов и репортит состояние в поток
 */
@Throws(Throwable::class)
internal suspend fun CoroutineScope.runNetworkAwareApiCallInScope(
    flowToReportStates: MutableStateFlow<ApiRequest<*>?>?,
    onError: (Throwable) -> Unit,
    onStart: () -> Unit,
    block: suspend CoroutineScope.() -> Response<*>,
    onSuccess: () -> Unit,
    onFinally: () -> Unit,
    launchScope: CoroutineScope
) {
    // Loading is published first. Any failure except plain cancellation, including a timeout, ends
    // as an Error state plus onError.
    try {
        // запрос на сеть
        flowToReportStates?.value = ApiRequest.Loading
        // если нет сети, ответить
        if (ConnectivityNetworkObserver.isNetworkAvailable().value.not()) {
            // Raised before onStart runs and handled by the catch below, so launchScope is not
            // cancelled; onFinally follows the report.
            throw NoNetworkConnectionException()
        }

        // удаленный вызов
        val responseResult: Result<ApiRequest<*>> =
            runCatching {
                onStart.invoke()
                // тут происходит настоящий вызов
                val response = block.invoke(this)

                if (response.isSuccessful) {
                    ApiRequest.Success(response)
                } else {
                    // An unsuccessful HTTP status is reported through onError and onFinally;
                    // launchScope stays active.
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

            // Only when onStart or block threw is launchScope's job cancelled, after onFinally.
            onFinally()
            // при ошибке завершаем внешний launch
            launchScope.coroutineContext.job.cancel()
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
            // Plain cancellation propagates unchanged; a timeout falls through to error reporting.
            throw e
        }
        // ошибка соединения
        onError.invoke(e)
        flowToReportStates?.value = ApiRequest.Error(throwable = e)
        onFinally()
    }
}
