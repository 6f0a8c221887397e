/*
 * Packs a conversation fragment and a callback into a MarkdownCommand; running it opens the room's
 * info screen on that fragment and then calls the callback.
 */
package org.cyberix.android.app.chats.messages.util.markdown.commands;

import kotlin.jvm.functions.Function0;

import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment;

public final class MentionAllCommand implements MarkdownCommand {
    private final ChatRoomConversationFragment fragment;
    private final Function0 onSuccess;

    public MentionAllCommand(ChatRoomConversationFragment fragment, Function0 onSuccess) {
        this.fragment = fragment;
        this.onSuccess = onSuccess;
    }

    // Открывает информацию о чате и вызывает колбэк
    @Override
    public void exec() {
        this.fragment.openChatRoomInfo();
        // The callback runs only after openChatRoomInfo returns, so an exception thrown there
        // skips it.
        this.onSuccess.invoke();
    }

    public static final int $stable = 8;
}
