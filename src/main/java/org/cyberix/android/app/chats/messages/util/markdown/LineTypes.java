/*
 * Names three kinds of rendered markdown line, as string tags whose values equal their own field
 * names.
 */
package org.cyberix.android.app.chats.messages.util.markdown;

public final class LineTypes {
    public static final int $stable = 0;
    public static final String PARAGRAPH = "PARAGRAPH";
    public static final String LINE_BREAK = "LINE_BREAK";
    public static final String BIG_EMOJI = "BIG_EMOJI";

    private LineTypes() {
    }

    public static final LineTypes INSTANCE = new LineTypes();
}
