/*
 * Binds one user chat message in a list row: it shows the send time, a forward header and the
 * message text, wires up the reactions strip, and builds a popup menu when the message is tapped.
 * The adapter calls drawMessage, initMessageReactions, setMessageClickListeners and the listener
 * setters. Touches then go through the listeners defined here. openMenu clears menuItems, rebuilds
 * it with the check and set helpers, starts loading viewers and reactions, and shows or hides the
 * popup. payload, menuItems and isSelectingMode are shared by all of these paths, and while
 * isSelectingMode is true every tap selects the message instead.
 */
package org.cyberix.android.app.chats.messages.view_holder.base

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import chat.rocket.core.model.UserViewers

import com.vdurmont.emoji.EmojiManager

import org.cyberix.android.app.chats.adpaters.MessageReactionsAdapter
import org.cyberix.android.app.chats.adpaters.attachments.ViewerEmoji
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.db.model.ReactionEntity
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojisAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.MessageMenuAttachment
import org.cyberix.android.app.chats.messages.popup_menu.listeners.FastReactionClickListener
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageMenuClickListener
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener
import org.cyberix.android.app.chats.messages.popup_menu.util.addReactionsToLists
import org.cyberix.android.app.chats.messages.popup_menu.util.addUserReactions
import org.cyberix.android.app.chats.messages.popup_menu.util.buildReactionMap
import org.cyberix.android.app.chats.messages.popup_menu.util.generateViewerList
import org.cyberix.android.app.chats.messages.popup_menu.util.isMessageAvailableForManipulation
import org.cyberix.android.app.chats.messages.popup_menu.util.isMessageRead
import org.cyberix.android.app.chats.messages.util.FinishHighlightLayoutListener
import org.cyberix.android.app.chats.messages.util.MessagePopupWindowMenuTemplateListener
import org.cyberix.android.app.chats.messages.util.ScrollToMessageListener
import org.cyberix.android.app.chats.messages.util.SendReactionListener
import org.cyberix.android.app.chats.messages.util.markdown.commands.MarkdownCommand
import org.cyberix.android.app.chats.messages.util.markdown.fillTextView
import org.cyberix.android.app.chats.messages.util.markdown.isPlainText
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderUserMessage
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.chats.util.animateHighlightLayout
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.chats.util.downloadService.abstr.FilesServiceConnectSubscriber
import org.cyberix.android.app.chats.util.isFileMessageDownloaded
import org.cyberix.android.app.chats.util.justVibrateABit
import org.cyberix.android.app.chats.util.listeners.SelectMessageListener
import org.cyberix.android.app.chats.util.view.initMessageReactions as initRecyclerMessageReactions
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.utils.StringExtensionsKt.isNotNullOrEmpty
import org.cyberix.android.app.ip_phone.R

/**
 * Subclasses supply the concrete views through the abstract properties below; this class holds the
 * listeners and the menu-building logic that act on those views.
 */
