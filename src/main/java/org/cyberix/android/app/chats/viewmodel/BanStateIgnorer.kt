/*
 * Serves as a ban-state callback that accepts any state and does nothing.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState

internal object BanStateIgnorer : (CheckUserBannedState) -> Unit {

    override fun invoke(state: CheckUserBannedState) {}

}
