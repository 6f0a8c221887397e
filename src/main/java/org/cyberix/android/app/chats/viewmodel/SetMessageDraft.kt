/*
 * Stores the draft, which may be null, in the view model's LiveData. Setting value requires the
 * main thread.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.db.model.MessageDraftEntity

internal fun setMessageDraft(viewModel: MessagesViewModel, draft: MessageDraftEntity?) {
    viewModel.messageDraftLiveData.value = draft
}
