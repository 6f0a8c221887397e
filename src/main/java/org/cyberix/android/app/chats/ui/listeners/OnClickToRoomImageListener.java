package org.cyberix.android.app.chats.ui.listeners;

import org.cyberix.android.app.chats.fragments.util.DetailFileArg;
import org.jetbrains.annotations.NotNull;

/**
 * Реализуется контроллерами, которые обрабатывают нажатие на изображение комнаты.
 */
public interface OnClickToRoomImageListener {
    /**
     * detailFile must not be null and describes the tapped room image.
     */
    void onRoomImageClickListener(@NotNull DetailFileArg detailFile);
}
