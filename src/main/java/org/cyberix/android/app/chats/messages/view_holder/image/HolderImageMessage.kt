/*
 * A view holder base for chat messages that carry an image. drawMessage shows or hides the caption
 * and restyles the time label. renderImage draws a thumbnail into the ImageView that subclasses
 * supply through getIvMessage. setMessageClickListeners makes a tap on the image open a detail
 * view, or select the message while selecting mode is on. The detail-view callback lives in
 * onImageClickListener, so the owner must call setOnImageClickListener before a tap can open
 * anything.
 */
package org.cyberix.android.app.chats.messages.view_holder.image

import android.annotation.SuppressLint
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.util.markdown.fillTextView
import org.cyberix.android.app.chats.messages.view_holder.base.BaseUserAttachmentMessageHolder
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderImageMessage
import org.cyberix.android.app.ip_phone.R

abstract class HolderImageMessage(
    itemView: View
) : BaseUserAttachmentMessageHolder(itemView), IHolderImageMessage {

    /**
     * Defaults to an empty lambda, so a tap that comes before setOnImageClickListener is called
     * does nothing instead of failing.
     */
    private var onImageClickListener: (args: DetailFileArg) -> Unit = {}

    /**
     * Иконка изображения
     */
    abstract fun getIvMessage(): ImageView

    @SuppressLint("ClickableViewAccessibility")
    private val openDetailImageClickListener = View.OnClickListener {
        openDetailImageClick(it)
    }

    /**
     * Вызов детального просмотра изображения / выделение сообщения
     */
    private fun openDetailImageClick(view: View) {
        // While selecting mode is on, a tap passes the message to selectMessageListener instead of
        // opening the image.
        if (!isSelectingMode) {
            val detailFileArg = DetailFileArg()
            // A synced message uses the attachment's authorName text as the path when one is
            // present, and falls back to url when the attachment or its authorName is null. An
            // unsynced message always uses authorName.
            val filePath = if (payload.messageEntity.synced) {
                when (attachment?.authorName == null) {
                    true -> url
                    false -> attachment!!.authorName.toString()
                }
            } else {
                attachment!!.authorName.toString()
            }
            detailFileArg.filePath = filePath

            onImageClickListener.invoke(detailFileArg)

        } else {
            selectMessageListener?.onSelectMessage(payload.messageEntity)
        }

    }

    /**
     * Отрисовка сообщения
     */
    override fun drawMessage(payload: MessagePayload) {
        super.drawMessage(payload)
        // Если нет сообщения - скрываем его, иначе рисуем
        if (payload.messageEntity.message.isNotEmpty()) {
            message.visibility = VISIBLE
            message.fillTextView(payload, markdownMapCommands)
        } else {
            message.visibility = GONE
        }
        // When the caption or reactions are showing, the time label uses the medium font and the
        // light gray color. Otherwise it uses the regular font in white.
        if (rvReactions.visibility == VISIBLE || message.visibility == VISIBLE) {
            messageTime.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
            messageTime.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.colorTextHintLightGray
                )
            )
        } else {
            messageTime.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_regular)
            messageTime.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.colorWhite
                )
            )
        }
    }

    /**
     * Рендер изображения
     */
    override fun renderImage(payload: MessagePayload) {
        createImageThumbnail(payload, getIvMessage(), itemView.context)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setMessageClickListeners(payload: MessagePayload) {
        // The interface's default listener setup runs first. The assignments below then replace
        // the listeners on the image and the layout, so these take effect.
        IHolderImageMessage.DefaultImpls.setMessageClickListeners(this, payload)
        // По нажатию на изображение открываем его в детальном просмотре
        getIvMessage().setOnClickListener(openDetailImageClickListener)
        getIvMessage().setOnLongClickListener(messageSelectLongClickListener)
        // A tap on the bubble outside the image opens the popup menu. A long press on either the
        // image or the bubble starts selection.
        messageConstraintLayout.setOnClickListener(messagePopupWindowMenuClickListener)
        messageConstraintLayout.setOnLongClickListener(messageSelectLongClickListener)

    }

    fun setOnImageClickListener(onImageClickListener: (args: DetailFileArg) -> Unit) {
        this.onImageClickListener = onImageClickListener
    }

}
