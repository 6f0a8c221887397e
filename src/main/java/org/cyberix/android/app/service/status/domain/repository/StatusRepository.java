package org.cyberix.android.app.service.status.domain.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface StatusRepository {

    /**
     * Kotlin suspend function; the Continuation parameter receives the result.
     */
    Object registerStatusActive(Continuation<? super Unit> continuation);

    Flow getStatus(String userId);

}
