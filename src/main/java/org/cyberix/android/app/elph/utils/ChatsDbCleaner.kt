/*
 * Launches one coroutine on the shared IO scope that calls each chat DAO's removal method in turn:
 * messages, chat rooms, drafts, room roles, push encryption tokens and reactions. The caller
 * returns at once, and an exception in one call skips the calls after it.
 */
package org.cyberix.android.app.elph.utils

import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone

object ChatsDbCleaner {

    fun cleanAllChatsDbData() {
        ScopeModule.ioScope.launch {
            ElphDatabase(ApplicationIpPhone.getContext()).messagesDao.removeAll()
            ElphDatabase(ApplicationIpPhone.getContext()).chatRoomDao.removeAll()
            ElphDatabase(ApplicationIpPhone.getContext()).messageDraftDao.removeAll()
            ElphDatabase(ApplicationIpPhone.getContext()).chatRoomRolesDao.removeAll()
            ElphDatabase(ApplicationIpPhone.getContext()).chatPushEncryptTokenDao.removeAllChatPushEncryptTokens()
            ElphDatabase(ApplicationIpPhone.getContext()).messageReactionDao.removeAll()
        }
    }
}
