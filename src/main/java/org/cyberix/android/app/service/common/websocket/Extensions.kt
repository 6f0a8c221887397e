/*
 * Keeps a subscription flow alive past a fixed interval by closing its web socket with a
 * WebSocketReconnectionException once the interval elapses. The builder extension pairs with that
 * step: it treats this exception as a planned reopen, refreshing the token and always allowing it.
 * Other errors go to the given reopen algorithm. Both must be used together, or the timed close
 * becomes a plain disconnect.
 */
package org.cyberix.android.app.service.common.websocket

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.ws.WebSocketNetworkTransport
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import org.cyberix.android.app.service.common.authrozation.TokenProvider

fun <D> Flow<D>.withContinuedSubscription(
    apolloClient: ApolloClient,
    continuationInterval: Duration,
): Flow<D> = flow {
    // supervisorScope stops a failure of the timer child, such as the NotImplementedError below,
    // from cancelling the collection.
    supervisorScope {
        val continuingJob = launch {
            // The timer fires once per collection; it does not repeat after closing the
            // connection.
            delay(continuationInterval)
            val transport = apolloClient.subscriptionNetworkTransport
            val closeConnection = when(transport) {
                is WebSocketNetworkTransport -> transport::closeConnection
                else -> throw NotImplementedError("closeConnection is only for WebSocketNetworkTransport")
            }
            closeConnection(WebSocketReconnectionException())
        }

        val collector = this@withContinuedSubscription
        emitAll(collector)
        // Cancelling here matters because supervisorScope waits for its children, so a finished
        // upstream would otherwise still wait and then close the connection.
        continuingJob.cancel()
    }
}

fun ApolloClient.Builder.webSocketReopenWhen(
    tokenProvider: TokenProvider,
    reopenAlgorithm: WebSocketReopenAlgorithm,
): ApolloClient.Builder {
    return webSocketReopenWhen { throwable, attempt ->
        when(throwable) {
            is WebSocketReconnectionException -> {
                // The token is refreshed before reopening is allowed.
                tokenProvider.refresh()
                true
            }

            else -> reopenAlgorithm(throwable, attempt) == true
        }
    }
}
