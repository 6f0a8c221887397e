// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.messages.popup_menu.util

import chat.rocket.core.model.UserViewers
import org.cyberix.android.app.chats.adpaters.attachments.ViewerEmoji
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.db.model.ReactionEntity
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener

/**
 * The two MutableList parameters are passed as the same objects, so whatever the delegate adds to
 * them is seen by the caller.
 */
fun addReactionsToLists(viewer: UserViewers, reactionList: List<String>, reactionsList: MutableList<ViewerEmoji>, viewersList: MutableList<ViewerEmoji>) =
    MessagePopupMenuUtilsKt.addReactionsToLists(viewer, reactionList, reactionsList, viewersList)
/**
 * username and listener may be null; both go through unchanged, so the delegate decides what a
 * null means.
 */
fun addUserReactions(username: String?, reactionMap: Map<String, List<String>>, reactionsList: MutableList<ViewerEmoji>, listener: MessageReactionViewersListener?) =
    MessagePopupMenuUtilsKt.addUserReactions(username, reactionMap, reactionsList, listener)
/**
 * The receiver list becomes the single argument of the static function.
 */
fun List<ReactionEntity>.buildReactionMap(): Map<String, List<String>> = MessagePopupMenuUtilsKt.buildReactionMap(this)
/**
 * The payload receiver goes first, then the two lists, in the static function's parameter order.
 */
fun MessagePayload.generateViewerList(reactionsList: List<ViewerEmoji>, viewersList: List<ViewerEmoji>): List<ViewerEmoji> =
    MessagePopupMenuUtilsKt.generateViewerList(this, reactionsList, viewersList)
fun isForwarded(message: MessageEntity) = MessagePopupMenuUtilsKt.isForwarded(message)
/**
 * This and isMessageRead are extensions on MessagePayload, while isUserMessage takes the payload
 * as a parameter: callers write payload.isMessageRead() but isUserMessage(payload).
 */
fun MessagePayload.isMessageAvailableForManipulation() = MessagePopupMenuUtilsKt.isMessageAvailableForManipulation(this)
fun MessagePayload.isMessageRead() = MessagePopupMenuUtilsKt.isMessageRead(this)
fun isUserMessage(payload: MessagePayload) = MessagePopupMenuUtilsKt.isUserMessage(payload)
