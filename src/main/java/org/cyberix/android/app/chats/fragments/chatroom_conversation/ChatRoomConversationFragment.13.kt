package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import org.cyberix.android.app.chats.fragments.sending_file.SelectFilesMenuFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeMessagePopupWindow
import org.cyberix.android.app.chats.util.CameraHelper
import org.cyberix.android.app.chats.util.downloadService.abstr.UploadContract
import org.cyberix.android.app.chats.util.downloadService.util.fileSizeMb
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R

class ChatRoomConversationFragment : BaseElphNavigationFragment(), FileToChatListener,
    MediaToChatListener,
    CloseMenuListener {

    internal lateinit var viewModel: MessagesViewModel

    internal var nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment
    private var nextDestinationArg: BaseFragmentArg? = null
    private var messagePopup: FreeMessagePopupWindow? = null
    private var selectFilesMenuFragment = SelectFilesMenuFragment()
    private lateinit var onStartActivityResultListener: OnStartActivityResultListener
    private var uploader: UploadContract? = null

    private var ownerUserNames = ArrayList<String>()

    private lateinit var getFileForSendMessage: ActivityResultLauncher<String>

    override fun openChatField(mediaUris: ArrayList<String>, message: String) {

        if (selectFilesMenuFragment.isAdded) {
            selectFilesMenuFragment.dismiss()
        }

        // The message text is attached to the first file only
        mediaUris.forEach { uri ->
            if (uri == mediaUris[0]) {
                sendFile(Uri.parse(uri), message)
            } else {
                sendFile(Uri.parse(uri), "")
            }
        }
    }

    /**
     * Переход к информации о чате
     */
    fun openChatRoomInfo() {
        messagePopup?.dismiss()
        // The owner list and owner flag are refreshed before currentRoomInfo is passed on as the
        // navigation argument.
        viewModel.currentRoomInfo.ownerUserNames = ownerUserNames
        viewModel.currentRoomInfo.ownerRoom = ownerUserNames.contains(viewModel.userName)
        // Clearing the toolbar listener stops another tap from opening the chat info again while
        // leaving.
        requireMainActivity().chatToolbar.setOnClickListener(null)
        nextDestinationArg = viewModel.currentRoomInfo
        // navigateToNextDestination reads nextDestinationId and nextDestinationArg, so both must
        // be set before the call.
        nextDestinationId =
            R.id.action_chatRoomConversationFragment_to_chatRoomInfoFragment
        navigateToNextDestination()
    }

    override fun sendFile() {
        getFileForSendMessage.launch("*/*")
    }

    override fun startCamera(isPhoto: Boolean) {
        CameraHelper.openCamera(requireContext(), onStartActivityResultListener, isPhoto)
    }

    /**
     * Отправка файла в чат, вспомогательный метод
     * @param uri Uri файла для отправки
     */
    private fun sendFile(uri: Uri?, message: String) {
        // A null Uri is silently ignored, with no toast.
        if (uri != null) {
            val fileName = requireActivity().contentResolver.query(uri, null, null, null, null)
                ?.use { cursor ->
                    /*
                     * Get the column indexes of the data in the Cursor
                     * */
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.moveToFirst()
                    cursor.getString(nameIndex)
                }
            // A missing display name or a size that fails fileSizeIsValid both land in the else
            // branch, and the toast depends only on the size: a 50.5 MB file gets the limit
            // message, while a 3 MB file with no readable name gets the generic error.
            if (fileName != null && fileSizeIsValid(uri)) {
                requireActivity().grantUriPermission(
                    requireActivity().packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // getType may return null for an unknown type, and Kotlin's toString on a null
                // String gives "null", so that string is what gets stored as the type.
                viewModel.saveFileMessageToDatabase(
                    fileName,
                    requireActivity().contentResolver.getType(uri).toString(),
                    uri.toString(),
                    message,
                    requireContext()
                )
                // With no uploader attached, the message is saved to the database but no sync is
                // started here.
                uploader?.syncFiles(
                    viewModel.currentRoomInfo.roomId,
                    viewModel.isUserBanned
                )
                viewModel.currentRoomInfo.sendFileStream = ""
                scrollToFirstElement()
            } else {
                val fileSize = fileSizeMb(uri)
                if (fileSize > 50f) {
                    showToast(getString(R.string.file_size_more_than) + " 50MB")
                } else {
                    showToast(R.string.error_with_send_file)
                }
            }
        }
    }

    companion object {
        val TAG: String = ChatRoomConversationFragment::class.java.simpleName
        val FRAGMENT_MANAGER_TAG: String = ChatRoomConversationFragment::class.java.name
    }

}
