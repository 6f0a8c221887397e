/*
 * Singleton no-argument callback that logs that sending offline messages has finished.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.logging.Logger

internal object OfflineMessagesCompleteLogger : () -> Unit {
	
	override fun invoke() {
		Logger.v(MessagesViewModel.TAG, "sendOfflineMessages complete")
	}
}
