/*
 * Popup row that starts getting a message's attachment. On click it gets the loading service under
 * a tag, hands the payload either to the download listener or to the service, unsubscribes the tag
 * and then runs the base click.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats

import android.view.View
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.chats.util.downloadService.abstr.DownloadContract
import org.cyberix.android.app.ip_phone.R

class DownloadMessageViewHolder(view: View) : BaseMessagePopupHolder(view) {

    override fun getMenuText(): String = itemView.context.getString(R.string.download)
    override fun getMenuImageIcon() = R.drawable.ic_storage
    private var id = R.id.delete_menu_item
    override fun getMenuId() = id
    override fun setMenuId(menuId: Int) { id = menuId }


    /**
     * Decodes the stored attachment and checks its three size fields to choose between the
     * listener and the service.
     */
    private fun downloadFile(
        loadingService: DownloadContract
    ) {
        val attachmentEntity =
            AttachmentConverter.instance.toAttachment(menuTemplate?.messagePayload?.messageEntity?.attachment)
        // Because of the safe calls, an attachment that decodes to null also satisfies all three
        // checks and takes the listener path.
        if (attachmentEntity?.audioSize == null && attachmentEntity?.imageSize == null && attachmentEntity?.videoSize == null
        ) {
            // Needs a non-null template and payload; otherwise the non-null assertion throws
            // NullPointerException.
            downloadFileListener?.onDownloadFileReady(menuTemplate?.messagePayload!!)
        } else {
            loadingService.downloadFile(menuTemplate?.messagePayload!!)

        }
    }

    override fun onItemClick() {
        getLoadingService("DOWNLOAD_POPUP_TAG") { loadingService ->

            loadingService?.let { downloadFile(it) }
        }
        // Removes the tag after the service request is made, outside the callback.
        FileLoadingService.connection.removeSubscriber("DOWNLOAD_POPUP_TAG")

        super.onItemClick()
    }
}
