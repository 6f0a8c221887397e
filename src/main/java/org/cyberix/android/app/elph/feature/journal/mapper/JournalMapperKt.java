/*
 * Converts one call-history domain entry into the journal's UI model, choosing the fields by the
 * entry's subtype. Calls keep their number and type, while meetings carry only a name.
 */
package org.cyberix.android.app.elph.feature.journal.mapper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;



import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel;
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem;

/**
 * Extension функции для маппинга типов в журнале звонков.
 */
public final class JournalMapperKt {
    public static final JournalItemUiModel toJournalItemUiModel(CallHistoryItem historyItem) {
        String name;
        JournalItemUiModel journalItemUiModel;
        // A null receiver throws an exception here before any field is read.
        Intrinsics.checkNotNullParameter(historyItem, "<this>");
        if (historyItem instanceof CallHistoryItem.Call) {
            // The display name falls back to the number when the contact name is null, so an
            // unnamed call from 101 shows "101".
            journalItemUiModel = new JournalItemUiModel(historyItem.getId(), ((CallHistoryItem.Call) historyItem).getNumber(), (name = ((CallHistoryItem.Call) historyItem).getName()) == null ? ((CallHistoryItem.Call) historyItem).getNumber() : name, ((CallHistoryItem.Call) historyItem).getType(), historyItem.getStartTime(), 1);
        } else if (historyItem instanceof CallHistoryItem.Meeting) {
            // Meetings have no number or call type, so both are passed as null.
            journalItemUiModel = new JournalItemUiModel(historyItem.getId(), null, ((CallHistoryItem.Meeting) historyItem).getName(), null, historyItem.getStartTime(), 1);
        } else {
            // Any subtype other than Call or Meeting throws NoWhenBranchMatchedException instead
            // of returning a model.
            throw new NoWhenBranchMatchedException();
        }
        return journalItemUiModel;
    }
}
