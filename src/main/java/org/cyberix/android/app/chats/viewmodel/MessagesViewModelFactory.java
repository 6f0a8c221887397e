/*
 * Builds MessagesViewModel instances for the lifecycle ViewModelProvider, passing each the chat
 * client and the room info fixed at construction, so one factory serves a single room.
 */
package org.cyberix.android.app.chats.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.ElphChatClient;
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo;

public final class MessagesViewModelFactory implements ViewModelProvider.Factory {

    private final ElphChatClient elphChatClient;

    private final ChatRoomInfo currentRoomInfo;

    public static final int $stable = 8;

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The requested class is not consulted: each call returns a fresh MessagesViewModel cast
        // to T.
        return (T) new MessagesViewModel(elphChatClient, currentRoomInfo);
    }

    public MessagesViewModelFactory(
            @NonNull final ElphChatClient elphChatClient,
            @NonNull final ChatRoomInfo currentRoomInfo
    ) {
        // Both arguments are required; a null one throws NullPointerException before any field is
        // set.
        Intrinsics.checkNotNullParameter(elphChatClient, "elphChatClient");
        Intrinsics.checkNotNullParameter(currentRoomInfo, "currentRoomInfo");

        this.elphChatClient = elphChatClient;
        this.currentRoomInfo = currentRoomInfo;
    }

}
