/*
 * Subscription callback that ignores the message list and acts only when a total count is present.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.core.model.Message
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

private class SubscribeTotalCountCallback(
    private val viewModel: MessagesViewModel
) :
    (List<Message>, Long?) -> Unit {

    override fun invoke(messages: List<Message>, count: Long?) {
        // A null count changes nothing: the LiveData is left as it is and no refresh is launched.
        if (count != null){
            // postValue can be called from any thread.
            viewModel.messagesTotalCountLiveData.postValue(count)
            ScopeModule.mainScope.launch {
                // Launched on the main scope.
                viewModel.onNewMessage()
            }
        }
    }

}
