/*
 * Feeds a paged chat message list into a RecyclerView, choosing one row kind per position and
 * binding each row holder to a fresh payload and the screen's listeners. getItemViewType turns a
 * loaded item into a date row, an unread marker or the kind MessageAdapterViewTyper picks,
 * MessageHolderFactory builds the holder for that kind, and onBindViewHolder casts it back by the
 * same kind before wiring it. Room-wide state (owner flag, read mark, direct and saved-room flags,
 * selection list, highlighted position) lives in fields that each bind and each popup menu read at
 * the moment they run. File and sending rows are also tied to the file loading service when
 * attached to the window and untied when detached, so download and upload progress reaches rows
 * that are on screen. The service and the markdown commands arrive after construction and must be
 * in place before those rows show.
 */
package org.cyberix.android.app.chats.adpaters

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import chat.rocket.common.model.Token

import java.io.File

import org.cyberix.android.app.chats.adpaters.attachments.MessageItem
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_DATE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_AUDIO
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_FILE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_IMAGE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_TEXT
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_VIDEO
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_VOICE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_AUDIO
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_FILE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_IMAGE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_TEXT
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_VIDEO
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_VOICE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_SENDING_FILE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_SYSTEM
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.UNREAD_MESSAGE
import org.cyberix.android.app.chats.messages.payloads.MessagePayloadFactory
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.MessageMenuAttachment
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener
import org.cyberix.android.app.chats.messages.util.DeleteMessageListener
import org.cyberix.android.app.chats.messages.util.FinishHighlightLayoutListener
import org.cyberix.android.app.chats.messages.util.MessageAdapterViewTyper
import org.cyberix.android.app.chats.messages.util.MessagePopupWindowMenuTemplateListener
import org.cyberix.android.app.chats.messages.util.ReplyMessageListener
import org.cyberix.android.app.chats.messages.util.ScrollToMessageListener
import org.cyberix.android.app.chats.messages.util.SendReactionListener
import org.cyberix.android.app.chats.messages.util.markdown.commands.MarkdownCommand
import org.cyberix.android.app.chats.messages.view_holder.HolderSystemMessage
import org.cyberix.android.app.chats.messages.view_holder.HolderUnreadMessage
import org.cyberix.android.app.chats.messages.view_holder.MessageHolderFactory
import org.cyberix.android.app.chats.messages.view_holder.audio.HolderMyAudioMessage
import org.cyberix.android.app.chats.messages.view_holder.audio.HolderReceivedAudioMessage
import org.cyberix.android.app.chats.messages.view_holder.date.HolderDateMessage
import org.cyberix.android.app.chats.messages.view_holder.file.HolderFileMessage
import org.cyberix.android.app.chats.messages.view_holder.file.HolderMyFileMessage
import org.cyberix.android.app.chats.messages.view_holder.file.HolderReceivedFileMessage
import org.cyberix.android.app.chats.messages.view_holder.file.HolderSendingMessage
import org.cyberix.android.app.chats.messages.view_holder.image.HolderMyImageMessage
import org.cyberix.android.app.chats.messages.view_holder.image.HolderReceivedImageMessage
import org.cyberix.android.app.chats.messages.view_holder.text.HolderMyTextMessage
import org.cyberix.android.app.chats.messages.view_holder.text.HolderReceivedTextMessage
import org.cyberix.android.app.chats.messages.view_holder.video.HolderMyVideoMessage
import org.cyberix.android.app.chats.messages.view_holder.video.HolderReceivedVideoMessage
import org.cyberix.android.app.chats.messages.view_holder.voice.HolderMyVoiceMessage
import org.cyberix.android.app.chats.messages.view_holder.voice.HolderReceivedVoiceMessage
import org.cyberix.android.app.chats.ui.views.DownloadButton
import org.cyberix.android.app.chats.util.MessagePopupWindowMenuTemplate
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.chats.util.getMimeTypeFromExtension
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.chats.util.downloadService.abstr.DownloadContract
import org.cyberix.android.app.chats.util.downloadService.abstr.FilesServiceConnectSubscriber
import org.cyberix.android.app.chats.util.downloadService.abstr.UploadContract
import org.cyberix.android.app.chats.util.downloadService.download.util.getDownloadUniqueFilePath
import org.cyberix.android.app.chats.util.downloadService.download.util.humanReadableByteCountBin
import org.cyberix.android.app.chats.util.listeners.EditMessageListener
import org.cyberix.android.app.chats.util.listeners.ForwardMessageListener
import org.cyberix.android.app.chats.util.listeners.SelectMessageListener
import org.cyberix.android.app.chats.voice.player.PlayerListener
import org.cyberix.android.app.ip_phone.R

