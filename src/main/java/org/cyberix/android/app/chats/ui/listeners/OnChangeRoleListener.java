package org.cyberix.android.app.chats.ui.listeners;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

/**
 * Реализуется контроллерами тогда, когда необходимо изменить роль пользователя.
 */
public interface OnChangeRoleListener {
    /**
     * status is a raw Function1, so its argument and result types are unchecked.
     */
    void onChangeUserRole(@NotNull String userId, boolean grant, @NotNull Function1 status);
}
