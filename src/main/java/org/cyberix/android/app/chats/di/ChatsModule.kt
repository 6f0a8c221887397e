/*
 * Supplies chat dependencies: a chat client built from the current SIP account's chat credentials,
 * and the chat SharedPreferences. provideElphChatClient reads account data from SipModule and
 * returns null when there is none. It compares the credentials, as a data-class key, with the
 * cached pair and builds a new client only on a mismatch. The cached pair is the only state shared
 * between calls.
 */
package org.cyberix.android.app.chats.di

import android.content.Context
import android.content.SharedPreferences

import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.di.DIModule
import org.cyberix.android.app.elph.di.AppModule
import org.cyberix.android.app.elph.di.SipModule

object ChatsModule : DIModule {
    // Last created client together with the settings it was built from
    private var chatClientDependencyBox:
            Pair<ElphChatClientDependencies, ElphChatClient>? = null

    /**
     * This is not a pure check, because it may construct and cache a new client as a side effect.
     */
    fun elphChatClientIsAvailable(): Boolean {
        return provideElphChatClient() != null
    }

    fun provideElphChatClient(): ElphChatClient? {
        val accountData = SipModule.INSTANCE.provideSipAccountData() ?: return null

        // Returns null if account data exists but any of these chat fields is null.
        val elphChatClientDeps = ElphChatClientDependencies(
            login = accountData.chatServerLogin ?: return null,
            password = accountData.chatServerPassword ?: return null,
            serverUrl = accountData.chatServerUrl ?: return null,
            domain = accountData.conferenceDomain ?: return null
        )

        // Data-class equality compares all four fields, so a change in any one of them, such as a
        // new password with the same login, fails the match and builds a fresh client.
        return chatClientDependencyBox?.let { deps ->
            if (deps.first == elphChatClientDeps) {
                // This is a non-local return out of provideElphChatClient with the cached client.
                return deps.second
            }
            // A mismatch yields null here, which sends control to the run block below.
            null
        } ?: run {
            ElphChatClient(
                login = elphChatClientDeps.login,
                password = elphChatClientDeps.password,
                serverUrl = elphChatClientDeps.serverUrl,
                domain = elphChatClientDeps.domain
            ).also {
                // The new pair replaces the previous one, so only one client is cached at a time.
                chatClientDependencyBox = Pair(elphChatClientDeps, it)
            }
        }

    }

    /**
     * The same file name is opened directly in BaseChatListFragment, so both read one store.
     */
    fun provideChatsPrefs(): SharedPreferences {
        return AppModule.INSTANCE.provideContext()
            .getSharedPreferences("org.cyberix.android.app.chats", Context.MODE_PRIVATE)
    }

    /**
     * Named arguments at the call site make the field order irrelevant.
     */
    data class ElphChatClientDependencies(
        val serverUrl: String,
        val login: String,
        val password: String,
        val domain: String,
    )
}
