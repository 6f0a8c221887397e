package org.cyberix.android.app.service.call_history.domain.repository;

import androidx.startup.StartupException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem;

public final class CallHistoryRepositoryExtensionsKt {
    /**
     * Suspending lookup that picks the repository method by the id's type. The caller's
     * continuation is handed straight through, so when the repository resumes, its result reaches
     * whoever called getItem.
     */
    public static final Object getItem(final CallHistoryRepository callHistoryRepository, final CallHistoryItem.ID id, final Continuation<? super CallHistoryItem> continuation) {
        CallHistoryItem callHistoryItem;
        switch (id.getType()) {
            case CALL: {
                Object call = callHistoryRepository.getCall(id.getValue(), continuation);
                // If the repository suspended, return its marker unchanged so the caller suspends
                // too.
                if (call == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return call;
                }
                callHistoryItem = (CallHistoryItem) call;
                break;
            }
            case MEETING: {
                Object meeting = callHistoryRepository.getMeeting(id.getValue(), continuation);
                if (meeting == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return meeting;
                }
                callHistoryItem = (CallHistoryItem) meeting;
                break;
            }
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return callHistoryItem;
    }
}
