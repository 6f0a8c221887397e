/*
 * Turns a message view type into a freshly inflated view holder for the chat message list.
 * getHolder matches the type against the MessagePayload constants, inflates the layout that
 * belongs to it from the parent's context, and wraps the view in the matching holder class. Sent
 * and received variants exist for text, file, image, voice, video and audio, with single types for
 * system, date, sending-file and unread rows. Any type it does not recognise gets the sent-text
 * layout and holder instead of an error.
 */
package org.cyberix.android.app.chats.messages.view_holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_DATE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_AUDIO
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_FILE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_IMAGE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_TEXT
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_VIDEO
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_MY_VOICE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_AUDIO
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_FILE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_IMAGE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_TEXT
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_VIDEO
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_RECEIVED_VOICE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_SENDING_FILE
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.MESSAGE_SYSTEM
import org.cyberix.android.app.chats.messages.payloads.MessagePayload.Companion.UNREAD_MESSAGE
import org.cyberix.android.app.chats.messages.view_holder.audio.HolderMyAudioMessage
import org.cyberix.android.app.chats.messages.view_holder.audio.HolderReceivedAudioMessage
import org.cyberix.android.app.chats.messages.view_holder.date.HolderDateMessage
import org.cyberix.android.app.chats.messages.view_holder.file.HolderMyFileMessage
import org.cyberix.android.app.chats.messages.view_holder.file.HolderReceivedFileMessage
import org.cyberix.android.app.chats.messages.view_holder.file.HolderSendingMessage
import org.cyberix.android.app.chats.messages.view_holder.image.HolderMyImageMessage
import org.cyberix.android.app.chats.messages.view_holder.image.HolderReceivedImageMessage
import org.cyberix.android.app.chats.messages.view_holder.text.HolderMyTextMessage
import org.cyberix.android.app.chats.messages.view_holder.text.HolderReceivedTextMessage
import org.cyberix.android.app.chats.messages.view_holder.video.HolderMyVideoMessage
import org.cyberix.android.app.chats.messages.view_holder.video.HolderReceivedVideoMessage
import org.cyberix.android.app.chats.messages.view_holder.voice.HolderMyVoiceMessage
import org.cyberix.android.app.chats.messages.view_holder.voice.HolderReceivedVoiceMessage
import org.cyberix.android.app.ip_phone.R

/**
 * The class is never instantiated; callers reach the factory as
 * MessageHolderFactory.getHolder(parent, viewType). It keeps no state, so each call builds a new
 * view and a new holder.
 */
abstract class MessageHolderFactory {
    companion object {
        /**
         * The parent supplies both the context for inflation and the layout parameters for the new
         * view. The return type is the base ViewHolder, so code that binds data has to cast to the
         * concrete holder class that goes with the same viewType.
         */
        fun getHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
            // Branches are tested in order and the first equal constant wins, so if two
            // MessagePayload constants ever share a value, the later branch can never be reached.
            return when(viewType) {
                MESSAGE_MY_TEXT -> {
                    // Passing false for attachToRoot still gives the view the parent's layout
                    // params but leaves adding it to the RecyclerView. Attaching here would make
                    // RecyclerView fail when it adds a child that already has a parent.
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.my_text_message_item,parent, false)
                    // Each holder receives only the inflated view; nothing else from the parent or
                    // the viewType is passed on.
                    HolderMyTextMessage(
                        view
                    )
                }
                MESSAGE_RECEIVED_TEXT -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.received_text_message_item,parent, false)
                    HolderReceivedTextMessage(
                        view
                    )
                }
                // File, image, voice, video and audio follow the same pattern as text: each MY
                // constant maps to a my_* layout and holder, and each RECEIVED constant maps to
                // the received_* pair.
                MESSAGE_MY_FILE ->  {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.my_file_message_item,parent, false)
                    HolderMyFileMessage(
                        view
                    )
                }
                MESSAGE_RECEIVED_FILE -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.received_file_message_item,parent, false)
                    HolderReceivedFileMessage(
                        view
                    )
                }
                MESSAGE_MY_IMAGE -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.my_image_message_item,parent, false)
                    HolderMyImageMessage(
                        view
                    )
                }
                MESSAGE_RECEIVED_IMAGE ->  {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.received_image_message_item,parent, false)
                    HolderReceivedImageMessage(
                        view
                    )
                }
                MESSAGE_MY_VOICE ->  {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.my_voice_message_item,parent, false)
                    HolderMyVoiceMessage(
                        view
                    )
                }
                MESSAGE_RECEIVED_VOICE -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.received_voice_message_item,parent, false)
                    HolderReceivedVoiceMessage(
                        view
                    )
                }
                MESSAGE_MY_VIDEO ->  {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.my_video_message_item,parent, false)
                    HolderMyVideoMessage(
                        view
                    )
                }
                MESSAGE_RECEIVED_VIDEO -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.received_video_message_item,parent, false)
                    HolderReceivedVideoMessage(
                        view
                    )
                }
                MESSAGE_SYSTEM ->  {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.system_message_item,parent, false)
                    // HolderSystemMessage and HolderUnreadMessage have no import, so they resolve
                    // from this same view_holder package.
                    HolderSystemMessage(
                        view
                    )
                }
                MESSAGE_DATE -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.date_message_item,parent, false)
                    HolderDateMessage(
                        view
                    )
                }
                // The sending-file row uses layout_sending_message, which breaks the
                // *_message_item naming, while its holder comes from the file package.
                MESSAGE_SENDING_FILE -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_sending_message,parent, false)
                    HolderSendingMessage(
                        view
                    )
                }
                // Audio is a separate view type from voice above, and each has its own layouts and
                // holders.
                MESSAGE_MY_AUDIO -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.my_audio_message_item,parent, false)
                    HolderMyAudioMessage(
                        view
                    )
                }
                MESSAGE_RECEIVED_AUDIO -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.received_audio_message_item,parent, false)
                    HolderReceivedAudioMessage(
                        view
                    )
                }
                UNREAD_MESSAGE -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.unread_message_item,parent, false)
                    HolderUnreadMessage(
                        view
                    )
                }
                else -> {
                    // Any view type not matched above is shown with the sent-text layout and
                    // holder rather than throwing. A constant added to MessagePayload without a
                    // branch here would therefore produce rows that look like the user's own text
                    // messages.
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.my_text_message_item,parent, false)
                    HolderMyTextMessage(view)
                }
            }
        }
    }
}
