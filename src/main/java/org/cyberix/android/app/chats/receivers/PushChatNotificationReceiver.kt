/*
 * Forwards chat push broadcasts to a single listener supplied at construction. Each received
 * intent is reduced to a room id and a message id, which are read from extras under the
 * companion's keys and passed straight to the listener.
 */
package org.cyberix.android.app.chats.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PushChatNotificationReceiver(var pushChatNotificationListener: PushChatNotificationListener) : BroadcastReceiver() {
    interface PushChatNotificationListener {
        fun onPushNotificationReceived(roomId: String, messageId: String)
    }

    /**
     * Runs for every broadcast this receiver gets, whatever its action; a missing intent or extra
     * becomes an empty string rather than null.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        pushChatNotificationListener.onPushNotificationReceived(
            intent?.getStringExtra(PUSH_CHAT_MESSAGE_ROOM_ID_KEY) ?: "",
            intent?.getStringExtra(PUSH_CHAT_MESSAGE_MESSAGE_ID_KEY) ?: ""
        )
    }

    companion object {
        /**
         * Exposed to Java as a static field rather than through a getter.
         */
        @JvmField
        val ACTION_PUSH_CHAT_MESSAGE_RECEIVED: String =
            "org.cyberix.android.app.ip_phone.PUSH_CHAT_MESSAGE_RECEIVED"
        const val PUSH_CHAT_MESSAGE_MESSAGE_ID_KEY: String =
            "org.cyberix.android.app.ip_phone.PUSH_CHAT_MESSAGE_MESSAGE_ID_KEY"
        const val PUSH_CHAT_MESSAGE_ROOM_ID_KEY: String =
            "org.cyberix.android.app.ip_phone.PUSH_CHAT_MESSAGE_ROOM_ID_KEY"
    }
}
