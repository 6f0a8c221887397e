/*
 * Attaches a bearer token from TokenProvider to each Apollo request and, when a response carries
 * an Unauthorized error, refreshes the token and reissues the request. Both token reads happen
 * inside the returned flow, so nothing is fetched until it is collected.
 */
package org.cyberix.android.app.service.status.data.api

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

import org.cyberix.android.app.service.common.authrozation.TokenProvider

/**
 * Добавляет в заголовок запроса токен и обновляет его при ошибке `Unauthorized`
 */
internal class AuthorizationInterceptor(private val tokenProvider: TokenProvider) :
    ApolloInterceptor {

    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> = flow {
        val newRequest = request.newBuilder()
        val token = tokenProvider.provide()
        newRequest.addHttpHeader(
            name = "Authorization",
            value = "Bearer $token"
        )
        chain
            .proceed(request = newRequest.build())
            .collect { response ->
                if (response.errors?.any { it.message == UNAUTHORIZED_MESSAGE } == true) {
                    tokenProvider.refresh()
                    // Повторяем исходный запрос с обновлённым токеном
                    val refreshedRequest = request.newBuilder()
                    val refreshedToken = tokenProvider.provide()
                    refreshedRequest.addHttpHeader(
                        name = "Authorization",
                        value = "Bearer $refreshedToken"
                    )
                    // Retried responses are emitted without another check, so a second
                    // Unauthorized reaches the caller.
                    emitAll(chain.proceed(refreshedRequest.build()))
                } else {
                    emit(response)
                }
            }
    }

    private companion object {
        private const val UNAUTHORIZED_MESSAGE = "Unauthorized"
    }
}
