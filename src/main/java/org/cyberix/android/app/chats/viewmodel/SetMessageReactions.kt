/*
 * Stores the reaction list, which may be null or contain nulls, in the view model's LiveData on
 * the main thread.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.db.model.ReactionEntity

internal fun setMessageReactions(viewModel: MessagesViewModel, reactions: List<ReactionEntity?>?) {
    viewModel.messageReactionLiveData.value = reactions
}
