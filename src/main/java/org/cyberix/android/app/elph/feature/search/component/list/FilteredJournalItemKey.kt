/*
 * Maps each journal item to its id, for use as its lazy list key.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel

private object FilteredJournalItemKey : (JournalItemUiModel) -> Any {
    override fun invoke(item: JournalItemUiModel): Any = item.id
}