abstract class BaseUserMessageHolder(view: View) : RecyclerView.ViewHolder(view),
    IHolderUserMessage {

    abstract val containerMessage: ConstraintLayout
    abstract val forwardMessageView: TextView
    abstract val icSelect: ImageView
    abstract val message: TextView
    abstract val messageConstraintLayout: ConstraintLayout
    abstract val messageTime: TextView
    abstract val rvReactions: RecyclerView

    /**
     * Set by drawMessage. Every listener and menu builder reads it, so as a lateinit it must be
     * assigned before any of them runs.
     */
    lateinit var payload: MessagePayload

    private var finishHighlightLayoutListener: FinishHighlightLayoutListener? = null

    /**
     * Assigned only through setOnSelectingMode. While true, taps and reaction clicks call
     * selectMessageListener instead of opening the menu or sending a reaction.
     */
    var isSelectingMode = false

    /**
     * Handed to fillTextView when a message without a forward block is rendered.
     */
    var markdownMapCommands: HashMap<String, MarkdownCommand>? = null

    /**
     * Its template serves two uses: checkIsDirectRoom reads isDirectMessage from it, and the popup
     * adapter receives it. The private setter leaves setOnMessagePopupWindowMenuTemplateListener
     * as the only way to change it.
     */
    var messagePopupWindowMenuTemplateListener: MessagePopupWindowMenuTemplateListener? = null
        private set

    /**
     * Supplies the viewer username, the viewer list and the reaction list used for the viewers
     * panel of the popup.
     */
    private var messageReactionViewersListener: MessageReactionViewersListener? = null

    /**
     * Declared open so that subclasses can swap the tap behaviour of the whole bubble.
     */
    @SuppressLint("ClickableViewAccessibility")
    open val messagePopupWindowMenuClickListener = View.OnClickListener { v ->
        if (!isSelectingMode) {
            openMenu(v)
        } else {
            selectMessageListener?.onSelectMessage(payload.messageEntity)
        }
    }

    /**
     * Returning true marks the long press as consumed, so Android does not also deliver a click
     * once the press ends.
     */
    val messageSelectLongClickListener = View.OnLongClickListener {
        setSelectingMessageMode()
        true
    }

    /**
     * Carries the popup window and its adapters and is set through setMessageMenu. setMenuItems
     * dereferences isConferenceChat with !!, so this must be set before a menu is opened.
     */
    var messageMenuAttachment: MessageMenuAttachment? = null

    /**
     * Bound to the main looper so that the delayed long-press task on the reactions list runs on
     * the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Ids of the items shown in the message popup menu
    private val menuItems = ArrayList<Int>()

    /**
     * Keeps the last non-null list given to initMessageReactions. checkIsMessageRead also reads it
     * to decide on menu id 0.
     */
    private var reactions: List<ReactionEntity> = emptyList()

    private var messageUserViewers: List<UserViewers> = emptyList()

    var scrollToMessageListener: ScrollToMessageListener? = null

    var selectMessageListener: SelectMessageListener? = null

    /**
     * Also overwritten by every initMessageReactions call, with null included.
     */
    var sendReactionListener: SendReactionListener? = null

    /**
     * Groups reactionsList by username with buildReactionMap. Each viewer is then passed to
     * addReactionsToLists with that user's reactions, or an empty list when the user has none. For
     * example, with viewers a and b and reactions only from a, b gets emptyList().
     * addUserReactions then works with the current viewer's username, and generateViewerList
     * produces the final list from both lists.
     */
    fun createReactionViewersList(
            userViewersList: List<UserViewers>,
            reactionsList: List<ReactionEntity>
    ): List<ViewerEmoji> {

        val userList = ArrayList<ViewerEmoji>()
        val userReactionList = ArrayList<ViewerEmoji>()

        val reactionMap = reactionsList.buildReactionMap()

        userViewersList.forEach {
            addReactionsToLists(
                    it,
                    reactionMap[it.user.username] ?: emptyList(),
                    userReactionList,
                    userList
            )
        }

        addUserReactions(
                messageReactionViewersListener?.getViewerUsername(),
                reactionMap,
                userReactionList,
                messageReactionViewersListener
        )

        return payload.generateViewerList(userReactionList, userList)
    }

    // Press and hold on the reactions list enters selecting mode, a short tap opens the menu
    @SuppressLint("ClickableViewAccessibility")
    private val reactionsOnTouchListener = View.OnTouchListener { v, event ->
        if (!isSelectingMode) {
            // ACTION_DOWN schedules selecting mode to start after 500 ms. A release before then
            // cancels the pending task and opens the menu instead. This handler holds no other
            // task, so removeCallbacksAndMessages(null) drops only that pending entry.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> handler.postDelayed(
                    { setSelectingMessageMode() },
                    500
                )

                MotionEvent.ACTION_UP -> {
                    handler.removeCallbacksAndMessages(null)
                    openMenu(v)
                }

                // A cancelled gesture removes the pending task without opening the menu.
                MotionEvent.ACTION_CANCEL -> handler.removeCallbacksAndMessages(null)
            }
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            selectMessageListener?.onSelectMessage(payload.messageEntity)
        }
        // Returning true for every event keeps the reactions list's own onTouchEvent from handling
        // these touches.
        true
    }

    /**
     * Tapping a reaction chip sends that emoji as the current user's reaction, unless selecting
     * mode is on, in which case the tap selects the message.
     */
    private val onClickMessageReactionsListener =
        object : MessageReactionsAdapter.MessageReactionsListener {
            override fun onClickMessageReactions(emoji: String) {
                if (isSelectingMode.not()) {
                    sendReactionListener?.onSendReactionMessage(payload.messageEntity, emoji)
                } else selectMessageListener?.onSelectMessage(
                    payload.messageEntity
                )
            }
        }

    /**
     * Fast reactions arrive as Unicode characters. EmojiManager turns each one into its first
     * alias, so sendReaction always receives the alias form that the emojis adapter already
     * supplies.
     */
    private val fastReactionClickListener = object : FastReactionClickListener {

        override fun onClickFastReaction(emoji: String) =
            sendReaction(EmojiManager.getByUnicode(emoji).aliases[0])

        override fun openPopupWindowMenuReactions() {
            messageMenuAttachment?.messagePopup?.initPopupWindowMenuReactions()
        }
    }

    private val emojisClickListener = object : EmojisAdapter.EmojiClickListener {
        override fun onClickEmojiAliases(emoji: String) {
            sendReaction(emoji)
        }
    }

    /**
     * setMessageViewers replaces the menu with the single id 8 and opens the viewers panel with
     * argument 0. backToMenu clears the list first, because setMenuItems builds only into an empty
     * list, and then rebuilds the full menu with argument 8.
     */
    private val messageMenuClickListener = object : MessageMenuClickListener {
        override fun backToMenu() {
            menuItems.clear()
            setMenuItems()
            messageMenuAttachment?.messagePopup?.initPopupWindowMenuMessageViewers(8)
            messageMenuAttachment?.messagePopupMenuAdapter?.setMenuItems(menuItems)
        }

        override fun setMessageViewers() {
            menuItems.clear()
            menuItems.add(8)
            messageMenuAttachment?.messagePopup?.initPopupWindowMenuMessageViewers(0)
            messageMenuAttachment?.messagePopupMenuAdapter?.setMenuItems(menuItems)
        }
    }

    /**
     * Passing false does nothing. When the highlight animation completes, it notifies
     * finishHighlightLayoutListener.
     */
    override fun animateHighlight(highlight: Boolean) {
        if (highlight) {
            val context = itemView.context
            animateHighlightLayout(messageConstraintLayout, containerMessage, context) {
                finishHighlightLayoutListener?.onFinishHighlightLayout()
            }
        }
    }

    /**
     * A message with an attachment and text gets 3 and 9 plus one file-state id. An attachment
     * alone gets only the file-state id, and text alone gets 3 and 9. The file-state id is checked
     * in order: 10 if the file is queued, else 7 if it is downloaded, else 6. It is appended
     * inside the callback, so it arrives only once the download service answers.
     */
    private fun checkFileMessageEntity() {
        when {
            isNotNullOrEmpty(payload.messageEntity.attachment) && payload.messageEntity.message.isNotEmpty() -> {
                menuItems.add(3)
                menuItems.add(9)
                payload.messageEntity.fileInLoadingQueue { inQueue ->
                    when {
                        inQueue -> menuItems.add(10)
                        isFileMessageDownloaded(payload.messageEntity) -> menuItems.add(7)
                        else -> menuItems.add(6)
                    }
                }
            }
            isNotNullOrEmpty(payload.messageEntity.attachment) -> {
                payload.messageEntity.fileInLoadingQueue { inQueue ->
                    when {
                        inQueue -> {
                            menuItems.add(10)
                        }
                        isFileMessageDownloaded(payload.messageEntity) -> menuItems.add(7)
                        else -> menuItems.add(6)
                    }
                }
            }
            payload.messageEntity.message.isNotEmpty() -> {
                menuItems.add(3)
                menuItems.add(9)
            }
            else -> Unit
        }
    }

    /**
     * Without a listener or a template the room counts as direct, which keeps read item 0 out of
     * the menu.
     */
    private fun checkIsDirectRoom(): Boolean {
        return messagePopupWindowMenuTemplateListener?.getMessagePopupWindowMenuTemplate(
            payload
        )?.isDirectMessage ?: true
    }

    /**
     * Id 0 is added only outside direct rooms, and only when the stored reactions list is
     * non-empty or the payload reports the message as read.
     */
    private fun checkIsMessageRead() {
        if (checkIsDirectRoom().not()) {
            if (reactions.isNotEmpty() || payload.isMessageRead()) {
                menuItems.add(0)
            }
        }
    }

    /**
     * Only messages that pass isMessageAvailableForManipulation get items here: 5 for all of them,
     * and 4 only when there is no attachment.
     */
    private fun checkIsUserMessage() {
        if (payload.isMessageAvailableForManipulation()) {
            if (payload.messageEntity.attachment.isNullOrEmpty()) {
                menuItems.add(4)
            }
            menuItems.add(5)
        }
    }

    // Reports whether the message file is queued in the download service
    private fun MessageEntity.fileInLoadingQueue(result: (Boolean) -> Unit) {
        // The answer comes through onConnected, so result may run after this function has already
        // returned.
        FileLoadingService.connection.addSubscriber(
            object : FilesServiceConnectSubscriber("DOWNLOAD_POPUP_TAG") {
                override fun onConnected(service: FileLoadingService) {
                    result(service.messageInDownloadQueue(this@fileInLoadingQueue))
                }
            }
        )
    }

    override fun drawMessage(payload: MessagePayload) {
        // Stored first because every listener and menu helper reads this.payload instead of a
        // parameter.
        this.payload = payload

        messageTime.text = TimeUtil.INSTANCE.setFileSendTime(payload.messageEntity.timestamp)

        // The forward header is set on every bind, whether or not a menu has been built.
        run {
            // A non-null forwardedFromName produces the header "<forwarded_message>\n<from> X" for
            // a name X; null hides the header.
            payload.messageEntity.forwardedFromName?.let {
                forwardMessageView.isVisible = true

                val forwardedString =
                    "${itemView.context.getString(R.string.forwarded_message)}\n"
                val fromString =
                    itemView.context.getString(R.string.from)

                var result = "$forwardedString"
                result += "$fromString ${it}"
                forwardMessageView.text = result

            } ?: run {
                forwardMessageView.isVisible = false
            }
        }

        // A block of type "forward" takes priority. Its user name rewrites the header, and the
        // message text comes from the forwarded content. When no such block exists, the holder's
        // own text is shown.
        MessagesBlockListConverter.instance.toMessagesBlockList(payload.messageEntity.messageBlocks)
                ?.firstOrNull { it.type == "forward" }
                ?.apply {

                    forwardMessageView.isVisible = true

                    val forwardedString =
                        "${itemView.context.getString(R.string.forwarded_message)}\n"
                    val fromString =
                        itemView.context.getString(R.string.from)

                    var result = "$forwardedString"
                    result += "$fromString ${fields?.user?.name}"
                    forwardMessageView.text = result

                    // Forwarded text is preferred; otherwise the first attachment's title is used.
                    if (fields?.message?.isNotEmpty() == true) {
                        message.text = fields?.message.toString()
                    } else if ((fields?.attachments?.size ?: 0) > 0 &&
                            fields?.attachments?.get(0) != null
                    ) {
                        message.text = fields?.attachments?.get(0)!!.title
                    }
                }
                ?: run {
                    // Raw text is set first, and fillTextView then applies the markdown commands
                    // to the TextView.
                    if (payload.messageEntity.message.isNotEmpty()) {
                        message.text = payload.messageEntity.message
                        message.fillTextView(payload, markdownMapCommands)
                    }
                }
    }

    /**
     * A null reactions argument keeps the previously stored list, but the send listener is always
     * replaced.
     */
    override fun initMessageReactions(
            reactions: List<ReactionEntity>?,
            sendReactionListener: SendReactionListener?,
            payload: MessagePayload
    ) {
        reactions?.let { this.reactions = it }

        this.sendReactionListener = sendReactionListener

        // this.reactions is passed rather than the parameter, so a null argument re-shows the
        // stored reactions.
        rvReactions.initRecyclerMessageReactions(
            reactions = this.reactions,
            listener = sendReactionListener,
            payload = payload,
            messageReactionsListener = onClickMessageReactionsListener
        )
    }

    override fun setMarkdownMessageCommands(markdownMapCommands: HashMap<String, MarkdownCommand>?) {
        this.markdownMapCommands = markdownMapCommands
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setMessageClickListeners(payload: MessagePayload) {
        messageConstraintLayout.setOnClickListener(messagePopupWindowMenuClickListener)
        containerMessage.setOnClickListener(messagePopupWindowMenuClickListener)

        // The message TextView opens the menu on tap only when isPlainText reports true. The
        // bubble containers always do.
        isPlainText(payload) {
            if (it) message.setOnClickListener(messagePopupWindowMenuClickListener)
        }

        messageConstraintLayout.setOnLongClickListener(messageSelectLongClickListener)
        containerMessage.setOnLongClickListener(messageSelectLongClickListener)
        message.setOnLongClickListener(messageSelectLongClickListener)

        rvReactions.setOnTouchListener(reactionsOnTouchListener)
    }

    override fun setMessageMenu(messageMenuAttachment: MessageMenuAttachment?) {
        this.messageMenuAttachment = messageMenuAttachment
    }

    override fun setOnFinishHighlightLayoutListener(finishHighlightLayoutListener: FinishHighlightLayoutListener) {
        this.finishHighlightLayoutListener = finishHighlightLayoutListener
    }

    override fun setOnMessagePopupWindowMenuTemplateListener(
            onMessagePopupWindowMenuTemplateListener: MessagePopupWindowMenuTemplateListener
    ) {
        this.messagePopupWindowMenuTemplateListener = onMessagePopupWindowMenuTemplateListener
    }

    override fun setOnMessageReactionViewersListener(messageReactionViewersListener: MessageReactionViewersListener?) {
        this.messageReactionViewersListener = messageReactionViewersListener
    }

    override fun setOnScrollToMessageListener(scrollToMessageListener: ScrollToMessageListener?) {
        this.scrollToMessageListener = scrollToMessageListener
    }

    override fun setOnSelectMessageListener(selectMessageListener: SelectMessageListener?) {
        this.selectMessageListener = selectMessageListener
    }

    /**
     * The checkbox is visible only in selecting mode. Its image and contentDescription both follow
     * isSelected, so screen readers announce the same state that is drawn.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnSelectingMode(isSelected: Boolean, isSelectingMode: Boolean) {
        this.isSelectingMode = isSelectingMode

        if (isSelectingMode) {
            icSelect.isVisible = true

            if (isSelected) {
                icSelect.setImageResource(R.drawable.checkbox_selected_message)
                icSelect.contentDescription = itemView.context.getString(R.string.selected)
            } else {
                icSelect.setImageResource(R.drawable.checkbox_selected_message_empty)
                icSelect.contentDescription = itemView.context.getString(R.string.not_selected)
            }
        } else {
            icSelect.isVisible = false
        }
    }

    /**
     * Order matters here. The list is cleared so that setMenuItems rebuilds it, and viewer loading
     * starts before the popup adapters are wired and shown.
     */
    private fun openMenu(view: View) {
        menuItems.clear()
        setMenuItems()
        setMessageReactionViewers()
        setupPopupWindowMenu(view)
    }

    /**
     * The popup is dismissed before the reaction is reported.
     */
    private fun sendReaction(emoji: String) {
        messageMenuAttachment?.messagePopup?.dismiss()
        sendReactionListener?.onSendReactionMessage(payload.messageEntity, emoji)
    }

    /**
     * In a conference chat the menu is 3 when there is text, followed by 1 and 5 in every case.
     */
    private fun setConferenceChatItems() {
        if (payload.messageEntity.message.isNotEmpty()) {
            menuItems.add(3)
        }

        menuItems.add(1)
        menuItems.add(5)
    }

    private fun setDefaultButton() {
        menuItems.add(1)
        menuItems.add(2)
    }

    private fun setEmojisAdapter() {
        messageMenuAttachment?.emojisAdapter?.setEmojiClickListener(emojisClickListener)
    }

    private fun setFastReactionsAdapter() {
        messageMenuAttachment?.fastReactionsAdapter?.setFastReactionClickListener(
            fastReactionClickListener
        )
    }

    /**
     * The isEmpty guard makes repeated calls without clear() no-ops. Outside conferences the ids
     * accumulate in this order: 0, 1, 2, the file and text ids, then 4 and 5. For example, a read
     * text message without an attachment, in a non-direct room, that passes
     * isMessageAvailableForManipulation yields [0, 1, 2, 3, 9, 4, 5].
     */
    private fun setMenuItems() {
        if (menuItems.isEmpty()) {
            if (messageMenuAttachment?.isConferenceChat!!) {
                setConferenceChatItems()
            } else {
                checkIsMessageRead()
                setDefaultButton()
                checkFileMessageEntity()
                checkIsUserMessage()
            }
        }
    }

    /**
     * The adapter receives the template, the menu click listener, menuItems and the viewers
     * listener before the popup is shown.
     */
    private fun setMessagePopupMenuAdapter() {
        messageMenuAttachment?.messagePopupMenuAdapter?.setMessagePopupWindowMenuTemplate(
            messagePopupWindowMenuTemplateListener?.getMessagePopupWindowMenuTemplate(payload)
        )
        messageMenuAttachment?.messagePopupMenuAdapter?.setMessageMenuClickListener(
            messageMenuClickListener
        )
        messageMenuAttachment?.messagePopupMenuAdapter?.setMenuItems(menuItems)
        messageMenuAttachment?.messagePopupMenuAdapter?.setOnMessageReactionViewersListener(
            messageReactionViewersListener
        )
    }

    /**
     * Viewers are fetched first and reactions second, both for the same message id. A null
     * selection becomes an empty list before createReactionViewersList runs. Nothing happens
     * without a viewers listener.
     */
    private fun setMessageReactionViewers() {
        messageReactionViewersListener?.getMessageViewers(payload.messageEntity.id) { userViewers ->
            messageReactionViewersListener?.getReactionsList(payload.messageEntity.id) { reactionsList ->
                messageMenuAttachment?.messageViewQuantityAdapter?.setViewerEmojiList(
                    createReactionViewersList(
                        userViewersList = userViewers?.selection.orEmpty(),
                        reactionsList = reactionsList
                    )
                )
            }
        }
    }

    /**
     * Vibrates only when a vibrator is available, then reports the message as selected.
     */
    private fun setSelectingMessageMode() {
        ApplicationIpPhone.getVibrator()
            ?.justVibrateABit()

        selectMessageListener?.onSelectMessage(payload.messageEntity)
    }

    /**
     * Works as a toggle: a tap while the popup is open dismisses it. Otherwise the adapters are
     * wired and the popup drops down anchored to the tapped view.
     */
    private fun setupPopupWindowMenu(view: View) {
        messageMenuAttachment?.apply {

            if (!messagePopup!!.isShowing) {

                setMessagePopupMenuAdapter()
                setFastReactionsAdapter()
                setEmojisAdapter()

                messagePopup!!.showAsDropDown(view)
            } else {
                messagePopup!!.dismiss()
            }
        }
    }
}
