/*
 * Success callback for a sent reaction that stores the reaction entity through the view model and
 * then reports true.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.db.model.ReactionEntity

internal class SendReactionSuccess(
    private val viewModel: MessagesViewModel,
    private val reactionEntity: ReactionEntity,
    private val onSuccess: (Boolean) -> Unit
) :
    () -> Unit {
    override fun invoke() {
        viewModel.saveUnsentReactionToDatabase(reactionEntity)
        // Runs only after the save call has returned.
        onSuccess.invoke(true)
    }
}
