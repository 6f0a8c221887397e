/*
 * Builds a paged stream of chat rooms for one user, read from the local database and turned into
 * RoomItem objects for display. getPagingRoomsFlow supplies a factory that creates the DAO paging
 * source, and getPagingDataFlow wraps it in a Pager. Each ChatRoomEntity is then converted using
 * the context, user name, server URL and the client's current token.
 */
package org.cyberix.android.app.chats.adpaters.attachments

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.ChatRoomEntity

/**
 * Класс ChatRoomRepository является репозиторием для view model.
 * Этот класс содержит методы для получения пейджингового потока данных для списка чат-комнат.
 * Класс использует объект ElphDatabase для доступа к базе данных Elph и получения списка чат-комнат.
 */
class ChatRoomRepository(
    private val elphDatabase: ElphDatabase,
    private val context: Context,
    private val elphChatClient: ElphChatClient,
    private val serverUrl: String
) {

    /**
     * The factory takes the user id and name, so Pager can build a fresh PagingSource for the same
     * user whenever the old one is invalidated.
     */
    private fun getPagingDataFlow(
        userId: String,
        userName: String,
        pagingSource: (String, String) -> PagingSource<Int, ChatRoomEntity>
    ): Flow<PagingData<RoomItem>> {
        // Loads 40 items first, then pages of 20, fetching the next page when within 10 items of
        // an edge. At most 300 items are kept in memory, and a jump of 200 items past the loaded
        // data starts a fresh load.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = true,
                initialLoadSize = 40,
                maxSize = 300,
                jumpThreshold = 200
            ),
            pagingSourceFactory = {
                pagingSource(userId, userName)
            }
        ).flow.map { pagingData ->
            val r = pagingData.map {
                // getToken is called for each item as its page is mapped, so items on later pages
                // use the token in effect at that time.
                it.convertToRoomItem(
                    context,
                    userName,
                    serverUrl,
                    elphChatClient.getToken()
                )
            }
            r
        }
    }

    /**
     * Passes the DAO query that pages the chat rooms belonging to this user id and name.
     */
    fun getPagingRoomsFlow(userId: String, userName: String): Flow<PagingData<RoomItem>> =
        getPagingDataFlow(
            userId,
            userName
        ) { uid, uname ->
            elphDatabase.chatRoomDao.getAllChatRoomsPagingSource(uid, uname)
        }
}
