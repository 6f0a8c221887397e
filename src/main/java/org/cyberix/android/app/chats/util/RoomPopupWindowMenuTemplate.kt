package org.cyberix.android.app.chats.util

import org.cyberix.android.app.chats.adpaters.attachments.RoomItem
import org.cyberix.android.app.chats.messages.util.PinRoomListener

/** Шаблон для контекстного меню комнаты в списке чатов: комната и действия над ней. */
data class RoomPopupWindowMenuTemplate(
    var roomItem: RoomItem? = null,
    var pinRoomListener: PinRoomListener? = null,
)
