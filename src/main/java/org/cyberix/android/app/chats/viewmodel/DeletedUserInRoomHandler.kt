/*
 * Posts USER_BANNED to the view model's ban-state LiveData; postValue lets run be called from any
 * thread.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState

class DeletedUserInRoomHandler(
    private val model: MessagesViewModel
) {
    fun run() {
        model.checkUserBannedStateLiveData.postValue(CheckUserBannedState.USER_BANNED)
    }
}
