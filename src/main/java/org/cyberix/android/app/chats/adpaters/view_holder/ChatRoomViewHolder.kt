/*
 * Binds a RoomItem to a room list row and handles the row's taps. onBind fills the texts and
 * icons, and a saved draft takes the place of the last message. It also starts a coroutine on the
 * main scope that collects the status flow into the status icon. onUnbind and every later onBind
 * cancel that coroutine, so a row never follows two flows at once. onLongClick needs
 * setMenuAttachment to have supplied the popup menu first.
 */
package org.cyberix.android.app.chats.adpaters.view_holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.adpaters.ChatRoomEntitiesPagingDataAdapter
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.RoomMenuAttachment
import org.cyberix.android.app.chats.util.RoomPopupWindowMenuTemplate
import org.cyberix.android.app.chats.util.listeners.RoomClickListener
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.service.status.domain.entity.InAppStatus
import org.cyberix.android.app.service.status.domain.entity.UserStatus

/**
 * One row of the room list: avatar, name, last message, time, unread badge, pin, draft and status.
 */
class ChatRoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val selectedRoomIcon: ImageView = ViewCompat.requireViewById(view, R.id.ivSelectedRoom)
    private val avatar: ImageView = ViewCompat.requireViewById(view, R.id.ivRoomAvatar)
    private val imgStatus: ImageView = ViewCompat.requireViewById(view, R.id.imgStatus)
    private val ivDraft: ImageView = ViewCompat.requireViewById(view, R.id.ivDraftMessage)
    private val ivPin: ImageView = ViewCompat.requireViewById(view, R.id.ivPin)
    private val tvUnread: TextView = ViewCompat.requireViewById(view, R.id.tvCountUnreadMessages)
    private val tvLastMessage: TextView = ViewCompat.requireViewById(view, R.id.tvLastMessage)
    private val tvTime: TextView = ViewCompat.requireViewById(view, R.id.tvLastMessageTime)
    private val tvName: TextView = ViewCompat.requireViewById(view, R.id.tvNameRoom)
    private val tvSender: TextView = ViewCompat.requireViewById(view, R.id.tvSender)
    /**
     * This is set from outside. While it is null, long clicks do nothing.
     */
    private var menuAttachment: RoomMenuAttachment? = null
    /**
     * This holds the status collection of the current bind, so the next bind or onUnbind can
     * cancel it.
     */
    private var statusJob: Job? = null

    /**
     * clickListener serves only as the default for onRoomClickListener, which handles the avatar
     * tap.
     */
    fun onBind(
        data: RoomItem,
        messageDrafts: List<MessageDraftEntity> = emptyList(),
        clickListener: RoomClickListener? = null,
        statusFlow: Flow<*> = emptyFlow<Any?>(),
        onRoomClickListener: RoomClickListener? = clickListener,
    ) {
        // An empty roomName falls back to fullName, then to name.
        tvName.text = data.roomName.ifEmpty { data.fullName ?: data.name }
        // Only the first draft whose roomId matches is used. When it exists, its text replaces the
        // last message and the sender line is hidden.
        val draft = messageDrafts.firstOrNull { it.roomId == data.id }
        ivDraft.isVisible = draft != null
        tvLastMessage.text = draft?.message ?: data.lastMessageText
        tvTime.text = data.lastMessageTime
        tvSender.isVisible = data.isSenderTextViewVisible && draft == null
        tvSender.text = data.senderName
        tvUnread.isVisible = data.unread > 0
        tvUnread.text = data.unread.toString()
        // Pinned rooms carry a sequence of 0 or more
        ivPin.isVisible = (data.sequence ?: -1L) > -1L
        Glide.with(itemView.context).load(data.glideUrl).placeholder(R.drawable.group_icon).into(avatar)
        avatar.setOnClickListener {
            // The avatar tap passes the avatar URL on as the file path to open.
            onRoomClickListener?.onRoomImageClick(DetailFileArg().apply { filePath = data.glideUrl.toStringUrl() })
        }
        // The icon stays hidden until the new flow emits an InAppStatus, so a recycled row shows
        // no earlier status. Values of other types leave the icon unchanged.
        imgStatus.isVisible = false
        statusJob?.cancel()
        statusJob = ScopeModule.mainScope.launch {
            // collectLatest cancels the handling of an older value when a newer one arrives.
            // ONLINE, OUT and DND each have their own icon, and any other status shows offline.
            statusFlow.collectLatest { status ->
                if (status is InAppStatus) {
                    imgStatus.isVisible = true
                    imgStatus.setImageResource(
                        when (status.userStatus) {
                            UserStatus.ONLINE -> R.drawable.status_online
                            UserStatus.OUT -> R.drawable.status_out
                            UserStatus.DND -> R.drawable.status_dnd
                            else -> R.drawable.status_offline
                        }
                    )
                }
            }
        }
    }

    fun onClick(data: RoomItem, clickedView: View, currentUserId: String, listener: RoomClickListener?) {
        // The own room ("saved messages") has its own handler when forwarding
        if (listener is ChatRoomEntitiesPagingDataAdapter.ForwardToRoomMessageClickListener && data.isCurrentUserRoom) {
            listener.onSavedMessagesClicked(data, clickedView)
        } else {
            listener?.onRoomClick(data)
        }
    }

    fun setMenuAttachment(attachment: RoomMenuAttachment?) {
        menuAttachment = attachment
    }

    /** Opens the room's popup menu (pin / unpin) under the row. */
    fun onLongClick(data: RoomItem, view: View) {
        // Without an attachment, the long click does nothing.
        val attachment = menuAttachment ?: return
        // The template is rebuilt on each long click, so the shared menu adapter acts on this
        // row's room.
        attachment.menuAdapter.setRoomPopupWindowMenuTemplate(RoomPopupWindowMenuTemplate(data, attachment.pinRoomListener))
        // Closing from inside the menu dismisses the popup window.
        attachment.menuAdapter.setOnCloseMessageMenuListener { attachment.popupMenu.dismiss() }
        attachment.menuAdapter.setMenuItems(listOf(0))
        attachment.popupMenu.showAsDropDown(view)
    }

    /**
     * Stops the status collection. The icon keeps whatever it showed last.
     */
    fun onUnbind() {
        statusJob?.cancel()
        statusJob = null
    }
}
