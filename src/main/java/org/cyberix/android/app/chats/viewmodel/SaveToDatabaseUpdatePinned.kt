/*
 * Asks the view model to refresh its pinned rooms and returns whatever updatePinnedRooms returns.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class SaveToDatabaseUpdatePinned(private val viewModel: ChatRoomViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) = viewModel.updatePinnedRooms()
}
