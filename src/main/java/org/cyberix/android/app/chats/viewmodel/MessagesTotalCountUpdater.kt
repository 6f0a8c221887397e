/*
 * Publishes the total message count to the view model and ignores the message list.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.core.model.Message

internal class MessagesTotalCountUpdater(private val viewModel: MessagesViewModel) : (List<Message>, Long?) -> Unit {

    override fun invoke(messageList: List<Message>, total: Long?) {
        // A null total leaves the last published count in place.
        if (total != null) {
            // postValue can be called from any thread.
            viewModel.messagesTotalCountLiveData.postValue(total)
        }
    }

}
