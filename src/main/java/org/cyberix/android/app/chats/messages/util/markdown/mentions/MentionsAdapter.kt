/*
 * Backs a RecyclerView of @-mention suggestions, built from one flat list that puts the
 * channel-wide entries first and the user entries after them. updateMentionUsers rebuilds that
 * list from a typed prefix and a user list, then redraws. Binding prefixes each entry with "@",
 * and a tap hands that same displayed text, "@" included, to the listener given at construction.
 */
package org.cyberix.android.app.chats.messages.util.markdown.mentions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import chat.rocket.common.model.User

import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.ip_phone.R

class MentionsAdapter(
    private val onClickListener: OnClickMentionItemListener
) : RecyclerView.Adapter<MentionsAdapter.MentionAdapterViewHolder>() {

    data class Mentions(
        val mention: String = "",
        val description: String = ""
    )

    data class ChannelMentions(
        val mention: String = "",
        @StringRes val descriptionId: Int = 0
    )

    /**
     * Item positions index straight into this list, so its order (channel entries, then users) is
     * the order shown.
     */
    private var mentionUsers: MutableList<Mentions> = mutableListOf()

    private val mentionChannel = listOf(
        ChannelMentions("all", R.string.mention_all)
    )

    private fun addChannelMentions(
        list: MutableList<Mentions>,
        listMentionChannel: List<ChannelMentions>,
        userName: String = ""
    ) {
        listMentionChannel.forEach {
            // An empty userName keeps every channel entry; otherwise the entry's mention must
            // contain it, case-sensitively, so "al" keeps "all" and "bob" drops it.
            if ((it.mention.contains(userName) || userName.isEmpty())) list.add(it.toMentions())
        }
    }

    private fun addUserMentions(
        list: MutableList<Mentions>,
        users: List<User>
    ) {
        users.forEach { user ->
            user.toMentionUser().let { userMentions ->
                if (!mentionUsers.contains(userMentions)) {
                    list.add(userMentions)
                }
            }
        }
    }

    /**
     * A user with a null username throws here; a null name becomes an empty description.
     */
    private fun User.toMentionUser() = Mentions(
        mention = this.username!!,
        description = this.name ?: ""
    )

    private fun ChannelMentions.toMentions() = Mentions(
        mention = this.mention,
        description = ApplicationIpPhone.getContext().getString(this.descriptionId)
    )

    fun clearMentionUsers() {
        mentionUsers.clear()
        // With no userName the filter passes every channel entry, so only those rows remain.
        addChannelMentions(mentionUsers, mentionChannel)
    }

    override fun getItemCount(): Int {
        return mentionUsers.size
    }

    fun getItemCountWithoutChannel(): Int {
        // Subtracts only the channel entries listed. For example, "all" plus 3 users gives 4 - 1 = 3.
        return mentionUsers.size - mentionUsers.count { m -> mentionChannel.any { it.toMentions() == m } }
    }

    fun updateMentionUsers(userName: String, mentionUsers: List<User>) {
        // Clearing first matters because addUserMentions checks for duplicates against this same
        // list; notifyDataSetChanged then rebinds every row, since any position may have changed.
        this.mentionUsers.clear()
        addChannelMentions(this.mentionUsers, mentionChannel, userName)
        addUserMentions(this.mentionUsers, mentionUsers)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: MentionAdapterViewHolder, position: Int) {
        viewHolder.mentionUserName.text = "@" + mentionUsers[position].mention
        viewHolder.mentionName.text = mentionUsers[position].description
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MentionAdapterViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.layout_mentions, viewGroup, false)
        return MentionAdapterViewHolder(view, onClickListener)
    }

    class MentionAdapterViewHolder(
        itemView: View,
        onClickListener: OnClickMentionItemListener
    ) : RecyclerView.ViewHolder(itemView) {
        val mentionUserName: TextView = itemView.findViewById(R.id.mention_user_name)
        val mentionName: TextView = itemView.findViewById(R.id.mention_name)

        init {
            itemView.setOnClickListener {
                // The listener receives the text as shown, for example "@all", not the bare
                // mention.
                onClickListener.onClick(mentionUserName.text.toString())
            }
        }
    }

    interface OnClickMentionItemListener {
        fun onClick(user: String)
    }
}
