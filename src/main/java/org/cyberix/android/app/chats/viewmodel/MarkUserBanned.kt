/*
 * Marks the user as banned in the view model's ban-state LiveData. Setting value requires the main
 * thread.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState

internal fun markUserBanned(viewModel: MessagesViewModel) {
    viewModel.checkUserBannedStateLiveData.value = CheckUserBannedState.USER_BANNED
}
