/*
 * Singleton function object that passes each JournalUiEvent to onPreviewUiEvent, so it fits any
 * (JournalUiEvent) -> Unit parameter.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import org.cyberix.android.app.elph.feature.journal.event.JournalUiEvent
import org.cyberix.android.app.elph.feature.journal.util.onPreviewUiEvent

internal object PreviewJournalEventHandler : (JournalUiEvent) -> Unit{
    override fun invoke(event: JournalUiEvent) {
        onPreviewUiEvent(event)
    }

}
