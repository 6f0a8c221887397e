/*
 * Registers a push token with the given encryption settings through the client and passes the
 * response to the success callback in the calling coroutine. Failures are logged and the callback
 * is not invoked.
 */
package org.cyberix.android.app.chats

import chat.rocket.common.RocketChatApiException
import chat.rocket.core.internal.model.EncryptionV2
import chat.rocket.core.internal.rest.registerPushToken
import org.cyberix.android.app.logging.Logger

class RegisterPushTokenEncryptV2Task(
    private val onSuccess: (Any?) -> Unit,
    private val elphChatClient: ElphChatClient,
    private val token: String,
    private val encryption: EncryptionV2,
) {
    suspend operator fun invoke() {
        try {
            val response = elphChatClient.client.registerPushToken(token,
                encryption)

            onSuccess(response)
        } catch (e: RocketChatApiException) {
            Logger.e(ElphChatClient.TAG, "registerPushToken RocketChatApiException: $e")
        } catch (e: Exception) {
            Logger.e(ElphChatClient.TAG, "registerPushTokenEncryptV2 exception: $e")
        }
    }
}
