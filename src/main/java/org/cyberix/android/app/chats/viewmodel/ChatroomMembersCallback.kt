/*
 * Passes a received list of users to the success callback, running it on the main scope.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.common.model.User
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

class ChatroomMembersCallback(
    private val onSuccess: (List<User>) -> Unit
) : Function1<List<User>, Unit> {
    override fun invoke(users: List<User>) {
        // Delivery is asynchronous, so invoke returns before onSuccess runs.
        ScopeModule.mainScope.launch {
            onSuccess(users)
        }
    }
}
