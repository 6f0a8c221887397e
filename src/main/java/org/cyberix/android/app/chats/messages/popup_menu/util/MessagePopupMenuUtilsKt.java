package org.cyberix.android.app.chats.messages.popup_menu.util;

import chat.rocket.core.model.UserViewers;

import com.vdurmont.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.cyberix.android.app.chats.adpaters.attachments.ViewerEmoji;
import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.cyberix.android.app.chats.db.model.ReactionEntity;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener;

public final class MessagePopupMenuUtilsKt {
    /**
     * Adds one reactionsList entry per reaction of this viewer. A viewer with no reactions gets
     * one viewersList entry with no emoji. Either way it throws if the username or lastSeen is
     * null.
     */
    public static final void addReactionsToLists(UserViewers userViewers, List<String> list, List<ViewerEmoji> mutableList, List<ViewerEmoji> mutableList2) {
        Intrinsics.checkNotNullParameter(userViewers, "viewer");
        Intrinsics.checkNotNullParameter(list, "reactionList");
        Intrinsics.checkNotNullParameter(mutableList, "reactionsList");
        Intrinsics.checkNotNullParameter(mutableList2, "viewersList");
        for (String reaction : list) {
            String name = userViewers.getUser().getName();
            String username = userViewers.getUser().getUsername();
            Intrinsics.checkNotNull(username);
            Long lastSeen = userViewers.getLastSeen();
            Intrinsics.checkNotNull(lastSeen);
            mutableList.add(new ViewerEmoji(name, username, reaction, lastSeen.longValue()));
        }
        if (list.isEmpty()) {
            String name2 = userViewers.getUser().getName();
            String username2 = userViewers.getUser().getUsername();
            Intrinsics.checkNotNull(username2);
            Long lastSeen2 = userViewers.getLastSeen();
            Intrinsics.checkNotNull(lastSeen2);
            mutableList2.add(new ViewerEmoji(name2, username2, "", lastSeen2.longValue()));
        }
    }

    /**
     * Adds one entry per reaction that this username left, with lastSeen 0. The name comes from
     * the listener, or is null without one. A username absent from the map adds nothing.
     */
    public static final void addUserReactions(String username, Map<String, List<String>> map, List<ViewerEmoji> mutableList, MessageReactionViewersListener messageReactionViewersListener) {
        List<String> list;
        Intrinsics.checkNotNullParameter(map, "reactionMap");
        Intrinsics.checkNotNullParameter(mutableList, "reactionsList");
        List<String> list2 = map.get(username);
        if (list2 == null) {
            list = EmptyList.INSTANCE;
        } else {
            list = list2;
        }
        for (String reaction : list) {
            String viewerName = null;
            if (messageReactionViewersListener != null) {
                viewerName = messageReactionViewersListener.getViewerName();
            }
            Intrinsics.checkNotNull(username);
            mutableList.add(new ViewerEmoji(viewerName, username, reaction, 0L));
        }
    }

    /**
     * Maps each username to the unicode emoji of every reaction it gave, in list order.
     * LinkedHashMap keeps users in first-seen order. Example: smile by [a, b] and +1 by [a] gives
     * a→[smile, +1] and b→[smile]. Each reaction must be an alias EmojiManager resolves.
     */
    public static final Map<String, List<String>> buildReactionMap(List<ReactionEntity> list) {
        Intrinsics.checkNotNullParameter(list, "messageUserReactionsList");
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (ReactionEntity reactionEntity : list) {
            List<String> usernames = reactionEntity.getUsernames();
            String unicode = EmojiManager.getForAlias(reactionEntity.getReaction()).getUnicode();
            for (String name : usernames) {
                List<String> userReactions = map.get(name);
                if (userReactions == null) {
                    userReactions = new ArrayList<>();
                    map.put(name, userReactions);
                }
                Intrinsics.checkNotNull(unicode);
                userReactions.add(unicode);
            }
        }
        return map;
    }

    /**
     * For the current user's own message, returns viewers without reactions followed by reactions,
     * as a new list. For any other message, returns reactionsList unchanged.
     */
    public static final List<ViewerEmoji> generateViewerList(MessagePayload messagePayload, List<ViewerEmoji> list, List<ViewerEmoji> list2) {
        Intrinsics.checkNotNullParameter(messagePayload, "payload");
        Intrinsics.checkNotNullParameter(list, "reactionsList");
        Intrinsics.checkNotNullParameter(list2, "viewersList");
        if (Intrinsics.areEqual((Object) messagePayload.getUserId(), (Object) messagePayload.getMessageEntity().getSenderId())) {
            return CollectionsKt.plus((Iterable) list2, (Iterable) list);
        }
        return list;
    }

    public static final boolean isForwarded(MessageEntity messageEntity) {
        Intrinsics.checkNotNullParameter(messageEntity, "entity");
        CharSequence forwardedFromName = messageEntity.getForwardedFromName();
        // A null or empty forwarded-from name means the message was not forwarded.
        if (forwardedFromName == null || forwardedFromName.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Currently the same test as isUserMessage.
     */
    public static final boolean isMessageAvailableForManipulation(MessagePayload messagePayload) {
        Intrinsics.checkNotNullParameter(messagePayload, "payload");
        return isUserMessage(messagePayload);
    }

    /**
     * Read only when the current user sent the message and unread is exactly FALSE. A null unread
     * counts as not read.
     */
    public static final boolean isMessageRead(MessagePayload messagePayload) {
        Intrinsics.checkNotNullParameter(messagePayload, "<this>");
        return Intrinsics.areEqual((Object) messagePayload.getUserId(), (Object) messagePayload.getMessageEntity().getSenderId()) && Intrinsics.areEqual((Object) messagePayload.getMessageEntity().getUnread(), (Object) Boolean.FALSE);
    }

    /**
     * True only for the current user's own message that was not forwarded.
     */
    public static final boolean isUserMessage(MessagePayload messagePayload) {
        Intrinsics.checkNotNullParameter(messagePayload, "payload");
        return Intrinsics.areEqual((Object) messagePayload.getUserId(), (Object) messagePayload.getMessageEntity().getSenderId()) && !isForwarded(messagePayload.getMessageEntity());
    }
}
