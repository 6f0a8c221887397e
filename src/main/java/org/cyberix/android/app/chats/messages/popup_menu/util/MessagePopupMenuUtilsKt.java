/*
 * Helpers that build viewer and reaction rows for a message popup and decide which actions apply
 * to a message. buildReactionMap turns reaction records into a per-user list of emoji characters.
 * addUserReactions and addReactionsToLists turn users and their reactions into ViewerEmoji rows
 * added to lists the caller owns. generateViewerList chooses which of those lists to return. The
 * other predicates compare the payload's user id with the message's sender id and check the
 * forwarded-from name.
 */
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
     * Adds one row to reactionsList for each reaction. A viewer with no reactions instead gets a
     * single row with an empty emoji in viewersList. For example, two reactions give two
     * reactionsList rows and none in viewersList. A null username or lastSeen throws.
     */
    public static final void addReactionsToLists(UserViewers viewer, List<String> reactionList, List<ViewerEmoji> reactionsList, List<ViewerEmoji> viewersList) {
        Intrinsics.checkNotNullParameter(viewer, "viewer");
        Intrinsics.checkNotNullParameter(reactionList, "reactionList");
        Intrinsics.checkNotNullParameter(reactionsList, "reactionsList");
        Intrinsics.checkNotNullParameter(viewersList, "viewersList");
        for (String reaction : reactionList) {
            String name = viewer.getUser().getName();
            String username = viewer.getUser().getUsername();
            Intrinsics.checkNotNull(username);
            Long lastSeen = viewer.getLastSeen();
            Intrinsics.checkNotNull(lastSeen);
            reactionsList.add(new ViewerEmoji(name, username, reaction, lastSeen.longValue()));
        }
        if (reactionList.isEmpty()) {
            String name = viewer.getUser().getName();
            String username = viewer.getUser().getUsername();
            Intrinsics.checkNotNull(username);
            Long lastSeen = viewer.getLastSeen();
            Intrinsics.checkNotNull(lastSeen);
            viewersList.add(new ViewerEmoji(name, username, "", lastSeen.longValue()));
        }
    }

    /**
     * Appends one row for each reaction stored under username. If the key is absent, nothing is
     * added. Each row carries the listener's viewer name (null when there is no listener) and a
     * lastSeen of 0.
     */
    public static final void addUserReactions(String username, Map<String, List<String>> reactionMap, List<ViewerEmoji> reactionsList, MessageReactionViewersListener messageReactionViewersListener) {
        List<String> reactions;
        Intrinsics.checkNotNullParameter(reactionMap, "reactionMap");
        Intrinsics.checkNotNullParameter(reactionsList, "reactionsList");
        List<String> userReactions = reactionMap.get(username);
        if (userReactions == null) {
            reactions = EmptyList.INSTANCE;
        } else {
            reactions = userReactions;
        }
        for (String reaction : reactions) {
            String viewerName = null;
            if (messageReactionViewersListener != null) {
                viewerName = messageReactionViewersListener.getViewerName();
            }
            // Reached only when at least one reaction was found for username.
            Intrinsics.checkNotNull(username);
            reactionsList.add(new ViewerEmoji(viewerName, username, reaction, 0L));
        }
    }

    /**
     * Turns emoji-to-users records into a user-to-emoji map. Each alias is converted to its
     * unicode with EmojiManager and appended to the list of every user who reacted. For example,
     * ":+1:" by [a, b] and ":heart:" by [a] give a → [+1, heart] and b → [+1]. The LinkedHashMap
     * keeps users in first-seen order. A name listed twice under one reaction gets that emoji
     * twice.
     */
    public static final Map<String, List<String>> buildReactionMap(List<ReactionEntity> reactions) {
        Intrinsics.checkNotNullParameter(reactions, "messageUserReactionsList");
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (ReactionEntity reactionEntity : reactions) {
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

    public static final List<ViewerEmoji> generateViewerList(MessagePayload messagePayload, List<ViewerEmoji> reactionsList, List<ViewerEmoji> viewersList) {
        Intrinsics.checkNotNullParameter(messagePayload, "payload");
        Intrinsics.checkNotNullParameter(reactionsList, "reactionsList");
        Intrinsics.checkNotNullParameter(viewersList, "viewersList");
        // If the current user sent the message, this returns a new list with the viewers first and
        // the reactions after them. Otherwise it returns reactionsList itself, not a copy.
        if (Intrinsics.areEqual(messagePayload.getUserId(), messagePayload.getMessageEntity().getSenderId())) {
            return CollectionsKt.plus((Iterable) viewersList, (Iterable) reactionsList);
        }
        return reactionsList;
    }

    public static final boolean isForwarded(MessageEntity messageEntity) {
        Intrinsics.checkNotNullParameter(messageEntity, "entity");
        CharSequence forwardedFromName = messageEntity.getForwardedFromName();
        // A null name and an empty name both mean the message was not forwarded.
        if (forwardedFromName == null || forwardedFromName.length() == 0) {
            return false;
        }
        return true;
    }

    public static final boolean isMessageAvailableForManipulation(MessagePayload messagePayload) {
        Intrinsics.checkNotNullParameter(messagePayload, "payload");
        // Gives the same result as isUserMessage: the message is the user's own and was not
        // forwarded.
        return isUserMessage(messagePayload);
    }

    public static final boolean isMessageRead(MessagePayload messagePayload) {
        Intrinsics.checkNotNullParameter(messagePayload, "<this>");
        // True only for the user's own message whose unread flag is exactly FALSE. A null flag
        // counts as not read.
        return Intrinsics.areEqual(messagePayload.getUserId(), messagePayload.getMessageEntity().getSenderId()) && Intrinsics.areEqual(messagePayload.getMessageEntity().getUnread(), Boolean.FALSE);
    }

    public static final boolean isUserMessage(MessagePayload messagePayload) {
        Intrinsics.checkNotNullParameter(messagePayload, "payload");
        // Excludes the user's own messages that were forwarded from someone else.
        return Intrinsics.areEqual(messagePayload.getUserId(), messagePayload.getMessageEntity().getSenderId()) && !isForwarded(messagePayload.getMessageEntity());
    }
}
