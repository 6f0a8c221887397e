package org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats

import android.view.View
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder
import org.cyberix.android.app.chats.messages.popup_menu.util.isUserMessage
import org.cyberix.android.app.chats.util.formatReactionsCount
import org.cyberix.android.app.chats.util.formatViewsCount
import org.cyberix.android.app.ip_phone.R

class ViewersMessageViewHolder(view: View) : BaseMessagePopupHolder(view) {

    override var menuText = ""
    override val menuImageIcon: Int = R.drawable.ic_message_seen
    override var menuId: Int = R.id.views_menu_item
    override var menuContentDescription: String = ""

    private fun getLabelName(viewers: Int = 0, reactions: Int = 0) {
        // With 5 viewers: 0 reactions gives "5 …"; 2 reactions on the user's own message gives
        // "2/5 …"; otherwise, e.g. 7 reactions, gives "7 …".
        menuText = when {
            reactions == 0 -> {
                "$viewers ${formatViewsCount(viewers, itemView.context)}"
            }
            reactions < viewers && isUserMessage(menuTemplate?.messagePayload!!) -> {
                "$reactions/$viewers ${formatReactionsCount(reactions, itemView.context)}"

            }
            else -> "$reactions ${formatReactionsCount(reactions, itemView.context)}"
        }
        // Always states both counts, even when the visible label shows only one.
        menuContentDescription = "$reactions реакций на $viewers просмотров"
    }

    /**
     * Only notifies the listener. super.onItemClick is not called here.
     */
    override fun onItemClick() {
        onMessageMenuClickListener?.setMessageViewers()
    }

    override fun onBind() {
        setSkeletonIfNeeded()
        // Reactions are requested inside the viewers callback, so super.onBind runs only after
        // both counts have set menuText.
        messageReactionViewersListener?.getMessageViewers(menuTemplate?.messagePayload?.messageEntity?.id!!) { viewersList ->
            messageReactionViewersListener?.getReactionsList(menuTemplate?.messagePayload?.messageEntity?.id!!) { reactionsList ->
                getLabelName(viewersList.selection.size, reactionsList.size)
                super.onBind()
                setSkeletonIfNeeded()
            }
        }
    }
}
