/*
 * Argument with a text string and a stream string, both starting empty; each setter throws on
 * null, so the getters never return null.
 */
package org.cyberix.android.app.chats.fragments.util;

import kotlin.jvm.internal.Intrinsics;

public final class ToShareArg extends BaseFragmentArg {

    private String text = "";
    /**
     * Kept as a String, not a Uri.
     */
    private String stream = "";

    @Override
    public String getBundleName() {
        return "ToShareArg";
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    public final String getStream() {
        return this.stream;
    }

    public final void setStream(String stream) {
        Intrinsics.checkNotNullParameter(stream, "<set-?>");
        this.stream = stream;
    }
}
