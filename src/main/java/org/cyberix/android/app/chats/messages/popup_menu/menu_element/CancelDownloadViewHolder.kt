/*
 * Popup row that cancels a queued file load for the message. On click it gets the loading service
 * under its own tag, removes the message id from the queue, and then drops that tag's subscription
 * inside the same callback, so unsubscribing follows the removal.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element

import android.view.View
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.ip_phone.R

class CancelDownloadViewHolder(view: View) : BaseMessagePopupHolder(view) {

    override fun getMenuText(): String = itemView.context.getString(R.string.cancel_download)
    override fun getMenuImageIcon() = R.drawable.ic_default_cancel_white
    private var id = R.id.cancel_download_menu_item
    override fun getMenuId() = id
    override fun setMenuId(menuId: Int) { id = menuId }

    override fun onItemClick() {
        // If the template, payload, entity or id is null, an empty string is passed as the id to
        // remove.
        getLoadingService("CANCEL_DOWNLOAD_TAG") { loadingService ->
            loadingService?.removeFromQueue(menuTemplate?.messagePayload?.messageEntity?.id ?: "")
            FileLoadingService.connection.removeSubscriber("CANCEL_DOWNLOAD_TAG")
        }
        super.onItemClick()
    }
}
