/*
 * Holds a reaction list and passes it to onSuccess when run is called, on the calling thread.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.db.model.ReactionEntity

class ReactionsListDelivery(
    private val onSuccess: (List<ReactionEntity>) -> Unit,
    private val reactionEntityList: List<ReactionEntity>
) {

    fun run() {
        onSuccess(reactionEntityList)
    }
}
