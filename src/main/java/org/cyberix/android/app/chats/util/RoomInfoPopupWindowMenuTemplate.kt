package org.cyberix.android.app.chats.util

import chat.rocket.common.model.User
import org.cyberix.android.app.chats.messages.util.ChangeRoomRoleListener
import org.cyberix.android.app.chats.messages.util.DeleteFromRoomListener

/** Шаблон для контекстного меню участника комнаты: участник и действия над ним. */
data class RoomInfoPopupWindowMenuTemplate(
    var currentMember: User? = null,
    var changeRoomRoleListener: ChangeRoomRoleListener? = null,
    var deleteFromRoomListener: DeleteFromRoomListener? = null,
)
