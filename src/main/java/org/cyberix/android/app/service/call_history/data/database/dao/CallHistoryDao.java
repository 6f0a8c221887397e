/*
 * Declares suspending storage operations for call and meeting entities in the Kotlin coroutine
 * form: each takes a Continuation last, and the Object return is either the result or the
 * coroutine suspension marker.
 */
package org.cyberix.android.app.service.call_history.data.database.dao;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity;

public interface CallHistoryDao {
    Object clearCalls(Continuation<? super Integer> continuation);

    Object clearMeetings(Continuation<? super Integer> continuation);

    Object getCalls(Continuation<? super List<CallHistoryItemEntity.Call>> continuation);

    Object getMeetings(Continuation<? super List<CallHistoryItemEntity.Meeting>> continuation);

    /**
     * Remove, update and clear operations resume with an Integer, while save operations resume
     * with a List of Long. Calls and meetings always go through separate methods of each kind.
     */
    Object removeCalls(List<CallHistoryItemEntity.Call> entities, Continuation<? super Integer> continuation);

    Object removeMeetings(List<CallHistoryItemEntity.Meeting> entities, Continuation<? super Integer> continuation);

    Object saveCalls(List<CallHistoryItemEntity.Call> entities, Continuation<? super List<Long>> continuation);

    Object saveMeetings(List<CallHistoryItemEntity.Meeting> entities, Continuation<? super List<Long>> continuation);

    Object updateCalls(List<CallHistoryItemEntity.Call> entities, Continuation<? super Integer> continuation);

    Object updateMeetings(List<CallHistoryItemEntity.Meeting> entities, Continuation<? super Integer> continuation);
}
