package org.cyberix.android.app.chats.ui.listeners;

import org.cyberix.android.app.chats.fragments.util.DetailFileArg;
import org.jetbrains.annotations.NotNull;

/**
 * Реализуется контроллерами, которые обрабатывают изменение аватара пользователя и нажатие на него.
 */
public interface ChangeUserAvatarListener {
    void onAvatarChange();

    /**
     * The tapped avatar arrives as a DetailFileArg whose file path holds the image url.
     */
    void onUserAvatarClicked(@NotNull DetailFileArg detailFile);
}
