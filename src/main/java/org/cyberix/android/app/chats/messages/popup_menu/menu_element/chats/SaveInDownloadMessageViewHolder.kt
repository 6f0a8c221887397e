/*
 * Popup row that copies a message's file into the public Downloads directory. On click it checks
 * file permission through the hosting Activity with request code 73. When permission is granted it
 * copies the file and shows a toast chosen by the callback's boolean. Otherwise it requests
 * permission with the same code and stores the message id in private shared preferences under
 * DOWNLOAD_MESSAGE_ID. The base click runs after either branch.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats

import android.app.Activity
import android.content.Context
import android.view.View
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder
import org.cyberix.android.app.chats.util.checkFilePermission
import org.cyberix.android.app.chats.util.copyFileToPublicDownloadsDir
import org.cyberix.android.app.chats.util.requestFilePermission
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.ip_phone.R

class SaveInDownloadMessageViewHolder(view: View) : BaseMessagePopupHolder(view) {

    override fun getMenuText(): String = itemView.context.getString(R.string.save_to_downloads)
    override fun getMenuImageIcon() = R.drawable.ic_download
    private var id = R.id.save_in_download_menu_item
    override fun getMenuId() = id
    override fun setMenuId(menuId: Int) { id = menuId }


    private fun saveToDownloadMessage() {
        val context = itemView.context
        // The item view's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        val activity = context as Activity
        // 73 is the file permission request code
        val permissionGiven = checkFilePermission(activity, 73)
        if (permissionGiven) {
            // Needs a non-null template, payload and entity, or the non-null assertion throws.
            val messageEntity = menuTemplate?.messagePayload?.messageEntity!!
            copyFileToPublicDownloadsDir(context, messageEntity) {
                // A true result shows the saved message, and false shows the not-downloaded
                // message.
                showToast(context, if (it) R.string.file_saved_in_download_directory else R.string.file_not_downloaded)
            }

        } else {
            // Uses the same code 73 that the check used.
            requestFilePermission(activity, 73)
            // Writes through the application context, and apply saves asynchronously. A null id is
            // stored as the text "null" because toString is called on the nullable value.
            ApplicationIpPhone.getContext()
                .getSharedPreferences(
                    "org.cyberix.android.app.chats",
                    Context.MODE_PRIVATE
                ).edit().putString("DOWNLOAD_MESSAGE_ID", menuTemplate?.messagePayload?.messageEntity?.id.toString()).apply()
        }
    }

    override fun onItemClick() {
        saveToDownloadMessage()
        super.onItemClick()
    }
}
