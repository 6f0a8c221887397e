/*
 * Displays a RecyclerView list of users, each row with an avatar, a display name and a username,
 * and lets rows be marked and unmarked. The adapter holds the displayed list, a list of marked
 * users and a set of hidden user ids. setAddedUsers records the ids to hide and strips them from
 * the current list, and setUsersList reapplies that filter to every new list. A row tap toggles
 * the user's membership in the marked list and reports it to ChangeMarkUserListener, then passes
 * the user to CreateDirectRoomWithCurrentUserListener. unCheckAddedUser rebinds one row with a
 * payload, which refreshes only its mark icon.
 */
package org.cyberix.android.app.chats.adpaters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import chat.rocket.common.model.Token
import chat.rocket.common.model.User

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.setCorrectedHttpsUrl
import org.cyberix.android.app.chats.util.listeners.ChangeMarkUserListener
import org.cyberix.android.app.ip_phone.R

class VerticalChatUserAdapter(
    private var usersFromSpotlight: MutableList<User>,
    private val token: Token,
    private val serverUrl: String
) : RecyclerView.Adapter<VerticalChatUserAdapter.HorizontalChatUserViewHolder>() {

    private var changeMarkUserListener: ChangeMarkUserListener? = null
    private var createDirectRoomWithCurrentUserListener: CreateDirectRoomWithCurrentUserListener? =
        null

    //пользователи, отмеченные в списке
    private var checkedUserList: MutableList<User> = mutableListOf()

    //id пользователей, которые не показываются в списке
    private var userIdsToRemove = emptyList<String>()

    companion object {
        private const val PAYLOAD_UNCHECK = "payload_uncheck"
    }

    /**
     * A null payload means a full bind that loads text and avatar; any payload skips that part and
     * only refreshes the mark icon and click handler.
     */
    private fun bindHolder(holder: HorizontalChatUserViewHolder, position: Int, payload: Any? = null) {
        var isClicked = false

        if (payload == null) {
            // For example, username "anna" gives the corrected server URL followed by
            // "/avatar/anna".
            val urlPathToAvatar =
                "${serverUrl.setCorrectedHttpsUrl()}/avatar/${usersFromSpotlight[position].username}"

            // The token goes along with the URL into the object that Glide loads.
            val urlAvatar = getGlideUrl(urlPathToAvatar, this.token)

            // Falls back to the username when the user has no name.
            holder.userFullNameTextView.text =
                (usersFromSpotlight[position].name ?: usersFromSpotlight[position].username).toString()

            holder.userNameTextView.text = "${usersFromSpotlight[position].username}"

            // DiskCacheStrategy.NONE keeps the avatar out of Glide's disk cache.
            Glide.with(holder.itemView.context)
                .load(urlAvatar)
                .placeholder(R.drawable.group_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.userAvatar)
        }

        holder.itemView.apply {
            // Marks are matched by id, so a different User object with the same id still shows as
            // marked.
            for (user in checkedUserList) {
                if (user.id == usersFromSpotlight[position].id) {
                    isClicked = true
                }
            }

            if (isClicked) {
                holder.isAddedButton.visibility = View.VISIBLE
            } else {
                holder.isAddedButton.visibility = View.INVISIBLE
            }

            // The handler is replaced on every bind, and it keeps the position and isClicked value
            // captured in that bind.
            setOnClickListener {
                // Without a mark listener, taps leave the marks unchanged but still reach the
                // direct-room listener.
                changeMarkUserListener?.let {
                    isClicked = !isClicked
                    if (!isClicked) {
                        holder.isAddedButton.visibility = View.INVISIBLE
                        val unCheckedUser =
                            checkedUserList.firstOrNull { it.id == usersFromSpotlight[position].id }
                        // The index is read before removal so the listener learns where the user
                        // was; marked [A, B, C] and B unmarked gives index 1, leaving [A, C].
                        val unCheckedUserIndex = checkedUserList.indexOf(unCheckedUser)

                        checkedUserList.remove(unCheckedUser)
                        changeMarkUserListener!!.onChangingAddedUsersList(
                            checkedUserList,
                            unCheckedUser!!,
                            unCheckedUserIndex,
                            ChangeMarkUserListener.ChangedUserState.USER_REMOVED
                        )

                    } else {
                        holder.isAddedButton.visibility = View.VISIBLE

                        checkedUserList.add(usersFromSpotlight[position])
                        // For additions the reported index is the row position in the displayed
                        // list, not the user's index in the marked list.
                        changeMarkUserListener!!.onChangingAddedUsersList(
                            checkedUserList,
                            usersFromSpotlight[position],
                            position,
                            ChangeMarkUserListener.ChangedUserState.USER_ADDED
                        )

                    }
                }
                createDirectRoomWithCurrentUserListener?.onUserClicked(usersFromSpotlight[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return usersFromSpotlight.size
    }

    fun setAddUserListener(addUserListener: ChangeMarkUserListener) {
        this.changeMarkUserListener = addUserListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAddedUsers(addedUsers: List<User>) {
        // Kept so that setUsersList also filters out these users.
        userIdsToRemove = addedUsers.map { it.id }
        usersFromSpotlight.removeAll { userFromSpotlight -> userIdsToRemove.contains(userFromSpotlight.id) }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setChangeMarkUserListener(changeMarkUserListener: MutableList<User>) {
        // The list is stored by reference, so the adds and removes made on taps also change the
        // caller's list.
        this.checkedUserList = changeMarkUserListener
        notifyDataSetChanged()
    }

    fun setOnCreateDirectRoomWithCurrentUserListener(
        createDirectRoomWithCurrentUserListener: CreateDirectRoomWithCurrentUserListener
    ) {
        this.createDirectRoomWithCurrentUserListener = createDirectRoomWithCurrentUserListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setUsersList(users: MutableList<User>) {
        // The new list is stored and filtered in place, so the caller's list also loses the hidden
        // users.
        usersFromSpotlight = users
        usersFromSpotlight.removeAll { userFromSpotlight ->
            userIdsToRemove.contains(userFromSpotlight.id)
        }
        notifyDataSetChanged()
    }

    fun unCheckAddedUser(changedUser: User) {
        // indexOf relies on User equality rather than id; when the user is absent it returns -1
        // and nothing is rebound.
        val position = usersFromSpotlight.indexOf(changedUser)
        if (position != -1) {
            notifyItemChanged(position, PAYLOAD_UNCHECK)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HorizontalChatUserViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.add_user_in_room_item, parent, false)
        return HorizontalChatUserViewHolder(view)
    }

    override fun onBindViewHolder(holder: HorizontalChatUserViewHolder, position: Int) {
        bindHolder(holder = holder, position = position)
    }

    override fun onBindViewHolder(
        holder: HorizontalChatUserViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; anything else goes to the superclass, which falls
        // back to the two-argument onBindViewHolder and performs a full bind.
        if (payloads.isNotEmpty() && payloads[0] == PAYLOAD_UNCHECK) {
            bindHolder(holder = holder, position = position, payload = PAYLOAD_UNCHECK)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    interface CreateDirectRoomWithCurrentUserListener {
        fun onUserClicked(user: User)
    }

    /**
     * Looks up the row views from add_user_in_room_item once, when the holder is created.
     */
    class HorizontalChatUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
         val userAvatar: ImageView =
            view.findViewById(R.id.ivUserAvatarAddRoom)
         val userFullNameTextView: TextView =
            view.findViewById(R.id.tvUserFullNameAdd)
         val userNameTextView: TextView =
            view.findViewById(R.id.tvUserNameAdd)
         val isAddedButton: ImageView =
            view.findViewById(R.id.ivAddUserToRoomIcon)
    }
}
