/*
 * Handles the outcome of deleting a message. On success it removes the message's local row on the
 * IO scope, and then, whatever the outcome, it hands the result to the callback on the main scope.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

internal class DeleteMessageResultHandler(
                                          private val viewModel: MessagesViewModel,
                                          private val messageId: String,
                                          private val onSuccess: (Boolean) -> Unit) : (Boolean) -> Unit {

    override fun invoke(isDeletedMessage: Boolean) {
        if(isDeletedMessage) {
            ScopeModule.ioScope.launch {
                viewModel.elphDatabase.messagesDao.removeDeletedMessage(messageId)
            }
        }
        // This launch does not wait for the removal above, so the callback can run before the row
        // is gone.
        ScopeModule.mainScope.launch {
            onSuccess(isDeletedMessage)
        }
    }

}
