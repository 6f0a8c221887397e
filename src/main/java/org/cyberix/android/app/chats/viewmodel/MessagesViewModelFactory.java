package org.cyberix.android.app.chats.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.ResultKt;

import org.cyberix.android.app.chats.ElphChatClient;
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo;

public final class MessagesViewModelFactory implements ViewModelProvider.Factory {

    private final ElphChatClient elphChatClient;

    private final ChatRoomInfo currentRoomInfo;

    public static final int $stable = 8;

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        ResultKt.checkNotNullParameter("modelClass", modelClass);
        return (T) new MessagesViewModel(elphChatClient, currentRoomInfo, null, 4, null);
    }

    public MessagesViewModelFactory(
            @NonNull final ElphChatClient elphChatClient,
            @NonNull final ChatRoomInfo currentRoomInfo
    ) {
        ResultKt.checkNotNullParameter("elphChatClient", elphChatClient);
        ResultKt.checkNotNullParameter("currentRoomInfo", currentRoomInfo);

        this.elphChatClient = elphChatClient;
        this.currentRoomInfo = currentRoomInfo;
    }

}
