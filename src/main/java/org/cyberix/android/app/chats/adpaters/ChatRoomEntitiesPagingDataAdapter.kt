/*
 * Shows chat rooms from a paged source in a RecyclerView, binding each room to a
 * ChatRoomViewHolder along with the current message drafts, click listener, a per-room status flow
 * and a selection marker. The setters keep shared state in fields that each bind reads.
 * updateUser, setMessageDrafts and setSelectedRoom rebind every visible row. The menu attachment
 * and click listener setters do not, so rows already bound keep the values they had until they are
 * bound again.
 */
package org.cyberix.android.app.chats.adpaters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.gun0912.tedpermission.provider.TedPermissionProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.cyberix.android.app.chats.adpaters.attachments.AuthUserItem
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem
import org.cyberix.android.app.chats.adpaters.view_holder.ChatRoomViewHolder
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.RoomMenuAttachment
import org.cyberix.android.app.chats.messages.util.PinRoomListener
import org.cyberix.android.app.chats.util.listeners.RoomClickListener
import org.cyberix.android.app.elph.prefs.ServerVersionsPref
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger

class ChatRoomEntitiesPagingDataAdapter(
    private var auth: AuthUserItem,
    private var userId: String,
    private var serverUrl: String,
    private var userName: String,
    private val statusLoader: (RoomItem) -> Flow<*> = { emptyFlow<Any?>() },
) :
    PagingDataAdapter<RoomItem, ChatRoomViewHolder>(REPO_COMPARATOR) {

    companion object {
        val TAG = ChatRoomEntitiesPagingDataAdapter::class.java.simpleName

        /**
         * Rows are the same item when their ids match; their contents count as unchanged only when
         * the items are equal by ==.
         */
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<RoomItem>() {
            override fun areItemsTheSame(oldItem: RoomItem, newItem: RoomItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: RoomItem, newItem: RoomItem): Boolean =
                oldItem == newItem

            override fun getChangePayload(oldItem: RoomItem, newItem: RoomItem): Any? =
                super.getChangePayload(oldItem, newItem)
        }
        /**
         * Resolved once, when the class is first initialized, so TedPermissionProvider.context
         * must be ready by then.
         */
        val YOU_ARE_REMOVED_FROM_CHATROOM =
            TedPermissionProvider.context.getString(R.string.you_are_removed_from_chat_room)
    }

    private var pinRoomListener: PinRoomListener? = null

    private var popupMenuAttachment: RoomMenuAttachment? = null

    private var roomClickListener: RoomClickListener? = null

    private var messageDrafts: List<MessageDraftEntity> = emptyList()

    private var selectedRoomItem: RoomItem? = null

    // Adds a callback for the saved-messages room on top of the usual room clicks.
    interface ForwardToRoomMessageClickListener : RoomClickListener {
        fun onSavedMessagesClicked(room: RoomItem, clickedView: View)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateUser(
        newAuth: AuthUserItem,
        newUserId: String,
        newUserName: String,
        newServerUrl: String
    ) {
        Logger.d(TAG, "updateUser!")

        // Only login and password are compared on auth, so a new auth that differs in other fields
        // alone is neither stored nor rebound.
        if (
            this.userId != newUserId ||
            this.userName != newUserName ||
            this.serverUrl != newServerUrl ||
            newAuth.login != this.auth.login ||
            newAuth.password != this.auth.password
        ) {
            this.userId = newUserId
            this.userName = newUserName
            this.serverUrl = newServerUrl
            this.auth = newAuth
            notifyDataSetChanged()
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: ChatRoomViewHolder, position: Int) {
        // The item is looked up by absoluteAdapterPosition, not by the position argument; a null
        // item, such as a paging placeholder, skips all binding.
        getItem(holder.absoluteAdapterPosition)?.let { itemPosition ->
            holder.onBind(
                data = itemPosition,
                messageDrafts = messageDrafts,
                clickListener = roomClickListener,
                statusFlow = statusLoader(itemPosition)
            )
            holder.setMenuAttachment(popupMenuAttachment)
            // userId and roomClickListener are read when the click happens, so later updates apply
            // without a rebind.
            holder.itemView.setOnClickListener { view ->
                holder.onClick(
                    data = itemPosition,
                    clickedView = holder.itemView,
                    currentUserId = userId,
                    listener = roomClickListener
                )
            }
            // For example, with room 5 selected, only the row whose id is 5 shows the icon; with
            // no selection, none do.
            holder.selectedRoomIcon.isVisible =
                selectedRoomItem?.id == itemPosition.id
            // With no known server version, no long-click handler is set; a version such as
            // "2.3.1" also gets none.
            ServerVersionsPref.INSTANCE.chatServerVersion?.let {
                // Long-click menu is not offered for chat server 2.3
                if(!it.contains("2.3")) {
                    holder.itemView.setOnLongClickListener {
                        holder.onLongClick(itemPosition, holder.itemView)
                        true
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatRoomViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ChatRoomViewHolder(layoutInflater.inflate(R.layout.roomchat_item, parent, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMessageDrafts(messageDrafts: List<MessageDraftEntity>?) {
        // A null list is ignored and the previous drafts stay; an empty list clears them.
        if (messageDrafts != null) {
            this.messageDrafts = messageDrafts
            notifyDataSetChanged()
        }
    }

    // Not applied to visible rows until they are bound again.
    fun setMenuAttachment(popupMenuAttachment: RoomMenuAttachment) {
        this.popupMenuAttachment = popupMenuAttachment
    }

    fun setPinRoomListener(pinRoomListener: PinRoomListener) {
        this.pinRoomListener = pinRoomListener
    }

    override fun onViewRecycled(holder: ChatRoomViewHolder) {
        // The holder is released before the base class finishes recycling it.
        holder.onUnbind()
        super.onViewRecycled(holder)
    }

    fun setRoomClickListener(roomClickListener: RoomClickListener?) {
        this.roomClickListener = roomClickListener
    }

    fun setSelectedRoom(room: RoomItem?) {
        selectedRoomItem = room
        // Every row is rebound so the old selection's icon is hidden and the new one is shown.
        notifyDataSetChanged()
    }
}
