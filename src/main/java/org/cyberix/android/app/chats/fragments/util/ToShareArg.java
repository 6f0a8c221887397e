package org.cyberix.android.app.chats.fragments.util;

import kotlin.ResultKt;

/**
 * Text and stream both start as empty strings, and each setter runs a not-null check on its
 * argument before storing it.
 */
public final class ToShareArg extends BaseFragmentArg {

    private String text = "";
    private String stream = "";

    @Override
    public String getBundleName() {
        return "ToShareArg";
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        ResultKt.checkNotNullParameter("<set-?>", text);
        this.text = text;
    }

    public final String getStream() {
        return this.stream;
    }

    public final void setStream(String stream) {
        ResultKt.checkNotNullParameter("<set-?>", stream);
        this.stream = stream;
    }
}
