/*
 * Popup row that shows a message's view and reaction counts, with a label that is filled
 * asynchronously. onBind shows a skeleton, asks the listener for the viewers and then, nested
 * inside, for the reactions of the same message id. Only after both answers does it build the
 * label and content description, call the base bind and check the skeleton again. A click hands
 * off to setMessageViewers.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats

import android.view.View
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder
import org.cyberix.android.app.chats.messages.popup_menu.util.isUserMessage
import org.cyberix.android.app.chats.util.formatReactionsCount
import org.cyberix.android.app.chats.util.formatViewsCount
import org.cyberix.android.app.ip_phone.R

class ViewersMessageViewHolder(view: View) : BaseMessagePopupHolder(view) {

    private var text = ""
    override fun getMenuText() = text
    override fun getMenuImageIcon() = R.drawable.ic_message_seen
    private var id = R.id.views_menu_item
    override fun getMenuId() = id
    override fun setMenuId(menuId: Int) { id = menuId }

    /**
     * With viewers 5: reactions 0 gives "5" plus the views word; reactions 2 on the user's own
     * message gives "2/5" plus the reactions word; reactions 7 gives "7" plus the reactions word.
     */
    private fun getLabelName(viewers: Int = 0, reactions: Int = 0) {
        text = when {
            reactions == 0 -> {
                "$viewers ${viewers.formatViewsCount(itemView.context)}"
            }
            reactions < viewers && isUserMessage(menuTemplate?.messagePayload!!) -> {
                "$reactions/$viewers ${reactions.formatReactionsCount(itemView.context)}"

            }
            else -> "$reactions ${reactions.formatReactionsCount(itemView.context)}"
        }
        // The content description is set in every branch and uses the raw counts.
        menuContentDescription = "$reactions реакций на $viewers просмотров"
    }

    /**
     * The base click is not called, so this row relies only on the listener.
     */
    override fun onItemClick() {
        onMessageMenuClickListener?.setMessageViewers()
    }

    override fun onBind() {
        setSkeletonIfNeeded()
        // Both lookups require a non-null message id. A null viewers result or selection counts as
        // 0 viewers.
        messageReactionViewersListener?.getMessageViewers(menuTemplate?.messagePayload?.messageEntity?.id!!) { viewersList ->
            messageReactionViewersListener?.getReactionsList(menuTemplate?.messagePayload?.messageEntity?.id!!) { reactionsList ->
                getLabelName(viewersList?.selection.orEmpty().size, reactionsList.size)
                super.onBind()
                setSkeletonIfNeeded()
            }
        }
    }
}
