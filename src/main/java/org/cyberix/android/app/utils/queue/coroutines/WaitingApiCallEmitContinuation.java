/*
 * On resumption it stores the delivered value and passes itself back into
 * NetworkWaitingApiCallCollector.emit, carrying label and result for that call to read.
 */
package org.cyberix.android.app.utils.queue.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of a suspended NetworkWaitingApiCallCollector.emit call.
 */
final class WaitingApiCallEmitContinuation extends ContinuationImpl {
    /**
     * OR-ing Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label intact.
     */
    int label;
    Object result;
    final NetworkWaitingApiCallCollector waitingApiCallCollector;

    @SuppressWarnings("unchecked")
    WaitingApiCallEmitContinuation(NetworkWaitingApiCallCollector waitingApiCallCollector, Continuation<?> completion) {
        super((Continuation<Object>) completion);
        this.waitingApiCallCollector = waitingApiCallCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // помечаем, что emit продолжается после приостановки
        label |= Integer.MIN_VALUE;
        return waitingApiCallCollector.emit(false, this);
    }
}
