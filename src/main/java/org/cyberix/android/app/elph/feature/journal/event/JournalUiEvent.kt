/*
 * Defines the journal's UI events as sealed subclasses that each carry the journal item model they
 * concern, so a handler can match on the event type and read the shared uiModel.
 */
package org.cyberix.android.app.elph.feature.journal.event

import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.elph.ui.event.UiEvent

sealed class JournalUiEvent(val uiModel: JournalItemUiModel) : UiEvent {

    class Call(uiModel: JournalItemUiModel) : JournalUiEvent(uiModel)

    class Click(uiModel: JournalItemUiModel) : JournalUiEvent(uiModel)

    class CopyNumber(uiModel: JournalItemUiModel) : JournalUiEvent(uiModel)

    class Delete(uiModel: JournalItemUiModel) : JournalUiEvent(uiModel)

    class Message(uiModel: JournalItemUiModel) : JournalUiEvent(uiModel)

    class VideoCall(uiModel: JournalItemUiModel) : JournalUiEvent(uiModel)
}
