/*
 * Single suspending-function contract: given the failure and a retry count, it yields a Boolean,
 * either returned directly or delivered through the continuation.
 */
package org.cyberix.android.app.service.common.websocket;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebSocketReopenAlgorithm {
    @Nullable
    Object invoke(@NotNull final Throwable t, final long retries, @NotNull final Continuation<? super Boolean> $completion);
}
