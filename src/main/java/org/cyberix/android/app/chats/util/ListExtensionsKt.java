package org.cyberix.android.app.chats.util;

import chat.rocket.core.model.ChatRoom;

import com.vdurmont.emoji.Emoji;
import com.vdurmont.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListExtensionsKt {
    /**
     * Find all direct conversations list.
     *
     * @param $this$findAllDirectConversations the list of rooms
     * @return the rooms of type "d"
     */
    public static final List<ChatRoom> findAllDirectConversations(List<ChatRoom> $this$findAllDirectConversations) {
        Intrinsics.checkNotNullParameter($this$findAllDirectConversations, "<this>");
        // Returns a new list in input order; the input is not changed.
        List directConversations = new ArrayList();
        for (Object element$iv : $this$findAllDirectConversations) {
            ChatRoom chatRoom = (ChatRoom) element$iv;
            // String.valueOf turns a null type into "null", so rooms without a type never count as
            // direct and land in findGroupRooms.
            if (Intrinsics.areEqual(String.valueOf(chatRoom.getType()), "d")) {
                directConversations.add(element$iv);
            }
        }
        return directConversations;
    }

    /**
     * Find group rooms list.
     *
     * @param $this$findGroupRooms the list of rooms
     * @return the rooms not of type "d"
     */
    public static final List<ChatRoom> findGroupRooms(List<ChatRoom> $this$findGroupRooms) {
        Intrinsics.checkNotNullParameter($this$findGroupRooms, "<this>");
        List directConversations = new ArrayList();
        for (Object element$iv : $this$findGroupRooms) {
            ChatRoom chatRoom = (ChatRoom) element$iv;
            if (!Intrinsics.areEqual(String.valueOf(chatRoom.getType()), "d")) {
                directConversations.add(element$iv);
            }
        }
        return directConversations;
    }

    /**
     * Gets emoji list from string list, skipping unknown aliases.
     *
     * @param $this$emojiListFromStringList the emoji aliases
     * @return the emoji list from string list
     */
    public static final List<Emoji> getEmojiListFromStringList(List<String> $this$emojiListFromStringList) {
        Intrinsics.checkNotNullParameter($this$emojiListFromStringList, "<this>");
        Iterable<String> iterable = $this$emojiListFromStringList;
        Collection destination$iv$iv = new ArrayList();
        for (String it : iterable) {
            Emoji emoji = EmojiManager.getForAlias(it);
            // Unknown aliases give null and are dropped, so the result can be shorter; duplicates
            // stay.
            if (emoji != null) {
                destination$iv$iv.add(emoji);
            }
        }
        return (List) destination$iv$iv;
    }

    /**
     * Moves the value to the front of a non-empty list.
     *
     * @param <E> the type parameter
     * @param $this$replaceToFirst the list
     * @param value the value
     * @return the list
     */
    public static final <E> List<E> replaceToFirst(List<E> $this$replaceToFirst, E value) {
        Intrinsics.checkNotNullParameter($this$replaceToFirst, "<this>");
        // An empty list is returned as is, without adding value. Otherwise the list is changed in
        // place and must be mutable: only the first equal element is removed, and an absent value
        // is still inserted, so [a, b] with c gives [c, a, b].
        if (!$this$replaceToFirst.isEmpty()) {
            $this$replaceToFirst.remove(value);
            $this$replaceToFirst.add(0, value);
        }
        return $this$replaceToFirst;
    }
}
