/*
 * Adapter of a message's reaction chips. Each row binds the ReactionEntity at the same index and
 * fills in its emoji, its user count and its avatar slots. A tap sends the stored reaction text
 * back through the listener. The row count is the count passed in, and rows read
 * reactions[position], so callers keep count within the list size.
 */
package org.cyberix.android.app.chats.adpaters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import chat.rocket.common.model.Token

import com.bumptech.glide.Glide
import com.vdurmont.emoji.EmojiParser

import org.cyberix.android.app.chats.db.model.ReactionEntity
import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.setCorrectedHttpsUrl
import org.cyberix.android.app.ip_phone.R

/**
 * Reaction chips under a message: the emoji, its count and up to three avatars of who reacted.
 * The chip of a reaction the current user made is shown selected.
 */
class MessageReactionsAdapter(
    private val reactions: List<ReactionEntity>,
    private val token: Token?,
    private val serverUrl: String,
    private val senderName: String?,
    private val count: Int,
    private val listener: MessageReactionsListener,
) : RecyclerView.Adapter<MessageReactionsAdapter.Holder>() {

    /**
     * The listener receives reaction.reaction as stored, before EmojiParser turns it into Unicode.
     */
    interface MessageReactionsListener {
        fun onClickMessageReactions(emoji: String)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val type: TextView = ViewCompat.requireViewById(view, R.id.reactionType)
        val count: TextView = ViewCompat.requireViewById(view, R.id.reactionCount)
        /**
         * These are three fixed slots, and the bind puts the i-th username into slot i.
         */
        val avatars: List<ImageView> = listOf(
            ViewCompat.requireViewById(view, R.id.ivFirstReactionAvatar),
            ViewCompat.requireViewById(view, R.id.ivSecondReactionAvatar),
            ViewCompat.requireViewById(view, R.id.ivThirdReactionAvatar),
        )
    }

    override fun getItemCount(): Int = count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.message_reaction_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val reaction = reactions[position]
        // EmojiParser replaces emoji aliases in the text with their Unicode characters, and text
        // with no aliases stays as it is.
        holder.type.text = EmojiParser.parseToUnicode(reaction.reaction)
        holder.count.text = reaction.usernames.size.toString()
        // A null sender name never selects a chip.
        holder.itemView.isSelected = senderName != null && reaction.usernames.contains(senderName)
        // With two usernames, slots 0 and 1 are shown and slot 2 is hidden. Usernames after the
        // third get no slot.
        holder.avatars.forEachIndexed { i, view ->
            val user = reaction.usernames.getOrNull(i)
            view.visibility = if (user == null) View.GONE else View.VISIBLE
            // Without a token the slot is still shown, but no image load starts.
            if (user != null && token != null) {
                // The URL is the corrected server URL plus /avatar/ and the username, fetched
                // through getGlideUrl with the token. The group icon shows until the image
                // arrives.
                Glide.with(view).load(getGlideUrl("${serverUrl.setCorrectedHttpsUrl()}/avatar/$user", token))
                    .placeholder(R.drawable.group_icon).into(view)
            }
        }
        holder.itemView.setOnClickListener { listener.onClickMessageReactions(reaction.reaction) }
    }
}
