/*
 * A view holder base for chat messages that carry a video. drawMessage picks the bubble background
 * and decides which label shows the send time. With a caption or reactions, the caption container
 * and messageTime show it. Without them, the container is hidden and videoMessageTime shows it.
 * onAttach loads the preview image into ivVideoPreview. A tap on viewMessage builds a path and
 * hands it to the callback set through setOnVideoClickListener.
 */
package org.cyberix.android.app.chats.messages.view_holder.video

import android.annotation.SuppressLint
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.util.markdown.fillTextView
import org.cyberix.android.app.chats.messages.view_holder.base.BaseUserAttachmentMessageHolder
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.ip_phone.R

abstract class HolderVideoMessage(
    itemView: View
) : BaseUserAttachmentMessageHolder(itemView) {

    /**
     * Stays a no-op until setOnVideoClickListener replaces it.
     */
    private var onClickVideoListener: (args: DetailFileArg) -> Unit = {}

    /**
     * Окно загрузки видео
     */
    abstract val viewMessage: ConstraintLayout

    /**
     * Время сообщения для сообщения с видео
     */
    abstract val videoMessageTime: TextView

    /**
     * Иконка видео
     */
    abstract val ivVideoPreview: ImageView

    @SuppressLint("ClickableViewAccessibility")
    private val playVideoClickListener = View.OnClickListener {
        playVideoClick(it)
    }

    /**
     * Обработчик нажатия по видео сообщению
     */
    private fun playVideoClick(view: View) {
        if (!isSelectingMode) {
            // The attachment is decoded from the entity's stored attachment on each tap. This
            // local value shadows the inherited attachment.
            val attachment = AttachmentConverter.instance
                .toAttachment(payload.messageEntity.attachment)
            val detailFileArg = DetailFileArg()
            detailFileArg.filePath = payload.serverUrl + attachment?.titleLink
            onClickVideoListener.invoke(detailFileArg)

        } else {
            selectMessageListener?.onSelectMessage(payload.messageEntity)
        }
    }

    /**
     * Отрисовка сообщения.
     */
    override fun drawMessage(payload: MessagePayload) {
        super.drawMessage(payload)
        if (payload.messageEntity.message.isNotEmpty()) {
            // A caption gets the bg_video_with_message background. With no caption, the plain
            // bg_video background is used.
            viewMessage.background = ContextCompat.getDrawable(
                itemView.context, R.drawable.bg_video_with_message
            )
            message.visibility = VISIBLE
            message.fillTextView(payload, markdownMapCommands)
        } else {
            message.visibility = GONE
            viewMessage.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_video)
            videoMessageTime.visibility = VISIBLE

        }

        // For example, with no caption but visible reactions, the container is shown,
        // videoMessageTime is hidden and messageTime shows the time.
        if (rvReactions.visibility == VISIBLE || message.visibility == VISIBLE) {
            containerMessage.visibility = VISIBLE
            videoMessageTime.visibility = GONE
            // Both branches format the same timestamp with setFileSendTime. Only the label that
            // receives it differs.
            messageTime.text = TimeUtil.INSTANCE.setFileSendTime(payload.messageEntity.timestamp)
            messageTime.visibility = VISIBLE

        } else {
            containerMessage.visibility = GONE
            videoMessageTime.visibility = VISIBLE
            videoMessageTime.text = TimeUtil.INSTANCE.setFileSendTime(payload.messageEntity.timestamp)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttach() {
        super.onAttach()
        // The preview is reloaded every time the holder attaches, passing the payload's auth token
        // and user id together with url.
        VideoMessageUtilsKt.loadVideoPreview(
            itemView.context, url, ivVideoPreview, payload.token.authToken, payload.token.userId
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setMessageClickListeners(payload: MessagePayload) {
        // The base listeners are set first. Then viewMessage gets its own tap handler, which opens
        // the video, and a long-press handler, which selects the message.
        super.setMessageClickListeners(payload)
        viewMessage.setOnClickListener(playVideoClickListener)
        viewMessage.setOnLongClickListener(messageSelectLongClickListener)
    }

    fun setOnVideoClickListener(onClickVideoListener: (args: DetailFileArg) -> Unit) {
        this.onClickVideoListener = onClickVideoListener
    }

}
