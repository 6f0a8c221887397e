/*
 * Records whether a push token is enabled on a shared encryption entity, then saves that entity to
 * the local database.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.core.model.PushToken
import kotlin.jvm.internal.Ref
import org.cyberix.android.app.chats.db.model.ChatPushEncryptV2Entity

private class RegisterPushToken(
    private val chatPushEncryptV2Entity: Ref.ObjectRef<ChatPushEncryptV2Entity?>,
    private val viewModel: ChatRoomViewModel,
) : (PushToken) -> Unit {
    override fun invoke(pushToken: PushToken) {
        // The entity is read through a Ref holder, so it must be set before this runs or the
        // non-null assertion throws; it is changed in place, so other holders of the same object
        // see the new flag.
        val encryptV2Entity = chatPushEncryptV2Entity.element!!.apply {
            isRegistered = pushToken.enabled
        }
        viewModel.elphDatabase.chatPushEncryptV2TokenDao
            .upsertChatPushEncryptV2Entity(encryptV2Entity)
    }
}
