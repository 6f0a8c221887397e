package org.cyberix.android.app.chats.ui.listeners;

import chat.rocket.common.model.UserStatus;
import org.jetbrains.annotations.NotNull;

/**
 * Реализуется контроллерами тогда, когда необходимо изменить статус пользователя
 */
public interface ChangeUserStatusListener {
    /**
     * Called after the chosen status radio button has been checked.
     */
    void onChangeUserStatus(@NotNull UserStatus status);
}
