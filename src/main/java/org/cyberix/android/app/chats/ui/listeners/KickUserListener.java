package org.cyberix.android.app.chats.ui.listeners;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * Реализуется контроллерами тогда, когда необходимо исключить пользователя.
 */
public interface KickUserListener {
    /**
     * status is a raw Function1, so its argument and result types are unchecked.
     */
    void onKickUser(@NotNull String userId, @NotNull Function1 status);
}
