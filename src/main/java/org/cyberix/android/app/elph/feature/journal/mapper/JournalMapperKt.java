package org.cyberix.android.app.elph.feature.journal.mapper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;



import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel;
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem;

/**
 * Extension функции для маппинга типов в журнале звонков.
 */
public final class JournalMapperKt {
    /**
     * Converts a history entry for the journal list. Calls show the contact name, or the number
     * when the name is null. Meetings have no number or call type, so both are null. Other
     * subtypes throw.
     */
    public static final JournalItemUiModel toJournalItemUiModel(CallHistoryItem $this$toJournalItemUiModel) {
        String name;
        JournalItemUiModel journalItemUiModel;
        Intrinsics.checkNotNullParameter($this$toJournalItemUiModel, "<this>");
        if ($this$toJournalItemUiModel instanceof CallHistoryItem.Call) {
            JournalItemUiModel journalItemUiModel2 = new JournalItemUiModel($this$toJournalItemUiModel.getId(), ((CallHistoryItem.Call) $this$toJournalItemUiModel).getNumber(), (name = ((CallHistoryItem.Call) $this$toJournalItemUiModel).getName()) == null ? ((CallHistoryItem.Call) $this$toJournalItemUiModel).getNumber() : name, ((CallHistoryItem.Call) $this$toJournalItemUiModel).getType(), $this$toJournalItemUiModel.getStartTime(), 1);
            journalItemUiModel = journalItemUiModel2;
        } else if ($this$toJournalItemUiModel instanceof CallHistoryItem.Meeting) {
            journalItemUiModel = new JournalItemUiModel($this$toJournalItemUiModel.getId(), null, ((CallHistoryItem.Meeting) $this$toJournalItemUiModel).getName(), null, $this$toJournalItemUiModel.getStartTime(), 1);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return journalItemUiModel;
    }
}
