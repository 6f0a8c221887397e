/*
 * Searches the spotlight through the client with the query, stores the result in the shared
 * reference, then passes it to the success callback on the main scope; exceptions are only logged.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.internal.rest.spotlightPaginated
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

class PagedSpotlightFetch(
    private val spotlightPaginatedResult: Ref.ObjectRef<Any>,
    private val elphChatClient: ElphChatClient,
    private val query: String,
    private val onSuccess: (Any) -> Unit,
) {
    suspend operator fun invoke() {
        try {
            spotlightPaginatedResult.element = elphChatClient.client.spotlightPaginated(
                0, 100, query)

            ScopeModule.mainScope.launch {
                // Reads the reference when the launched block runs, not when it is launched.
                onSuccess(spotlightPaginatedResult.element)
            }

        } catch (e: Exception) {
            Logger.e(ElphChatClient.TAG, "pagedSpotlight error: $e")
        }
    }
}
