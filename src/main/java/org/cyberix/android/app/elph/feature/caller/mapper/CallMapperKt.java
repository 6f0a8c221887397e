package org.cyberix.android.app.elph.feature.caller.mapper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;



import org.cyberix.android.app.elph.feature.caller.model.CallUiModel;
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem;
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItemExtensionsKt;
import org.cyberix.android.app.service.call_history.domain.entity.CallType;

public final class CallMapperKt {

    /**
     * Each Call keeps its own number and type. A Meeting is shown as "Teleconference" with type
     * INCOMING. Any other subtype throws. The duration comes from the extension for each subtype,
     * so both cases need their own cast.
     */
    public static final CallUiModel toCallUiModel(CallHistoryItem callHistoryItem) {
        CallUiModel callUiModel = null;
        Intrinsics.checkNotNullParameter(callHistoryItem, "<this>");
        if (callHistoryItem instanceof CallHistoryItem.Call) {
            String id = callHistoryItem.getId().getValue();
            CallHistoryItem.Call call = (CallHistoryItem.Call) callHistoryItem;
            callUiModel = new CallUiModel(id, call.getNumber(), call.getType(), callHistoryItem.getStartTime(), CallHistoryItemExtensionsKt.getDuration(call), callHistoryItem.getDump(), null);
        } else {
            if (!(callHistoryItem instanceof CallHistoryItem.Meeting)) {
                throw new NoWhenBranchMatchedException();
            }
            callUiModel = new CallUiModel(callHistoryItem.getId().getValue(), "Teleconference", CallType.INCOMING, callHistoryItem.getStartTime(), CallHistoryItemExtensionsKt.getDuration((CallHistoryItem.Meeting) callHistoryItem), callHistoryItem.getDump(), null);
        }
        return callUiModel;
    }

}
