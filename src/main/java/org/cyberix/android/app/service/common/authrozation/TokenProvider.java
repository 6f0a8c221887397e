package org.cyberix.android.app.service.common.authrozation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Supplies an auth token through suspend-style calls. Implementations without a refresh step can
 * rely on DefaultImpls.
 */
public interface TokenProvider {

    /** Default implementation of {@link #refresh}: does nothing. */
    public static final class DefaultImpls {
        public static Object refresh(TokenProvider tokenProvider, Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }
    }

    Object provide(Continuation<? super String> continuation);

    Object refresh(Continuation<? super Unit> continuation);
}
