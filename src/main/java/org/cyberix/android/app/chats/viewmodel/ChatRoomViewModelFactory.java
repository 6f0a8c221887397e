/*
 * Builds ChatRoomViewModel instances for the lifecycle ViewModelProvider, giving each new view
 * model the chat client passed to the constructor.
 */
package org.cyberix.android.app.chats.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.ElphChatClient;

public final class ChatRoomViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Shared by every view model this factory creates; set once in the constructor.
     */
    private final ElphChatClient elphChatClient;

    public static final int $stable = 8;

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");

        // modelClass only gets a null check, so whatever class is requested, a new
        // ChatRoomViewModel is returned under an unchecked cast to T.
        return (T) new ChatRoomViewModel(this.elphChatClient);
    }

    public ChatRoomViewModelFactory(@NonNull final ElphChatClient elphChatClient) {
        Intrinsics.checkNotNullParameter(elphChatClient, "elphChatClient");

        this.elphChatClient = elphChatClient;
    }

}
