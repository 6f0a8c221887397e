package org.cyberix.android.app.chats.messages.popup_menu.util;

import chat.rocket.core.model.UserViewers;

import com.vdurmont.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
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
        ResultKt.checkNotNullParameter("viewer", userViewers);
        ResultKt.checkNotNullParameter("reactionList", list);
        ResultKt.checkNotNullParameter("reactionsList", mutableList);
        ResultKt.checkNotNullParameter("viewersList", mutableList2);
        for (String reaction : list) {
            String name = userViewers.getUser().getName();
            String username = userViewers.getUser().getUsername();
            ResultKt.checkNotNull(username);
            Long lastSeen = userViewers.getLastSeen();
            ResultKt.checkNotNull(lastSeen);
            mutableList.add(new ViewerEmoji(name, username, reaction, lastSeen.longValue()));
        }
        if (list.isEmpty()) {
            String name2 = userViewers.getUser().getName();
            String username2 = userViewers.getUser().getUsername();
            ResultKt.checkNotNull(username2);
            Long lastSeen2 = userViewers.getLastSeen();
            ResultKt.checkNotNull(lastSeen2);
            mutableList2.add(new ViewerEmoji(name2, username2, (String) null, lastSeen2.longValue(), 4, (DefaultConstructorMarker) null));
        }
    }

    /**
     * Adds one entry per reaction that this username left, with lastSeen 0. The name comes from
     * the listener, or is null without one. A username absent from the map adds nothing.
     */
    public static final void addUserReactions(String username, Map<String, List<String>> map, List<ViewerEmoji> mutableList, MessageReactionViewersListener messageReactionViewersListener) {
        List<String> list;
        ResultKt.checkNotNullParameter("reactionMap", map);
        ResultKt.checkNotNullParameter("reactionsList", mutableList);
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
            ResultKt.checkNotNull(username);
            mutableList.add(new ViewerEmoji(viewerName, username, reaction, 0, 8, (DefaultConstructorMarker) null));
        }
    }

    /**
     * Maps each username to the unicode emoji of every reaction it gave, in list order.
     * LinkedHashMap keeps users in first-seen order. Example: smile by [a, b] and +1 by [a] gives
     * a→[smile, +1] and b→[smile]. Each reaction must be an alias EmojiManager resolves.
     */
    public static final Map<String, List<String>> buildReactionMap(List<ReactionEntity> list) {
        ResultKt.checkNotNullParameter("messageUserReactionsList", list);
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
                ResultKt.checkNotNull(unicode);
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
        ResultKt.checkNotNullParameter("payload", messagePayload);
        ResultKt.checkNotNullParameter("reactionsList", list);
        ResultKt.checkNotNullParameter("viewersList", list2);
        if (ResultKt.areEqual((Object) messagePayload.getUserId(), (Object) messagePayload.getMessageEntity().getSenderId())) {
            return CollectionsKt___CollectionsKt.plus((Iterable) list2, (Iterable) list);
        }
        return list;
    }

    public static final boolean isForwarded(MessageEntity messageEntity) {
        ResultKt.checkNotNullParameter("entity", messageEntity);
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
        ResultKt.checkNotNullParameter("payload", messagePayload);
        return isUserMessage(messagePayload);
    }

    /**
     * Read only when the current user sent the message and unread is exactly FALSE. A null unread
     * counts as not read.
     */
    public static final boolean isMessageRead(MessagePayload messagePayload) {
        ResultKt.checkNotNullParameter("<this>", messagePayload);
        return ResultKt.areEqual((Object) messagePayload.getUserId(), (Object) messagePayload.getMessageEntity().getSenderId()) && ResultKt.areEqual((Object) messagePayload.getMessageEntity().getUnread(), (Object) Boolean.FALSE);
    }

    /**
     * True only for the current user's own message that was not forwarded.
     */
    public static final boolean isUserMessage(MessagePayload messagePayload) {
        ResultKt.checkNotNullParameter("payload", messagePayload);
        return ResultKt.areEqual((Object) messagePayload.getUserId(), (Object) messagePayload.getMessageEntity().getSenderId()) && !isForwarded(messagePayload.getMessageEntity());
    }
}
