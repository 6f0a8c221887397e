package org.cyberix.android.app.service.common.websocket;

import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

abstract class LoggingReopenAlgorithm implements WebSocketReopenAlgorithm {

    private final String tag;

    public LoggingReopenAlgorithm(@NotNull final String tag) {
        ResultKt.checkNotNullParameter("tag", tag);
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

}
