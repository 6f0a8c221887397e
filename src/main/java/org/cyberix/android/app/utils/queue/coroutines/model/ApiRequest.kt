package org.cyberix.android.app.utils.queue.coroutines.model

import retrofit2.Response

/** State of an API call as published to flowToReportStates. */
sealed class ApiRequest<out T> {
    object Loading : ApiRequest<Nothing>()
    object WaitingForNetwork : ApiRequest<Nothing>()
    data class Success<T>(val response: T) : ApiRequest<T>()
    class Error(
        val errorBodyString: String? = null,
        val cause: Throwable? = null,
        val errorResponse: ApiResponse? = null,
        val throwable: Throwable? = cause,
    ) : ApiRequest<Nothing>()
}

val Response<*>.apiResponse: ApiResponse
    get() = ApiResponse(code(), isSuccessful, message(), body()?.toString(), errorBody()?.string(), raw(), emptyList())

/** The error body text of an unsuccessful response. */
fun Response<*>.getApiResponse(): String? = errorBody()?.string()
