/*
 * Argument holding a list of raw kotlin Pair entries for creating a chat room; the list starts
 * empty and its setter rejects null.
 */
package org.cyberix.android.app.chats.fragments.util;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ToCreateChatRoomArg extends BaseFragmentArg {

    private ArrayList<Pair> usersForCreateChatroom = new ArrayList<>();

    @Override
    public String getBundleName() {
        return "ToCreateChatRoomArg";
    }

    public final ArrayList<Pair> getUsersForCreateChatroom() {
        // Returns the stored list, not a copy.
        return this.usersForCreateChatroom;
    }

    public final void setUsersForCreateChatroom(ArrayList<Pair> usersForCreateChatroom) {
        Intrinsics.checkNotNullParameter(usersForCreateChatroom, "<set-?>");
        this.usersForCreateChatroom = usersForCreateChatroom;
    }
}
