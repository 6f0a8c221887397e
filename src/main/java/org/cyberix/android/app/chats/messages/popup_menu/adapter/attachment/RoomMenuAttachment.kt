/*
 * Holds a rooms popup window, its chats menu adapter and an optional pin listener as one value.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment

import org.cyberix.android.app.chats.messages.popup_menu.adapter.ChatsPopupMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeRoomsPopupWindow
import org.cyberix.android.app.chats.messages.util.PinRoomListener

/**
 * Every property is var; pinRoomListener is null unless given.
 */
data class RoomMenuAttachment(
        var popupMenu: FreeRoomsPopupWindow,
        var menuAdapter: ChatsPopupMenuAdapter,
        var pinRoomListener: PinRoomListener? = null
)
