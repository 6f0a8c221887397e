package org.cyberix.android.app.elph.feature.search.component.list

import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel

// Content type shared by all journal items in the filtered list
private object FilteredJournalItemContentType : (JournalItemUiModel) -> Any {
    /**
     * A constant for every item, so any journal row's composition can be reused for another.
     */
    override fun invoke(it: JournalItemUiModel): Any = 'J'
}
