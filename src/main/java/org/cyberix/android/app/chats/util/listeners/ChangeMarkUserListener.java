/*
 * Callback that reports a change to a list of added users. It passes the whole list, the user that
 * changed, that user's position, and whether the user was added or removed.
 */
package org.cyberix.android.app.chats.util.listeners;

import chat.rocket.common.model.User;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface ChangeMarkUserListener {
    // TODO: если не нужен, то удалить
    void onChangingAddedUsersList(List<User> listOfAddedUsers, User changedUser, int pos, ChangedUserState state);

    public static enum ChangedUserState {
        USER_ADDED,
        USER_REMOVED;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
