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
     * @param rooms the list of rooms
     * @return the rooms of type "d"
     */
    public static final List<ChatRoom> findAllDirectConversations(List<ChatRoom> rooms) {
        Intrinsics.checkNotNullParameter(rooms, "<this>");
        // Returns a new list in input order; the input is not changed.
        List directConversations = new ArrayList();
        for (Object element : rooms) {
            ChatRoom chatRoom = (ChatRoom) element;
            // String.valueOf turns a null type into "null", so rooms without a type never count as
            // direct and land in findGroupRooms.
            if (Intrinsics.areEqual(String.valueOf(chatRoom.getType()), "d")) {
                directConversations.add(element);
            }
        }
        return directConversations;
    }

    /**
     * Find group rooms list.
     *
     * @param rooms the list of rooms
     * @return the rooms not of type "d"
     */
    public static final List<ChatRoom> findGroupRooms(List<ChatRoom> rooms) {
        Intrinsics.checkNotNullParameter(rooms, "<this>");
        List groupRooms = new ArrayList();
        for (Object element : rooms) {
            ChatRoom chatRoom = (ChatRoom) element;
            if (!Intrinsics.areEqual(String.valueOf(chatRoom.getType()), "d")) {
                groupRooms.add(element);
            }
        }
        return groupRooms;
    }

    /**
     * Gets emoji list from string list, skipping unknown aliases.
     *
     * @param aliases the emoji aliases
     * @return the emoji list from string list
     */
    public static final List<Emoji> getEmojiListFromStringList(List<String> aliases) {
        Intrinsics.checkNotNullParameter(aliases, "<this>");
        Collection emojis = new ArrayList();
        for (String alias : aliases) {
            Emoji emoji = EmojiManager.getForAlias(alias);
            // Unknown aliases give null and are dropped, so the result can be shorter; duplicates
            // stay.
            if (emoji != null) {
                emojis.add(emoji);
            }
        }
        return (List) emojis;
    }

    /**
     * Moves the value to the front of a non-empty list.
     *
     * @param <E> the type parameter
     * @param list the list
     * @param value the value
     * @return the list
     */
    public static final <E> List<E> replaceToFirst(List<E> list, E value) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list is returned as is, without adding value. Otherwise the list is changed in
        // place and must be mutable: only the first equal element is removed, and an absent value
        // is still inserted, so [a, b] with c gives [c, a, b].
        if (!list.isEmpty()) {
            list.remove(value);
            list.add(0, value);
        }
        return list;
    }
}
