/*
 * Binds a chat message that carries a file to its views, and keeps a download button and its
 * progress text in step with download progress. drawMessage takes the attachment from the first
 * forwarded block or from the message itself, then fills in the name, time, size and message-text
 * visibility. downloadProgressDataObserver passes each DownloadProgressData to
 * updateDownloadFileData, which rewrites the text and button state on the main scope. One external
 * click listener is added or removed on attach, detach, replacement and selection-mode changes.
 * The popup menu's download action reuses the button's own click through downloadFileListener.
 */
package org.cyberix.android.app.chats.messages.view_holder.file

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer

import chat.rocket.core.model.attachment.Attachment

import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.view_holder.base.BaseUserAttachmentMessageHolder
import org.cyberix.android.app.chats.ui.views.DownloadButton
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.chats.util.downloadService.download.util.DownloadProgressData
import org.cyberix.android.app.chats.util.downloadService.download.util.humanReadableByteCountBin
import org.cyberix.android.app.chats.util.listeners.DownloadFileListener
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger

abstract class HolderFileMessage(
    itemView: View,
) : BaseUserAttachmentMessageHolder(itemView) {

    /**
     * Kept so it can be re-added on attach and when selection ends, and removed on detach, on
     * replacement and when selection starts.
     */
    private var downloadButtonClickListener: DownloadButton.OnClickListener? = null

    /**
     * Last value computed by updateDownloadFileData, then written to the button's currentProgress.
     */
    private var percentage = 0L

    private val downloadFileListener = object : DownloadFileListener {
        override fun onDownloadFileReady(messagePayload: MessagePayload) {
            // Runs the button's own click so a download from the menu follows the same path as a
            // tap.
            fileDownloadButton.onClick(fileDownloadButton)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override val messagePopupWindowMenuClickListener: View.OnClickListener =
        View.OnClickListener {
            super.messagePopupWindowMenuClickListener.onClick(it)
            // Runs after the base handler; if messageMenuAttachment or its adapter is null, no
            // listener is set.
            messageMenuAttachment?.messagePopupMenuAdapter?.setDownloadListener(downloadFileListener)
        }

    override fun drawMessage(payload: MessagePayload) {
        super.drawMessage(payload)
        this.payload = payload
        val listMessageBlocks =
            MessagesBlockListConverter.instance.toMessagesBlockList(payload.messageEntity.messageBlocks)
        val attachment: Attachment? =
            if (!listMessageBlocks.isNullOrEmpty() && listMessageBlocks[0]?.type == "forward") {
                // A missing attachments list counts as size 0, giving a null attachment.
                if (listMessageBlocks[0]?.fields?.attachments?.size ?: 0 >= 1) {
                    listMessageBlocks[0]?.fields?.attachments?.get(0)
                } else null
            } else {
                AttachmentConverter.instance.toAttachment(payload.messageEntity.attachment)
            }
        // The title wins, and an empty title falls back to titleLink, which may itself be null.
        val fileName = if (attachment?.title.isNullOrEmpty()) {
            attachment?.titleLink
        } else {
            attachment?.title
        }
        containerMessage.visibility = View.VISIBLE
        fileNameTextView.text = fileName
        messageTime.text = TimeUtil.INSTANCE.setFileSendTime(payload.messageEntity.timestamp)
        messageTime.visibility = View.VISIBLE

        // Takes the first non-null of the four size fields.
        val mimeType: Long? = attachment?.size
            ?: attachment?.imageSize
            ?: attachment?.videoSize
            ?: attachment?.audioSize

        // -1 marks an unknown size, and the size > 0 check below then leaves the text empty.
        val size: Long = mimeType ?: -1

        // Only the log-file title swaps in the log icons; finishIconHeight is set alongside them.
        if (attachment?.title == Logger.LOG_FILE_NAME) {
            fileDownloadButton.idleIcon = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_log_file)
            fileDownloadButton.finishIconHeight = 16
            fileDownloadButton.finishIcon = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_log_file)
        }

        if (size > 0) {
            fileDownloadProgressTextView.text = humanReadableByteCountBin(size)
        } else {
            fileDownloadProgressTextView.text = ""
        }

        // Unlike the attachment choice above, this searches every block for the first forward
        // block.
        val forwardMessageBlock = listMessageBlocks?.stream()?.filter { it.type == "forward" }
            ?.findFirst()
            ?.orElse(null)

        // Hide the text only when neither the message nor the forwarded block carries any text
        if (payload.messageEntity.message.isEmpty() && (forwardMessageBlock?.fields?.message.toString().isEmpty() || forwardMessageBlock?.fields?.message.toString() == "null")) {
            message.visibility = View.GONE
        } else {
            message.visibility = View.VISIBLE
        }
    }

    val messagePayload: MessagePayload
        get() = payload


    abstract val fileDownloadProgressTextView: TextView

    abstract val fileNameTextView: TextView

    abstract val fileDownloadButton: DownloadButton

    val messageTextView: TextView
        get() = message

    /**
     * Each progress value is forwarded to updateDownloadFileData.
     */
    val downloadProgressDataObserver: Observer<DownloadProgressData> =
        object : Observer<DownloadProgressData> {
            override fun onChanged(updatedUploadFileData: DownloadProgressData) {
                updateDownloadFileData(updatedUploadFileData)
            }

        }

    private fun updateDownloadFileData(data: DownloadProgressData) {
        // View updates are launched on ScopeModule.mainScope.
        ScopeModule.mainScope.launch {
            // A known total shows read and total sizes, such as 524288 of 2097152 bytes formatted
            // with a slash; a total of 0 shows the download_in_progress string instead.
            fileDownloadProgressTextView.text =
                "${if (data.byteFileSize != 0L) "${humanReadableByteCountBin(data.bytesRead)} / ${humanReadableByteCountBin(data.byteFileSize)} " else ApplicationIpPhone.getContext().getString(
                    R.string.download_in_progress
                )}"
            // With a known total, a finished or not-yet-started download shows only the total
            // size.
            if (data.byteFileSize != 0L && (data.bytesRead >= data.byteFileSize || data.bytesRead == 0L)) {
                fileDownloadProgressTextView.text = "${humanReadableByteCountBin(data.byteFileSize)}"
            }
            // For example, 524288 * 100 / 2097152 = 25. With an unknown total but some bytes read,
            // the result is 100, and with nothing read it is 0.
            val porsent: Long = when {
                data.byteFileSize > 0 -> (data.bytesRead * 100 / data.byteFileSize)
                data.bytesRead > 0 -> (data.bytesRead * 100 / data.bytesRead)
                else -> 0
            }
            percentage = porsent
            // Below 100, the button switches to determinate mode unless its state equals 3.
            if (percentage < 100 && fileDownloadButton.state != 3) {
                fileDownloadButton.setDeterminate()
            }
            // Either a full percentage or the done flag finishes the button; the in-progress
            // placeholder is cleared so it does not linger next to the finish icon.
            if (percentage == 100L || data.done) {
                if (fileDownloadProgressTextView.text == ApplicationIpPhone.getContext()
                        .getString(R.string.download_in_progress)
                ) {
                    fileDownloadProgressTextView.text = ""
                }
                fileDownloadButton.setFinish()
            }
            // Checked after the finish step, so a cancelled download ends idle even if done was
            // also set.
            if (data.cancelled) {
                fileDownloadButton.setIdle()
            }
            // Progress is written after the state changes, then both views are invalidated to
            // redraw.
            fileDownloadButton.currentProgress = percentage.toInt()
            fileDownloadButton.invalidate()
            fileDownloadProgressTextView.invalidate()
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Pairs with onDetach so the listener is registered only while attached.
        if (downloadButtonClickListener != null) {
            fileDownloadButton.addOnClickListener(downloadButtonClickListener!!)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (downloadButtonClickListener != null) {
            fileDownloadButton.removeOnClickListener(downloadButtonClickListener!!)
        }
    }

    fun setDownloadButtonClickListener(downloadButtonClickListener: DownloadButton.OnClickListener?) {
        // The old listener is removed first; the new one is not added here but at the next
        // onAttach or when selection mode ends.
        if (this.downloadButtonClickListener != null) {
            fileDownloadButton.removeOnClickListener(this.downloadButtonClickListener!!)
        }
        this.downloadButtonClickListener = downloadButtonClickListener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnSelectingMode(onSelectingMode: Boolean, isSelecting: Boolean) {
        super.setOnSelectingMode(onSelectingMode, isSelecting)
        // With no listener set, selection mode leaves the button untouched.
        if (downloadButtonClickListener != null) {
            if (isSelecting) {
                fileDownloadButton.removeOnClickListener(downloadButtonClickListener!!)
                // Consumes every touch so the button cannot start a download, and ACTION_DOWN
                // selects the message instead.
                fileDownloadButton.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        selectMessageListener?.onSelectMessage(payload.messageEntity)
                    }
                    true
                }
                fileDownloadButton.isCancelable = false
            } else {
                // Restores the click listener and cancelability, and drops the touch override.
                fileDownloadButton.addOnClickListener(downloadButtonClickListener!!)
                fileDownloadButton.isCancelable = true
                fileDownloadButton.setOnTouchListener(null)
            }
        }
    }

}