/**
 * userId goes to the view typer and the payload factory, token and serverUrl go only into
 * payloads, and context is used to open downloaded files. selectMessagesId is shared with the
 * caller: the adapter only reads it, so the caller changes it and then asks for a rebind for
 * selection marks to update.
 */
class MessagePagingDataAdapter(
    private val userId: String,
    private var token: Token,
    private val serverUrl: String,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val selectMessagesId: MutableList<MessageEntity>
) : PagingDataAdapter<MessageItem, RecyclerView.ViewHolder>(REPO_COMPARATOR) {

    /**
     * Goes into every payload; changed only through setIsUserOwnerRoom, which rebinds all rows.
     */
    private var isUserOwner = false
    /**
     * Messages whose timestamp is strictly below this count as read; it stays 0 until
     * setReadmarkTimestamp receives a non-null value.
     */
    private var readmarkTimestamp = 0L

    /**
     * Read by the popup menu template each time a menu is built, so a change applies without a
     * rebind.
     */
    private var isDirectMessage = false
    /**
     * Passed to setReadStatus on own-message rows; changing it does not rebind, so rows pick it up
     * from their next bind.
     */
    private var isSavedMessageRoom = false

    /**
     * Listeners stay null until set and are handed to holders during bind, so replacing one
     * reaches a row only when it is bound again. The menu template and the sending-row cancel
     * handler read these fields at the moment they are used.
     */
    private var deleteMessageListener: DeleteMessageListener? = null
    private var messageReactionViewersListener: MessageReactionViewersListener? = null
    private var replyMessageListener: ReplyMessageListener? = null
    private var sendReactionListener: SendReactionListener? = null
    private var forwardMessageListener: ForwardMessageListener? = null
    private var selectMessageListener: SelectMessageListener? = null
    private var editMessageListener: EditMessageListener? = null

    /**
     * Handed only to text rows.
     */
    private var scrollToMessageListener: ScrollToMessageListener? = null
    /**
     * Handed to voice and audio rows.
     */
    private var playerListener: PlayerListener? = null
    /**
     * Must be set through setMarkdownMapCommands before any text or sending row binds, since
     * reading an unset lateinit property throws.
     */
    private lateinit var markdownMapCommands: HashMap<String, MarkdownCommand>
    /**
     * Nullable; passed as is to content rows on each bind.
     */
    private var messageMenuAttachment: MessageMenuAttachment? = null

    /**
     * Adapter position to highlight on its next bind, or -1 for none. Set by
     * setColorToScrolledPosition and cleared by the highlight-finish callback or by binding a
     * selected row.
     */
    private var scrolledPosition = -1

    /**
     * One instance shared by all rows. It builds the template only when a menu is requested, so it
     * uses the listeners, the direct-message flag and whether any message is selected at that
     * moment rather than at bind time.
     */
    private val onMessagePopupWindowMenuTemplateListener = object :
        MessagePopupWindowMenuTemplateListener {
        override fun getMessagePopupWindowMenuTemplate(payload: MessagePayload): MessagePopupWindowMenuTemplate {
            return MessagePopupWindowMenuTemplate(
                messagePayload = payload,
                isDirectMessage = isDirectMessage,
                isMessageSelect = selectMessagesId.isEmpty().not(),
                deleteUserMessageListener = deleteMessageListener,
                replyMessageListener = replyMessageListener,
                sendReactionListener = sendReactionListener,
                forwardMessageListener = forwardMessageListener,
                selectMessageListener = selectMessageListener,
                editMessageListener = editMessageListener
            )
        }
    }

    /**
     * Set only in the service connection callback; file and sending rows read it on attach, so the
     * service must be connected before such rows appear.
     */
    private lateinit var uploader: UploadContract

    /**
     * Handed to content holders; when it fires, the highlight position is cleared without a
     * notify, so no row is rebound but a later bind of that position no longer highlights.
     */
    private val onFinishHighlightLayout = object : FinishHighlightLayoutListener {
        override fun onFinishHighlightLayout() {
            scrolledPosition = -1
        }
    }

    /**
     * Receives the position argument of every bind, including binds of unloaded placeholders.
     * Writing value is setValue, which LiveData requires on the main thread, where RecyclerView
     * binds.
     */
    var holderBindingPositionMutableList: MutableLiveData<Int> = MutableLiveData()

    /**
     * Same service object as uploader, stored in the same callback.
     */
    private lateinit var downloader: DownloadContract

    /**
     * Subscribes to the file service connection under a fixed tag; on connect the one service
     * object is stored both as downloader and as uploader.
     */
    init {
        FileLoadingService.connection.addSubscriber(object :
            FilesServiceConnectSubscriber("MESSAGE_ADAPTER_TAG") {
            override fun onConnected(service: FileLoadingService) {
                this@MessagePagingDataAdapter.downloader = service
                this@MessagePagingDataAdapter.uploader = service
            }
        })
    }

    /**
     * Sets up download or upload state when a row comes on screen. For a file row it finds the
     * attachment, sets the button from the file on disk and the download queue, subscribes to
     * progress where needed and installs idle, cancel and finish handlers; for a sending row it
     * starts observing upload data. onViewDetachedFromWindow undoes the subscriptions.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is HolderFileMessage) {
            val messageEntity = holder.messagePayload.messageEntity
            // May be null or empty; both cases fall back to the entity's own attachment.
            val messagesBlockList = MessagesBlockListConverter.instance
                .toMessagesBlockList(messageEntity.messageBlocks)

            // A forwarded message keeps its attachment in the first block's fields
            val attachment = if (messagesBlockList != null && messagesBlockList.size > 0) {
                if (messagesBlockList[0].type == "forward") {
                    // Only the first block is examined; a forward without attachments yields null,
                    // and the size check below then leaves the button idle.
                    messagesBlockList[0].fields?.attachments?.takeIf { it.size >= 1 }?.get(0)
                } else {
                    AttachmentConverter.instance
                        .toAttachment(holder.messagePayload.messageEntity.attachment)
                }
            } else {
                AttachmentConverter.instance
                    .toAttachment(holder.messagePayload.messageEntity.attachment)
            }

            // Finished-looking case: the file is on disk and nothing for this message is queued.
            // Example: attachment size 2048 and file length 2048 shows finish; a 1024-byte file,
            // or no known size, shows idle.
            if (File(getDownloadUniqueFilePath(messageEntity = messageEntity)).exists() && downloader.messageNotInDownloadQueue(
                    messageEntity
                )
            ) {
                if (attachment?.size != null &&
                    File(getDownloadUniqueFilePath(messageEntity = messageEntity)).length() ==
                    attachment.size
                ) {
                    holder.fileDownloadButton.setFinish()
                } else {
                    holder.fileDownloadButton.setIdle()
                }
            } else {
                // File missing or still queued: the button is reset to idle only when nothing is
                // queued, and in both sub-cases the row's observer is subscribed to the task.
                if (downloader.messageNotInDownloadQueue(messageEntity)) {
                    holder.fileDownloadButton.setIdle()
                }
                downloader.subscribeToDownloadTask(
                    messageEntity,
                    holder.downloadProgressDataObserver
                )

            }

            // The handlers capture messageEntity and messagesBlockList from this attach, so they
            // act on the message the holder shows at attach time.
            holder.setDownloadButtonClickListener(object : DownloadButton.OnClickListener {
                override fun onIdleButtonClick(v: View) {
                    // Queues the download first, then subscribes the row's observer to its
                    // progress.
                    downloader.downloadFile((holder as HolderFileMessage).messagePayload)
                    downloader.subscribeToDownloadTask(
                        messageEntity,
                        (holder as HolderFileMessage).downloadProgressDataObserver
                    )
                }

                // Acts only while the message is still queued: the task is removed with force, the
                // button returns to idle and the text shows the expected size.
                override fun onCancelButtonClick(v: View) {
                    var totalFileSizeApproximation: Long? = null
                    if (downloader.messageInDownloadQueue(messageEntity)) {
                        downloader.removeFromQueue(messageEntity.id, force = true)
                        // Same attachment lookup as at attach time, repeated at click time.
                        val attachment = if (messagesBlockList != null && messagesBlockList.isNotEmpty()) {
                            if (messagesBlockList[0].type == "forward") {
                                messagesBlockList[0].fields?.attachments?.takeIf { it.size >= 1 }
                                    ?.get(0)
                            } else {
                                AttachmentConverter.instance
                                    .toAttachment((holder as HolderFileMessage).messagePayload.messageEntity.attachment)
                            }
                        } else {
                            AttachmentConverter.instance
                                .toAttachment((holder as HolderFileMessage).messagePayload.messageEntity.attachment)
                        }

                        // First non-null of size, videoSize, audioSize and imageSize. Example:
                        // size null and videoSize 5242880 gives 5242880, which
                        // humanReadableByteCountBin formats for the text.
                        totalFileSizeApproximation = when {
                            attachment?.size != null -> attachment.size
                            attachment?.videoSize != null -> attachment.videoSize!!
                            attachment?.audioSize != null -> attachment.audioSize!!
                            attachment?.imageSize != null -> attachment.imageSize!!
                            else -> null
                        }
                        (holder as HolderFileMessage).fileDownloadButton.setIdle()
                        (holder as HolderFileMessage).messageTextView.text =
                            humanReadableByteCountBin(totalFileSizeApproximation ?: 0L)

                        // With no known size the text formatted from 0 just above is replaced by
                        // an empty string.
                        if (totalFileSizeApproximation == null) {
                            (holder as HolderFileMessage).messageTextView.text = ""
                        }
                    }
                }

                // Removes the finished task without force, then offers apps that can view the
                // downloaded file.
                override fun onFinishButtonClick(v: View) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    downloader.removeFromQueue(messageEntity.id)

                    // The content URI comes from FileProvider with this authority, which must
                    // match a provider declared for the app; the MIME type is derived from the
                    // file path's extension.
                    intent.setDataAndType(
                        FileProvider.getUriForFile(
                            context,
                            "org.cyberix.android.app.ip_phone.provider",
                            File(getDownloadUniqueFilePath(messageEntity = messageEntity))
                        ),
                        getDownloadUniqueFilePath(messageEntity = messageEntity).getMimeTypeFromExtension()
                    )

                    // Assignment replaces any earlier flags with read and write URI grants for the
                    // chosen viewer; the bring-to-front flag is added afterwards.
                    intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)

                    // A chooser is shown on every tap, titled with the view_a_downloaded_file
                    // string.
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.view_a_downloaded_file)))
                }
            })

            // Called last, after button state and handlers are in place.
            holder.onAttach()
        }

        // Sending rows observe the uploader's LiveData with the adapter's lifecycle owner; a null
        // from the getter means nothing is observed.
        if (holder is HolderSendingMessage) {
            uploader.getUpdatedUploadFileDataLiveData()
                ?.observe(
                    lifecycleOwner,
                    holder.getUpdatedUploadFileDataObserver()
                )

            holder.setFinishUploadButtonClickListener(object :
                DownloadButton.OnFinishUploadClickListener {
                // Cancels the upload, then asks the delete listener, if one is set, to delete the
                // message, passing the holder.
                override fun onFinishUploadClick(v: View) {
                    uploader.cancelUpload(holder.messagePayload.messageEntity.id)
                    deleteMessageListener?.onDeleteMessage(holder.messagePayload.messageEntity.id, holder)
                }
            })
            holder.onAttach()
        }
    }

    /**
     * Mirrors attach: file rows drop their download subscription and sending rows stop observing
     * upload data. LiveData removes an observer only if it is the same instance that was added, so
     * the holder's getter must return one object each time.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is HolderFileMessage) {
            downloader.removeSubFromDownloadTask(holder.messagePayload.messageEntity)
            holder.onDetach()
        }
        if (holder is HolderSendingMessage) {
            uploader.getUpdatedUploadFileDataLiveData()?.removeObserver(holder.getUpdatedUploadFileDataObserver())
            holder.onDetach()
        }
    }

    /**
     * Repeating the current position does nothing; a new position is recorded and only that row is
     * rebound, where onBindViewHolder then sets shouldHighlight. The row highlighted before is not
     * rebound here.
     */
    fun setColorToScrolledPosition(position: Int) {
        if (this.scrolledPosition != position) {
            this.scrolledPosition = position
            notifyItemChanged(position)
        }
    }

    /**
     * No rebind; the popup template reads the flag each time a menu is built.
     */
    fun setIsDirectMessage(isDirectMessage: Boolean) {
        this.isDirectMessage = isDirectMessage
    }

    /**
     * No rebind; own-message rows use the value from their next bind.
     */
    fun setIsSavedMessageRoom(isSavedMessageRoom: Boolean) {
        this.isSavedMessageRoom = isSavedMessageRoom
    }

    /**
     * Rebinds every row because the flag goes into each payload built in onBindViewHolder.
     */
    fun setIsUserOwnerRoom(isUserOwner: Boolean) {
        this.isUserOwner = isUserOwner
        notifyDataSetChanged()
    }

    /**
     * Stores the map itself; text and sending rows receive it on bind, so this must run before the
     * first such bind.
     */
    fun setMarkdownMapCommands(markdownMapStrategy: HashMap<String, MarkdownCommand>) {
        this.markdownMapCommands = markdownMapStrategy
    }

    fun setMessageMenu(messageMenuAttachment: MessageMenuAttachment) {
        this.messageMenuAttachment = messageMenuAttachment
    }

    /**
     * These setters only store the listener; rows receive it on their next bind, which
     * updateMessagesListeners can force.
     */
    fun setOnDeleteMessageListener(deleteMessageListener: DeleteMessageListener?) {
        this.deleteMessageListener = deleteMessageListener
    }

    fun setOnEditMessageListener(editMessageListener: EditMessageListener?) {
        this.editMessageListener = editMessageListener
    }

    fun setOnForwardMessageListener(forwardMessageListener: ForwardMessageListener?) {
        this.forwardMessageListener = forwardMessageListener
    }

    fun setOnMessageReactionViewersListener(messageReactionViewersListener: MessageReactionViewersListener?) {
        this.messageReactionViewersListener = messageReactionViewersListener
    }

    fun setOnReplyMessageListener(replyMessageListener: ReplyMessageListener?) {
        this.replyMessageListener = replyMessageListener
    }

    fun setOnScrollToMessageListener(scrollToMessageListener: ScrollToMessageListener) {
        this.scrollToMessageListener = scrollToMessageListener
    }

    fun setOnSelectMessageListener(selectMessageListener: SelectMessageListener?) {
        this.selectMessageListener = selectMessageListener
    }

    fun setOnSendReactionListener(sendReactionListener: SendReactionListener?) {
        this.sendReactionListener = sendReactionListener
    }

    fun setPlayerListener(playerListener: PlayerListener) {
        this.playerListener = playerListener
    }

    /**
     * Null is ignored and keeps the previous mark. A new mark rebinds every row so read status is
     * recomputed; with mark 1000 a message at 999 is read and one at 1000 is not.
     */
    fun setReadmarkTimestamp(timestamp: Long?) {
        if (timestamp != null) {
            this.readmarkTimestamp = timestamp
            notifyDataSetChanged()
        }
    }

    /**
     * Forces a full rebind so every row picks up the current listener fields and flags.
     */
    fun updateMessagesListeners() {
        notifyDataSetChanged()
    }

    /**
     * True when this item's send date equals that of the next position. The last position returns
     * false, so a loaded last item becomes a date row. getItem on paged data can also trigger
     * loading near the position it reads.
     */
    private fun isEqualsDate(position: Int): Boolean {
        return if (position == itemCount - 1) {
            false
        } else {
            // Compares what getMessageSendDate returns for each timestamp, not the raw timestamps.
            TimeUtil.INSTANCE.getMessageSendDate(getItem(position)?.message?.timestamp!!) ==
                    TimeUtil.INSTANCE.getMessageSendDate(getItem(position + 1)?.message?.timestamp!!)
        }
    }

    companion object {
        val TAG = "MessagePagingDataAdapter"

        /**
         * Rows are the same when message ids match; contents compare the message and reactions.
         */
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<MessageItem>() {
            override fun areItemsTheSame(
                oldItem: MessageItem,
                newItem: MessageItem
            ): Boolean =
                oldItem.message.id == newItem.message.id

            // A change in reactions alone counts as changed content, so the row is rebound.
            override fun areContentsTheSame(
                oldItem: MessageItem,
                newItem: MessageItem
            ): Boolean =
                oldItem.message == newItem.message && oldItem.reactions == newItem.reactions
        }
    }

    /**
     * Same as getItem: null for an unloaded placeholder, and it may trigger a page load near that
     * position.
     */
    fun getItemByPosition(position: Int): MessageItem? =
        getItem(position)

    /**
     * Order matters: a null item or message gives -1, a date change wins over the unread marker,
     * and the marker wins over the message's own kind. Example: with unreadMessagePosition 5 and
     * items 5 and 6 on one date, position 5 is UNREAD_MESSAGE; if 6 has another date, 5 is a date
     * row and no marker shows.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: return -1
        val message = item.message ?: return -1
        if (!isEqualsDate(position)) {
            return MESSAGE_DATE
        }

        // Position 0 never becomes the unread marker, and the default -1 means no marker.
        return if (position == unreadMessagePosition && unreadMessagePosition > 0) {
            UNREAD_MESSAGE
        } else {
            MessageAdapterViewTyper.INSTANCE.getItemViewType(message, userId)
        }
    }

    /**
     * Changed only through setUnreadMessagePosition, which does not notify, so the marker appears
     * once its row is next bound.
     */
    var unreadMessagePosition = -1
        private set

    fun setUnreadMessagePosition(unreadMessagePosition: Int) {
        this.unreadMessagePosition = unreadMessagePosition
    }

    /**
     * Each bind builds a fresh payload and recomputes read, selection and highlight, then wires
     * the holder according to its kind. Item and kind come from absoluteAdapterPosition, while the
     * highlight test and the reported position use the position argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An unloaded placeholder draws nothing but still reports its position.
        val item = getItem(holder.absoluteAdapterPosition) ?: run {
            holderBindingPositionMutableList.value = position
            return
        }
        // The kind is recomputed here, and every cast below assumes it equals the kind the holder
        // was created for.
        val typeRes = getItemViewType(holder.absoluteAdapterPosition)
        val messagePayload =
            MessagePayloadFactory.getMessagePayload(
                item.message,
                userId,
                token,
                serverUrl,
                isUserOwner
            )
        // Strictly below the read mark; equal timestamps count as unread.
        val isMessageRead = messagePayload.messageEntity.timestamp < readmarkTimestamp
        // Any selection puts every row into selecting mode; membership uses the list's contains,
        // so MessageEntity equality decides isSelected.
        val isSelecting = selectMessagesId.isEmpty().not()

        val isSelected =
            if (isSelecting) selectMessagesId.contains(messagePayload.messageEntity) else false

        // Computed before the reset on the next line, so a selected row still highlights in this
        // bind but not in later ones.
        val shouldHighlight = position == scrolledPosition
        if (isSelected) scrolledPosition = -1
        when {
            // Own text row: markdown commands are set before drawMessage, and among content rows
            // only the two text kinds also receive the scroll-to-message listener.
            typeRes == MESSAGE_MY_TEXT -> {
                (holder as HolderMyTextMessage).setMarkdownMessageCommands(markdownMapCommands)
                holder.drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setReadStatus(messagePayload, isSavedMessageRoom, isMessageRead)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.setOnScrollToMessageListener(scrollToMessageListener)
                holder.animateHighlight(shouldHighlight)
            }

            // Received rows follow the same steps as own rows, without setReadStatus.
            typeRes == MESSAGE_RECEIVED_TEXT -> {
                (holder as HolderReceivedTextMessage).setMarkdownMessageCommands(
                    markdownMapCommands
                )
                holder.drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.setOnScrollToMessageListener(scrollToMessageListener)
                holder.animateHighlight(shouldHighlight)
            }

            // File rows get neither markdown nor a scroll listener; their download state is set up
            // on attach, not here.
            typeRes == MESSAGE_MY_FILE -> {
                (holder as HolderMyFileMessage).drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setReadStatus(messagePayload, isSavedMessageRoom, isMessageRead)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
            }

            typeRes == MESSAGE_RECEIVED_FILE -> {
                (holder as HolderReceivedFileMessage).drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
            }

            // Sending rows get only markdown and drawing here; upload wiring happens on attach.
            typeRes == MESSAGE_SENDING_FILE -> {
                (holder as HolderSendingMessage).setMarkdownMessageCommands(markdownMapCommands)
                holder.drawMessage(messagePayload)
            }

            typeRes == MESSAGE_SYSTEM -> {
                (holder as HolderSystemMessage).drawMessage(messagePayload)
            }

            // Image rows also render the image, call onAttach during bind, and take
            // onImageClickListener as it is at bind time, so reassigning it reaches only rows
            // bound afterwards.
            typeRes == MESSAGE_MY_IMAGE -> {
                (holder as HolderMyImageMessage).initMessageReactions(
                    item.reactions,
                    sendReactionListener,
                    messagePayload
                )

                holder.setReadStatus(messagePayload, isSavedMessageRoom, isMessageRead)
                holder.drawMessage(messagePayload)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.renderImage(messagePayload)
                holder.onAttach()
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
                holder.setOnImageClickListener(onImageClickListener)
            }

            typeRes == MESSAGE_RECEIVED_IMAGE -> {
                (holder as HolderReceivedImageMessage).initMessageReactions(
                    item.reactions,
                    sendReactionListener,
                    messagePayload
                )
                holder.drawMessage(messagePayload)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.renderImage(messagePayload)
                holder.onAttach()
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
                holder.setOnImageClickListener(onImageClickListener)
            }

            // Voice rows also receive the player listener and call onAttach during bind.
            typeRes == MESSAGE_MY_VOICE -> {
                (holder as HolderMyVoiceMessage).drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setReadStatus(messagePayload, isSavedMessageRoom, isMessageRead)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setPlayerListener(playerListener)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.onAttach()
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
            }

            typeRes == MESSAGE_RECEIVED_VOICE -> {
                (holder as HolderReceivedVoiceMessage).drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setPlayerListener(playerListener)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.onAttach()
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
            }

            // Video rows take onVideoClickListener as it is at bind time, like image rows.
            typeRes == MESSAGE_MY_VIDEO -> {
                (holder as HolderMyVideoMessage).setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.setReadStatus(messagePayload, isSavedMessageRoom, isMessageRead)
                holder.drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.onAttach()

                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
                holder.setOnVideoClickListener(onVideoClickListener)
            }

            typeRes == MESSAGE_RECEIVED_VIDEO -> {
                (holder as HolderReceivedVideoMessage).setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.onAttach()
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
                holder.setOnVideoClickListener(onVideoClickListener)
            }

            typeRes == MESSAGE_MY_AUDIO -> {
                (holder as HolderMyAudioMessage).drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setReadStatus(messagePayload, isSavedMessageRoom, isMessageRead)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setPlayerListener(playerListener)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.onAttach()
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
            }

            typeRes == MESSAGE_RECEIVED_AUDIO -> {
                (holder as HolderReceivedAudioMessage).drawMessage(messagePayload)
                holder.initMessageReactions(item.reactions, sendReactionListener, messagePayload)
                holder.setOnMessageReactionViewersListener(messageReactionViewersListener)
                holder.setMessageMenu(messageMenuAttachment)
                holder.setPlayerListener(playerListener)
                holder.setOnMessagePopupWindowMenuTemplateListener(
                    onMessagePopupWindowMenuTemplateListener
                )
                holder.onAttach()
                holder.setMessageClickListeners(messagePayload)
                holder.setOnSelectMessageListener(selectMessageListener)
                holder.setOnFinishHighlightLayoutListener(onFinishHighlightLayout)
                holder.setOnSelectingMode(isSelected, isSelecting)
                holder.animateHighlight(shouldHighlight)
            }

            // Date and unread rows draw from the payload of the message at this position.
            typeRes == MESSAGE_DATE -> {
                (holder as HolderDateMessage).drawMessage(messagePayload)
            }

            typeRes == UNREAD_MESSAGE -> {
                (holder as HolderUnreadMessage).drawMessage(messagePayload)
            }

            else -> {
                // A kind outside this list, such as -1 for an item without a message, sends the
                // holder to onViewRecycled instead of drawing.
                onViewRecycled(holder)
            }
        }
        // Reported after wiring, for every row bound with a loaded item.
        holderBindingPositionMutableList.value = position
    }

    /**
     * For each kind the factory must return the holder class that the matching branch of
     * onBindViewHolder casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MessageHolderFactory.getHolder(
            parent,
            viewType
        )
    }

    /**
     * Defaults do nothing; each image or video row keeps the lambda that was set when it was
     * bound.
     */
    var onVideoClickListener: (detailFileArg: DetailFileArg) -> Unit = {}
    var onImageClickListener: (detailFileArg: DetailFileArg) -> Unit = {}
}
