package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState
import org.cyberix.android.app.chats.util.enum_states.MethodResponse
import org.cyberix.android.app.di.ScopeModule

internal class CheckBanResponseHandler(private val viewModel: MessagesViewModel, private val onSuccess: (CheckUserBannedState) -> Unit) : (MethodResponse) -> Unit {

    /**
     * Responses other than ApiError do nothing, and onSuccess is then never called.
     */
    override fun invoke(response: MethodResponse) {
        // An API error is treated as the user being banned from the room
        if(response == MethodResponse.ApiError) {
            // Runs on the main scope because LiveData.value may only be set there.
            ScopeModule.mainScope.launch {
                viewModel.checkUserBannedStateLiveData.value = CheckUserBannedState.USER_BANNED
                onSuccess(CheckUserBannedState.USER_BANNED)
            }
        }

    }

}
