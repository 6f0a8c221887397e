// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.messages.popup_menu.util

import chat.rocket.core.model.UserViewers
import org.cyberix.android.app.chats.adpaters.attachments.ViewerEmoji
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.db.model.ReactionEntity
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener

fun addReactionsToLists(viewers: UserViewers, reactions: List<String>, users: MutableList<ViewerEmoji>, userReactions: MutableList<ViewerEmoji>) =
    MessagePopupMenuUtilsKt.addReactionsToLists(viewers, reactions, users, userReactions)
fun addUserReactions(username: String?, map: Map<String, List<String>>, list: MutableList<ViewerEmoji>, listener: MessageReactionViewersListener?) =
    MessagePopupMenuUtilsKt.addUserReactions(username, map, list, listener)
fun List<ReactionEntity>.buildReactionMap(): Map<String, List<String>> = MessagePopupMenuUtilsKt.buildReactionMap(this)
fun MessagePayload.generateViewerList(first: List<ViewerEmoji>, second: List<ViewerEmoji>): List<ViewerEmoji> =
    MessagePopupMenuUtilsKt.generateViewerList(this, first, second)
fun isForwarded(message: MessageEntity) = MessagePopupMenuUtilsKt.isForwarded(message)
fun MessagePayload.isMessageAvailableForManipulation() = MessagePopupMenuUtilsKt.isMessageAvailableForManipulation(this)
fun MessagePayload.isMessageRead() = MessagePopupMenuUtilsKt.isMessageRead(this)
fun isUserMessage(payload: MessagePayload) = MessagePopupMenuUtilsKt.isUserMessage(payload)
