/*
 * Renders a chat room's members in a RecyclerView. Each bound row gets a width cap on the full
 * name, a Glide avatar, an admin badge and a role button, click handlers, and a live status
 * collector. Two pieces of state decide the role widgets: ownerUserNames marks which members are
 * owners, and isOwner says whether the viewing user may change roles. Every setter that changes
 * this state rebinds all rows. The role button toggles a popup supplied through setMenuAttachment,
 * and each holder cancels its status collector when it is recycled.
 */
package org.cyberix.android.app.chats.adpaters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.common.model.User
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.RoomInfoMenuAttachment
import org.cyberix.android.app.chats.ui.listeners.OnClickToRoomImageListener
import org.cyberix.android.app.chats.util.RoomInfoPopupWindowMenuTemplate
import org.cyberix.android.app.chats.util.WaveformUtils
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.service.status.domain.entity.InAppStatus
import org.cyberix.android.app.service.status.domain.entity.UserStatus

/**
 * users is replaced wholesale by setMembers. ownerUserNames is mutated in place by changeUserRole,
 * so a caller holding the same list sees those edits. The default statusLoader emits nothing,
 * which leaves every row showing offline.
 */
class ChatroomMembersAdapter(
    private var users: MutableList<User> = mutableListOf(),
    private val serverUrl: String,
    private val userName: String,
    private var ownerUserNames: ArrayList<String>,
    private val statusLoader: (User) -> Flow<InAppStatus> = { emptyFlow() },
) : RecyclerView.Adapter<ChatroomMembersAdapter.ChatRoomMemberViewHolder>() {

    // Menu ids handed to the popup's adapter; openMenu empties and refills this list before each
    // show.
    private val menuItems = mutableListOf<Int>()

    // Stays false until setIsOwner is called, so every role button starts hidden.
    private var isOwner: Boolean = false

    private var onClickToRoomImageListener: OnClickToRoomImageListener? = null
    private var popupMenuAttachment: RoomInfoMenuAttachment? = null
    
    // statusJob tracks the single status collector that may write into this row.
    class ChatRoomMemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userAvatar: ImageView = view.findViewById(R.id.ivUserInfoRoomAvatar)
        val tvUserFullName: TextView = view.findViewById(R.id.tvUserFullNameInfoRoom)
        val tvUserName: TextView = view.findViewById(R.id.tvUserNameInfoRoom)
        val tvAdminRoom: TextView = view.findViewById(R.id.tvAdminUser)
        val btnChangeUserRole: ImageView = view.findViewById(R.id.btnChangeRole)
        private val imgStatus: ImageView = view.findViewById(R.id.imgStatus)
        private var statusJob: Job? = null

        /**
         * Any status other than ONLINE, OUT or DND, OFFLINE included, shows the offline icon.
         */
        private fun updateInAppStatus(status: InAppStatus) {
            imgStatus.visibility = View.VISIBLE
            imgStatus.setImageResource(
                when (status.userStatus) {
                    UserStatus.ONLINE -> R.drawable.status_online
                    UserStatus.OUT -> R.drawable.status_out
                    UserStatus.DND -> R.drawable.status_dnd
                    else -> R.drawable.status_offline
                },
            )
        }

        fun loadStatus(user: User, statusLoader: (User) -> Flow<InAppStatus>) {
            // Show the user as offline until the loader delivers a status
            updateInAppStatus(
                InAppStatus(
                    user.id,
                    userStatus = UserStatus.OFFLINE,
                ),
            )

            // Each call cancels the previous statusJob before replacing it, so a collector left from
            // an earlier user cannot keep writing into this view.
            statusJob?.cancel()
            statusJob = ScopeModule.mainScope.launch {
                // Each emitted status replaces the icon, and collection continues until the job is
                // cancelled by the next loadStatus or by onUnbind.
                statusLoader(user).collectLatest { data -> updateInAppStatus(data) }
            }
        }

        /**
         * Called from onViewRecycled so a recycled view stops receiving the previous member's
         * status.
         */
        fun onUnbind() {
            statusJob?.cancel()
            statusJob = null
        }
    }

    // Clearing first makes setMenuItems' isEmpty check pass, so the list is rebuilt on every open.
    private fun openMenu(user: User, view: View) {
        menuItems.clear()
        setMenuItems()
        setupPopupWindowMenu(user, view)
    }

    // DiskCacheStrategy.NONE keeps avatars out of the disk cache; group_icon shows until the image
    // loads.
    private fun setAvatar(userImagePath: String, holder: ChatRoomMemberViewHolder) {
        Glide
            .with(holder.itemView.context)
            .load(userImagePath)
            .placeholder(R.drawable.group_icon)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.userAvatar)
    }

    // Listeners are reassigned on every bind, so they capture this row's current user rather than
    // one bound before recycling.
    private fun setClickListeners(holder: ChatRoomMemberViewHolder, user: User, userImagePath: String) {
        holder.btnChangeUserRole.setOnClickListener {
            openMenu(
                user,
                it!!,
            )
        }
        // The tap sends the same URL the avatar was loaded from; with no listener set the tap does
        // nothing.
        holder.userAvatar.setOnClickListener {
            val detailArg = DetailFileArg()
            detailArg.filePath = userImagePath
            onClickToRoomImageListener?.onRoomImageClickListener(detailArg)
        }
    }

    private fun setMenuItems() {
        if (menuItems.isEmpty()) {
            menuItems.add(0)
            menuItems.add(1)
        }
    }

    // The template ties the target user to the attachment's role and delete listeners, so menu
    // actions apply to this member. Nothing is set when the attachment or its adapter is null.
    private fun setPopupMenuAdapter(user: User) {
        popupMenuAttachment?.menuAdapter?.setRoomInfoPopupWindowMenuTemplate(RoomInfoPopupWindowMenuTemplate(
            user,
            popupMenuAttachment?.changeRoomRoleListener,
            popupMenuAttachment?.deleteFromRoomListener,
        ))
        popupMenuAttachment?.menuAdapter?.setMenuItems(menuItems)
    }

    // Example: the viewer's own row takes 160dp even when the viewer is an owner, because the
    // first branch wins; other owners get 130dp and everyone else 200dp.
    private fun setUserFullNameWidth(holder: ChatRoomMemberViewHolder, user: User) {
        val context = holder.itemView.context
        
        holder.tvUserFullName.maxWidth = when {
            user.username == userName -> WaveformUtils.toDp(160, context)
            ownerUserNames.contains(user.username) -> WaveformUtils.toDp(130, context)
            else -> WaveformUtils.toDp(200, context)
        }.toInt()
    }

    // Username and name fall back to each other; if both are null the text is set to null.
    private fun setUserInfo(holder: ChatRoomMemberViewHolder, user: User, isUserOwner: Boolean) {
        holder.tvUserName.text = user.username ?: user.name
        holder.tvUserFullName.text = user.name ?: user.username
        
        // Owners see the role button on other members' rows, never on their own.
        if (userName != user.username && isOwner) {
            holder.btnChangeUserRole.visibility = View.VISIBLE
        } else {
            holder.btnChangeUserRole.visibility = View.GONE
        }
        
        // The viewer's own row shows the badge when isOwner is true, even if their name is missing
        // from ownerUserNames.
        if (isUserOwner || (userName == user.username && isOwner)) {
            holder.tvAdminRoom.visibility = View.VISIBLE
        } else {
            holder.tvAdminRoom.visibility = View.GONE
        }
    }

    // A tap while the popup is showing only dismisses it; no attachment means nothing happens.
    private fun setupPopupWindowMenu(user: User, view: View) {
        popupMenuAttachment?.apply {
            if (!popupMenu!!.isShowing) {
                setPopupMenuAdapter(user)
                popupMenu!!.showAsDropDown(view)
            } else {
                popupMenu!!.dismiss()
            }
        }
    }

    // Removal drops only the first matching entry, while adding appends even if the name is
    // already present. All rows are rebound afterwards.
    @SuppressLint("NotifyDataSetChanged")
    fun changeUserRole(changedUsername: String, isRemoved: Boolean) {
        if (isRemoved) {
            ownerUserNames.remove(changedUsername)
        } else {
            ownerUserNames.add(changedUsername)
        }
        notifyDataSetChanged()
    }

    fun checkIsOwner(username: String?): Boolean = ownerUserNames.contains(username)

    // Matches by User equality and returns -1 when the user is absent.
    fun getIndexOf(currentUser: User): Int = users.indexOf(currentUser)

    override fun getItemCount(): Int = users.size

    // removeAt throws if position is out of range; only this row is animated away.
    fun removeUser(position: Int) {
        users.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setIsOwner(isOwner: Boolean) {
        this.isOwner = isOwner
        notifyDataSetChanged()
    }

    // toMutableList copies members, so later changes to the caller's list do not reach the
    // adapter. Both branches end with a rebind.
    @SuppressLint("NotifyDataSetChanged")
    fun setMembers(members: List<User>) {
        if (members.isEmpty()) {
            this.users = mutableListOf()
            notifyDataSetChanged()
        } else {
            this.users = members.toMutableList()
            notifyDataSetChanged()
        }
    }

    fun setMenuAttachment(popupMenuAttachment: RoomInfoMenuAttachment?) {
        this.popupMenuAttachment = popupMenuAttachment
    }

    fun setOnClickToRoomImageListener(onClickToRoomImageListener: OnClickToRoomImageListener) {
        this.onClickToRoomImageListener = onClickToRoomImageListener
    }

    // Later changeUserRole calls mutate this passed list.
    fun setOwnerUserNames(ownerUserNames: ArrayList<String>) {
        this.ownerUserNames = ownerUserNames
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChatRoomMemberViewHolder, position: Int) {
        val user = users[position]
        val isUserOwner = ownerUserNames.contains(user.username)
        // For username "alice" this yields serverUrl + "/avatar/alice"; a null username yields
        // "/avatar/null" through string concatenation.
        val userImagePath = serverUrl + "/avatar/" + user.username

        setUserFullNameWidth(holder, user)
        setAvatar(userImagePath, holder)
        setUserInfo(holder, user, isUserOwner)
        setClickListeners(holder, user, userImagePath)
        // Runs last, so the status collector starts only after the row's text and visibility are
        // set.
        holder.loadStatus(user, statusLoader)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatRoomMemberViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_chatroom_member, parent, false)

        return ChatRoomMemberViewHolder(view)
    }

    override fun onViewRecycled(holder: ChatRoomMemberViewHolder) {
        // Cancels the status job before the holder goes back to the pool.
        holder.onUnbind()
        super.onViewRecycled(holder)
    }
}
