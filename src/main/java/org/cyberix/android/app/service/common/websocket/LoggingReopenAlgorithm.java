/*
 * Base class for reopen algorithms that hold a tag string: the constructor rejects a null tag,
 * stores it, and getTag returns it unchanged.
 */
package org.cyberix.android.app.service.common.websocket;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

abstract class LoggingReopenAlgorithm implements WebSocketReopenAlgorithm {

    private final String tag;

    public LoggingReopenAlgorithm(@NotNull final String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

}
