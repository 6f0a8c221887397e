package org.cyberix.android.app.chats.messages.popup_menu.menu_element

import android.view.View
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.ip_phone.R

class CancelDownloadViewHolder(view: View) : BaseMessagePopupHolder(view) {

    override val menuText = view.context.getString(R.string.cancel_download)
    override val menuImageIcon = R.drawable.ic_default_cancel_white
    override var menuId = R.id.cancel_download_menu_item

    override fun onItemClick() {
        // A null entity or id is passed on as an empty string. The subscriber tag is removed
        // inside the callback, after the queue removal.
        getLoadingService("CANCEL_DOWNLOAD_TAG") { loadingService ->
            loadingService.removeFromQueue(menuTemplate?.messagePayload?.messageEntity?.id ?: "")
            FileLoadingService.connection.removeSubscriber("CANCEL_DOWNLOAD_TAG")
        }
        super.onItemClick()
    }
}
