/*
 * Keeps a rooms popup window together with its room-info menu adapter and optional role-change and
 * remove-from-room listeners as one value.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment

import org.cyberix.android.app.chats.messages.popup_menu.adapter.ChatRoomInfoMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeRoomsPopupWindow
import org.cyberix.android.app.chats.messages.util.ChangeRoomRoleListener
import org.cyberix.android.app.chats.messages.util.DeleteFromRoomListener

/**
 * All four properties are var and can be swapped later; both listeners default to null when
 * omitted.
 */
data class RoomInfoMenuAttachment(
        var popupMenu: FreeRoomsPopupWindow,
        var menuAdapter: ChatRoomInfoMenuAdapter,
        var changeRoomRoleListener: ChangeRoomRoleListener? = null,
        var deleteFromRoomListener: DeleteFromRoomListener? = null
)
