/*
 * Builds the view holder for one row of a message's popup menu from an integer view type. Every
 * row inflates the same item_context_menu layout, and only the holder class differs, so the type
 * alone decides the row's text, icon and click behaviour. Any type not listed, including 8 and
 * negative values, falls to BackToMenuViewHolder.
 */
package org.cyberix.android.app.chats.messages.popup_menu.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.CancelDownloadViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.BackToMenuViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.CopyMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.DeleteMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.DownloadMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.EditMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.ForwardMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.ReplyMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.SaveInDownloadMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.ShareMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.ViewersMessageViewHolder
import org.cyberix.android.app.ip_phone.R

abstract class MessagePopupMenuFactory {

    companion object {
        /**
         * Meant to be called when a holder is created; parent supplies the context used for
         * inflation.
         */
        fun getHolder(
            parent: ViewGroup,
            type: Int
        ): RecyclerView.ViewHolder {

            // The row is not attached to the parent here because RecyclerView adds the view
            // itself, and a view that already has a parent would make that fail.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_context_menu, parent, false)

            // For example, type 4 gives an edit row and type 10 a cancel-download row, both on the
            // same layout.
            return when (type) {
                0 -> ViewersMessageViewHolder(view)
                1 -> ReplyMessageViewHolder(view)
                2 -> ForwardMessageViewHolder(view)
                3 -> CopyMessageViewHolder(view)
                4 -> EditMessageViewHolder(view)
                5 -> DeleteMessageViewHolder(view)
                6 -> DownloadMessageViewHolder(view)
                7 -> SaveInDownloadMessageViewHolder(
                    view
                )

                9 -> ShareMessageViewHolder(view)
                10 -> CancelDownloadViewHolder(view)
                else -> BackToMenuViewHolder(view)
            }
        }
    }
}
