/*
 * Binds a file message that is still uploading and follows that upload. drawMessage stores the
 * payload and fills in the name, time and optional text. The owner gets the observer from
 * getUpdatedUploadFileDataObserver and registers it; the observer updates the byte counter and the
 * button ring only for the message with the matching id. onAttach puts the button into its
 * determinate state, and onDetach clears its finish-upload listener, so
 * setFinishUploadButtonClickListener has to be called again after a reattach before taps reach
 * that listener.
 */
package org.cyberix.android.app.chats.messages.view_holder.file

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import org.cyberix.android.app.chats.adpaters.attachments.FileUploadedInfo
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.util.markdown.commands.MarkdownCommand
import org.cyberix.android.app.chats.messages.util.markdown.fillTextView
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseMessage
import org.cyberix.android.app.chats.ui.views.DownloadButton
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.chats.util.downloadService.download.util.humanReadableByteCountBin
import org.cyberix.android.app.ip_phone.R

/**
 * Own file message while its upload runs: shows the upload progress; the button cancels it.
 */
class HolderSendingMessage(itemView: View) : RecyclerView.ViewHolder(itemView), IHolderBaseMessage {
    private lateinit var payload: MessagePayload
    private var markdownMapCommands: HashMap<String, MarkdownCommand>? = null
    private val button: DownloadButton = ViewCompat.requireViewById(itemView, R.id.ivFileIconSending)
    private val progress: TextView = ViewCompat.requireViewById(itemView, R.id.tvSendingFileDownloadProgress)
    private val fileName: TextView = ViewCompat.requireViewById(itemView, R.id.tvSendingFileMessageNameFile)
    private val text: TextView = ViewCompat.requireViewById(itemView, R.id.tvSendingFileMessageText)
    private val time: TextView = ViewCompat.requireViewById(itemView, R.id.tvSendingFileMessageTime)

    /**
     * One observer per holder outlives rebinding; the isInitialized test skips updates that arrive
     * before drawMessage has run, when reading the lateinit payload would throw.
     */
    private val updatedUploadFileDataObserver = Observer<FileUploadedInfo> { info ->
        // Only the row of the file being sent follows the progress.
        if (::payload.isInitialized && info.sendingFileId == payload.messageEntity.id) {
            progress.text = "${humanReadableByteCountBin(info.bytesUploaded)} / ${humanReadableByteCountBin(info.contentLength)}"
            // Multiplying before dividing keeps integer division from rounding every partial
            // upload down to 0: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. The contentLength
            // check avoids dividing by zero.
            if (info.contentLength > 0) button.currentProgress = (info.bytesUploaded * 100 / info.contentLength).toInt()
            // currentProgress is a plain property of DownloadButton and does not redraw by itself,
            // so the view is invalidated here.
            button.invalidate()
        }
    }

    /**
     * Reads the lateinit payload, so calling it before drawMessage throws.
     */
    val messagePayload: MessagePayload get() = payload

    fun getUpdatedUploadFileDataObserver(): Observer<FileUploadedInfo> = updatedUploadFileDataObserver

    fun setFinishUploadButtonClickListener(listener: DownloadButton.OnFinishUploadClickListener) {
        button.onFinishUploadClickListener = listener
    }

    fun setMarkdownMessageCommands(commands: HashMap<String, MarkdownCommand>?) {
        markdownMapCommands = commands
    }

    override fun drawMessage(payload: MessagePayload) {
        this.payload = payload
        val attachment = AttachmentConverter.instance.toAttachment(payload.messageEntity.attachment)
        // Falls back to titleLink when the title is null or empty; if the attachment cannot be
        // converted, both are null and the name shows empty.
        fileName.text = if (attachment?.title.isNullOrEmpty()) attachment?.titleLink else attachment?.title
        time.text = TimeUtil.INSTANCE.setFileSendTime(payload.messageEntity.timestamp)
        // Markdown is rendered only when there is text; an empty message hides the view instead.
        text.visibility = if (payload.messageEntity.message.isEmpty()) View.GONE else View.VISIBLE
        if (text.visibility == View.VISIBLE) text.fillTextView(payload, markdownMapCommands)
    }

    /** While attached the button shows the upload progress; a tap cancels the upload. */
    fun onAttach() {
        // setDeterminate keeps currentProgress (setState zeroes it only for other states), so a
        // row reattached mid-upload shows the last progress rather than an empty ring.
        button.setDeterminate()
    }

    /** A detached row no longer cancels anything. */
    fun onDetach() {
        // With this listener null, DownloadButton.onClick falls through to its state-based
        // OnClickListener set.
        button.onFinishUploadClickListener = null
    }
}
