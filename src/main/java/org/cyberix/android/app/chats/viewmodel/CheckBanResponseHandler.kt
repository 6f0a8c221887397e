package org.cyberix.android.app.chats.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState
import org.cyberix.android.app.chats.util.enum_states.MethodResponse

internal class CheckBanResponseHandler(private val viewModel: MessagesViewModel, private val onSuccess: (CheckUserBannedState) -> Unit) : (MethodResponse) -> Unit {

    /**
     * Responses other than ApiError do nothing, and onSuccess is then never called.
     */
    override fun invoke(response: MethodResponse) {
        // An API error is treated as the user being banned from the room
        if(response == MethodResponse.ApiError) {
            // Runs on the main thread because LiveData.value may only be set there, and in the view
            // model's scope, so an answer that comes after the room was closed is dropped.
            viewModel.viewModelScope.launch {
                viewModel.checkUserBannedStateLiveData.value = CheckUserBannedState.USER_BANNED
                onSuccess(CheckUserBannedState.USER_BANNED)
            }
        }

    }

}
