/*
 * Two string tags that separate a mention of one user from a mention of everyone in the room.
 */
package org.cyberix.android.app.chats.messages.util.markdown;

public final class MentionTypes {
    public static final int $stable = 0;
    public static final String USER = "user";
    public static final String ALL = "all";

    private MentionTypes() {
    }

    public static final MentionTypes INSTANCE = new MentionTypes();
}
