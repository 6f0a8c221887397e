/*
 * Builds and posts Android notifications for incoming chat pushes and missed calls. Each nested
 * class is a Callable: its constructor prepares the tap PendingIntent, and call() builds and posts
 * the notification. ChatNotification first tries to download an avatar with the user's id and
 * token headers. It builds a MessagingStyle notification with the avatar, or without it if the
 * download fails or metaInfo is missing. MissedCallNotification posts a notification with a
 * call-back action handled by SipService.
 */
package org.cyberix.android.app.elph.notifications.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.elph.db.entity.ContactEntity
import org.cyberix.android.app.elph.notifications.ChatRoomNotificationsManager
import org.cyberix.android.app.elph.notifications.PushNotificationManager
import org.cyberix.android.app.elph.notifications.push.models.PushChatMessage
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger

class PushNotificationHandler {
	class ChatNotification(
		private val mContext: Context,
		private val mPushChatMessage: PushChatMessage,
		info: ChatRoomInfo,
		private val mUserId: String,
		private val mAuthToken: String,
		private val mUnreadMessageEntityList: ArrayList<MessageEntity>,
	) : Callable<String?> {
		/**
		 * Assigned in init, so createPendingIntent (and the broadcast it sends) runs when the
		 * object is constructed, before call().
		 */
		private var mPendingIntent: PendingIntent

		companion object {
			private val TAG = ChatNotification::class.java.simpleName
			private const val PUSH_MESSAGE_NOTIFICATION_TYPE_GROUP = "p"
			private const val PUSH_MESSAGE_NOTIFICATION_GROUP_ID = "message_notification_group_id"
		}

		init {
			mPendingIntent = createPendingIntent(info)
		}

		private fun buildNotification(bitmap: Bitmap? = null) {
			val rid = mPushChatMessage.metaInfo?.rid
			// Nothing is posted while the user is viewing this room; with no metaInfo, rid is null
			// and is compared as null.
			if (ChatRoomNotificationsManager.INSTANCE.getCurrentRoomId() != rid) {
				val contentTitle = mContext.getString(R.string.received_message)
				var message =
					NotificationCompat.MessagingStyle(Person.Builder().setName(contentTitle).build())
				// Without metaInfo the style stays empty and is not used; the plain content title
				// is shown instead.
				mPushChatMessage.metaInfo?.let { messageMetaInfo ->
					if (messageMetaInfo.type == PUSH_MESSAGE_NOTIFICATION_TYPE_GROUP) {
						message.setConversationTitle(messageMetaInfo.name)
						message = message.setGroupConversation(true)
					}
					mUnreadMessageEntityList.forEach {
						message.addMessage(
							NotificationCompat.MessagingStyle.Message(
								it.message,
								it.timestamp,
								Person.Builder()
									.setName(it.senderName)
									.apply {
										// The single downloaded bitmap becomes the icon of every
										// sender's Person, not a per-sender avatar.
										bitmap?.let { setIcon(IconCompat.createWithBitmap(it)) }
										// Here `it` is the MessageEntity from forEach; the key is
										// set only for group rooms.
										if (messageMetaInfo.type == PUSH_MESSAGE_NOTIFICATION_TYPE_GROUP) setKey(
											it.userName
										)
									}
									.build()
							)
						)
					}
				}
				val builder =
					NotificationCompat.Builder(
						mContext,
						"elph_channel_chat"
					)
				builder.apply {
					setSmallIcon(R.drawable.icon_message)
					// Style and content title are mutually exclusive: exactly one is set,
					// depending on metaInfo.
					setStyle(if (mPushChatMessage.metaInfo == null) null else message)
					setContentTitle(if (mPushChatMessage.metaInfo == null) contentTitle else null)
					setGroup(PUSH_MESSAGE_NOTIFICATION_GROUP_ID)
					setAutoCancel(true)
					// Pattern alternates wait and vibrate durations in milliseconds; on Android O
					// and later the channel's settings govern instead.
					setVibrate(longArrayOf(1000, 1000, 1000, 1000))
					// Re-posting under the same id updates the notification without alerting
					// again.
					setOnlyAlertOnce(true)
					setContentIntent(mPendingIntent)
				}
				val notification = builder.build()
				val notificationManager =
					mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
				// Creating a channel that already exists leaves its user-changed settings intact,
				// so this is repeated on every post.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					notificationManager.createNotificationChannel(
						NotificationChannel(
							"elph_channel_chat",
							mContext.getString(R.string.messages),
							NotificationManager.IMPORTANCE_HIGH
						)
					)
				}
				// One id per room, so new messages replace that room's notification; a null rid
				// gives 0.
				val notificationId = mPushChatMessage.metaInfo?.rid.hashCode()
				// Cancel this notification once the room's notifications get hidden
				ChatRoomNotificationsManager.INSTANCE.addOnHideRoomNotificationsListener(rid) {
					notificationManager.cancel(
						notificationId
					)
				}
				notificationManager.notify(notificationId, notification)
			}
		}

		/**
		 * Room id and message id extras are added only when metaInfo exists, but the broadcast is
		 * sent either way.
		 */
		private fun createPendingIntent(info: ChatRoomInfo): PendingIntent {
			val intent = Intent(mContext, MainActivity::class.java)
			val receiver = Intent("org.cyberix.android.app.ip_phone.PUSH_CHAT_MESSAGE_RECEIVED")
			if (mPushChatMessage.metaInfo != null) {
				intent.putExtra("push_chat_message_notification", mPushChatMessage)
				intent.putExtra("push_notification_to_chats_fragment", info)
				receiver.putExtra(
					"org.cyberix.android.app.ip_phone.PUSH_CHAT_MESSAGE_ROOM_ID_KEY",
					mPushChatMessage.metaInfo?.rid
				)
				receiver.putExtra(
					"org.cyberix.android.app.ip_phone.PUSH_CHAT_MESSAGE_MESSAGE_ID_KEY",
					mPushChatMessage.metaInfo?.messageId
				)
			}
			intent.putExtra("push_notification_to_fragment", "to_chats_fragment")
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			mContext.sendBroadcast(receiver)
			// notId is the request code; FLAG_CANCEL_CURRENT discards an earlier PendingIntent
			// with the same code so the new extras apply.
			return PendingIntent.getActivity(
				mContext,
				mPushChatMessage.notId,
				intent,
				PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)
		}

		/**
		 * Makes a blocking HTTP request, which Android rejects on the main thread, so this must
		 * run off it. Always returns null.
		 */
		override fun call(): String? {
			mPushChatMessage.metaInfo?.also {
				Logger.d(
					TAG,
					"PushChatMessage MetaInfo: ${mPushChatMessage.metaInfo}"
				)
				try {
					// The image path from the push is appended to the host under the elph_chat
					// segment. A malformed result throws MalformedURLException, an IOException, so
					// it falls back too.
					val imageUrl = URL("${it.host}/elph_chat/${mPushChatMessage.imageUrl}")
					(imageUrl.openConnection() as HttpURLConnection).run {
						doInput = true
						setRequestProperty("X-User-Id", mUserId)
						setRequestProperty("X-Auth-Token", mAuthToken)
						connect()
						// decodeStream yields null for undecodable data, which leads to a
						// notification without an icon.
						buildNotification(BitmapFactory.decodeStream(inputStream))
					}
				} catch (ex: IOException) {
					Logger.e(TAG, "Something went wrong while downloading profile image: $ex")
					buildNotification()
				}
			} ?: run {
				Logger.e(TAG, "Wrong push notification or encrypted field was not decrypted properly")
				buildNotification()
			}
			return null
		}

	}

	class MissedCallNotification(
		private val mContext: Context,
		private val mCallModel: PushNotificationManager.FirebaseMissedCallModel,
		private val mContactEntity: ContactEntity?,
	) :
		Callable<String?> {

		private var mPendingIntent: PendingIntent

		init {
			mPendingIntent = createPendingIntent()
		}

		private fun buildNotification() {
			val builder =
				NotificationCompat.Builder(mContext, "elph_channel_missed")
			builder.apply {
				setColorized(true)
				setSmallIcon(R.drawable.ic_missed_call)
				// Falls back to the raw remote URI when no matching contact was given.
				setContentTitle(mContactEntity?.name ?: mCallModel.remoteUri)
				setContentText("${mContext.getString(R.string.missed_call)}\n${formatDate(mCallModel.dateInMillis)}")
				setAutoCancel(true)
				setVibrate(longArrayOf(1000, 1000, 1000, 1000))
				setOnlyAlertOnce(true)
				setContentIntent(mPendingIntent)
				addAction(getStartOutgoingCallAction())
			}
			val notification = builder.build()
			val notificationManager =
				mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notificationManager.createNotificationChannel(
					NotificationChannel(
						"elph_channel_missed",
						mContext.getString(R.string.missed_calls),
						NotificationManager.IMPORTANCE_HIGH
					)
				)
			}
			// mCallModel.id serves as notification id and as request code for both the activity
			// and service PendingIntents.
			notificationManager.notify(mCallModel.id, notification)
		}

		private fun createPendingIntent(): PendingIntent {
			val intent = Intent(mContext, MainActivity::class.java)
			// CLEAR_TOP reuses an existing MainActivity instance from the back stack instead of
			// stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
			intent.putExtra("push_notification_to_fragment", "to_dialpad_fragment")
			// FLAG_ONE_SHOT lets this tap intent fire only once.
			return PendingIntent.getActivity(
				mContext, mCallModel.id, intent, PendingIntent.FLAG_ONE_SHOT or
						PendingIntent.FLAG_IMMUTABLE
			)
		}

		private fun formatDate(dateInMillis: Long): String {
			// Day, full month name, year, three spaces, then 24-hour time, in the device locale
			// and time zone.
			val sdf = SimpleDateFormat("dd MMMM yyyy   HH:mm", Locale.getDefault())
			val resultDate = Date(dateInMillis)
			return sdf.format(resultDate)
		}

		private fun getStartOutgoingCallAction(): NotificationCompat.Action {
			val callIntent = Intent(mContext, SipService::class.java)
			callIntent.action = "org.cyberix.android.app.ip_phone.START_OUTGOING_CALL"
			// Calls the contact's number when known, otherwise the remote URI from the push.
			callIntent.putExtra("number", mContactEntity?.phoneNumber ?: mCallModel.remoteUri)
			val callPendingIntent = PendingIntent.getService(
				mContext, mCallModel.id, callIntent,
				PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)

			val textCallBack = mContext.getString(R.string.call_back)

			// No icon is given for the action; only the label and the service intent.
			return NotificationCompat.Action.Builder(null, textCallBack, callPendingIntent)
				.build()
		}

		override fun call(): String? {
			buildNotification()
			return null
		}
	}
}
