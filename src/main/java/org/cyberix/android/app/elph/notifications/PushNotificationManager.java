/*
 * Receives Firebase Cloud Messaging pushes and acts on the "type" entry of the data payload. A
 * missed-call push carries a JSON list of calls, and each call is saved to call history and then
 * notified. A chat-message push is decrypted with an entity from ElphDatabase, saved, and then
 * notified. An invite or register push starts the SIP service and sends it a register message. The
 * push token lives in a private SharedPreferences file, and getPushToken's value is also the id
 * used to look up the chat encryption entities. Apart from the missed-call saves, nothing is done
 * once AccountPrefs reports that the application is exiting.
 */
package org.cyberix.android.app.elph.notifications;

import org.cyberix.android.app.chats.db.util.UnreadMessagesCounter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlinx.datetime.Instant;

import org.cyberix.android.app.chats.db.ElphDatabase;
import org.cyberix.android.app.chats.db.model.ChatPushEncryptEntity;
import org.cyberix.android.app.chats.db.model.ChatPushEncryptV2Entity;
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo;
import org.cyberix.android.app.elph.ApplicationIpPhone;
import org.cyberix.android.app.elph.notifications.push.PushNotificationHandler;
import org.cyberix.android.app.elph.notifications.push.models.DecryptMessageWrapper;
import org.cyberix.android.app.elph.notifications.push.models.MetaInfo;
import org.cyberix.android.app.elph.notifications.push.models.PushChatMessage;
import org.cyberix.android.app.elph.notifications.push.utils.ChatRoomEntitySaverKt;
import org.cyberix.android.app.elph.notifications.push.utils.ContactsEntityLoaderKt;
import org.cyberix.android.app.elph.sip.SipUtilsKt;
import org.cyberix.android.app.elph.utils.AccountPrefs;
import org.cyberix.android.app.elph.utils.StartSipServiceUtilKt;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem;
import org.cyberix.android.app.service.call_history.domain.entity.CallType;
import org.cyberix.android.app.service.call_history.service_locator.CallHistoryServiceLocator;
import org.cyberix.android.app.utils.compat.CoroutinesCompatKt;
import org.cyberix.android.app.utils.encrypt.AESEncrypt;
import org.cyberix.android.app.utils.queue.concurrent.TaskRunner;

public class PushNotificationManager extends FirebaseMessagingService {

    private final String TAG = "PushNotificationManager";

    /**
     * Data key whose value is a JSON array of missed-call objects, deserialized into
     * FirebaseMissedCallModel.
     */
    private final String KEY_CALL = "calls";

    private final static String KEY_TYPE = "type";

    /**
     * Preferences file and key for the FCM token. onNewToken and saveToken write it, and
     * getPushToken reads it back for the encryption-entity lookups below.
     */
    public static final String PREFERENCES_NAME = "FirebasePrefs";

    public static final String PREFERENCES_KEY = "firebaseToken";

    public static final String TO_DIALPAD_FRAGMENT = "to_dialpad_fragment";

    public static final String TO_CHATS_FRAGMENT = "to_chats_fragment";

    public static final String PUSH_NOTIFICATION_TO_FRAGMENT = "push_notification_to_fragment";

    public static final String PUSH_NOTIFICATION_TO_CHATS_FRAGMENT = "push_notification_to_chats_fragment";

    public static final String PUSH_CHAT_MESSAGE_NOTIFICATION_KEY = "push_chat_message_notification";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs when the service is created, before Firebase delivers any callback, so the Logger
        // calls in the handlers below run after the delegate is set with the application context.
        Logger.setWriteToDatabaseDelegate(getApplicationContext());
    }

    @Override
    public void onNewToken(String s) {
        // Firebase calls this when the token rotates. Overwriting the stored value means later
        // getPushToken lookups search the encryption tables by the new token.
        SharedPreferences preferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        preferences.edit().putString(PREFERENCES_KEY, s).apply();

        Logger.d( TAG,"Refreshed token: " + s);
    }

    /**
     * Performs the same write as onNewToken, for callers outside the service. apply() persists
     * asynchronously, but later reads through SharedPreferences already see the new value.
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(PREFERENCES_KEY, token).apply();

        Logger.d( "PushNotificationManager","Saved token is: " + token);
    }

    public static String getPushToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        // Returns an empty string when no token has been stored yet.
        return preferences.getString(PREFERENCES_KEY, "");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // A new AccountPrefs is created for each push, so the exiting flag is read again every
        // time.
        AccountPrefs accountPrefs = new AccountPrefs(this);
        Map<String, String> data = remoteMessage.getData();

        // Pushes without a data payload are ignored completely.
        if (!data.isEmpty()) {
            Logger.i("PushNotificationManager", "received message : ".concat(data.toString()));
            // A missing type becomes "", which matches no PushNotificationTypes value, so after
            // the exiting check such a push does nothing.
            String type = data.getOrDefault(KEY_TYPE, "");

            if (type.equals(PushNotificationTypes.TYPE_MISSED.getString())) {
                if (data.containsKey(KEY_CALL)) {
                    List<FirebaseMissedCallModel> calls;
                    try {
                        Logger.i("PushNotificationManager", "received message data: " + data.getOrDefault(KEY_CALL, null));
                        // A malformed JSON value throws inside the try and is replaced by an empty
                        // list. Gson returns null for a null string, and the next null check
                        // handles that case.
                        calls = new Gson().fromJson(data.getOrDefault(KEY_CALL, null), new TypeToken<List<FirebaseMissedCallModel>>() {
                        }.getType());
                    } catch (Exception ex) {
                        Logger.e(TAG, "Exception onMessageReceived KEY_CALL: " + data.getOrDefault(KEY_CALL, null) + "\n", ex);
                        calls = new ArrayList<>();
                    }
                    if (calls == null) calls = new ArrayList<>();
                    for (FirebaseMissedCallModel missedCallData : calls) {
                        // Entries without call_ref are skipped entirely, neither saved nor
                        // notified, because call_ref becomes the call-history item id.
                        if (missedCallData.call_ref != null) {
                            saveMissedCall(missedCallData.remoteUri, missedCallData.getDateInMillis(), missedCallData.getCallRef());
                            // This check follows the save, so a missed call still reaches history
                            // while the app exits. The remaining entries are still saved, but
                            // none of them is notified.
                            if (
                                    accountPrefs.isApplicationExiting()
                            ) {
                                Logger.i("PushNotificationManager", "Application is exiting, return");
                                continue;
                            }
                            buildMissedCallNotification(missedCallData);

                            // setPackage limits delivery to this app's receivers. One broadcast,
                            // carrying the idle call state, is sent for each notified call.
                            Intent intent = new Intent("cyberix.intent.action.LAST_JOURNAL");
                            intent.setPackage(getPackageName());
                            intent.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE);
                            sendBroadcast(intent);
                        }
                    }
                }
            } else {
                if (
                        accountPrefs.isApplicationExiting()
                ) {
                    Logger.i("PushNotificationManager", "Application is exiting, return");
                    return;
                }
                if (type.equals(PushNotificationTypes.TYPE_CHAT_MESSAGE.getString())) {
                    // The raw data map stays available, so the decrypt paths can build a fresh
                    // PushChatMessage from it when decryption is skipped or fails.
                    PushChatMessage pushChatMessage = new PushChatMessage(data);
                    ElphDatabase db = ElphDatabase.Companion.invoke(
                            ApplicationIpPhone.getContext()
                    );
                    // The V2 entity is looked up by the current push token.
                    ChatPushEncryptV2Entity chatPushEncryptV2 = db.getChatPushEncryptV2TokenDao()
                            .getChatPushEncryptV2TokenById(
                                    getPushToken(
                                            ApplicationIpPhone.getContext()
                                    )
                            );

                    // V1 is chosen when the message has no IV, when no V2 entity exists, or when
                    // that entity is not registered. For example, if a message without an IV
                    // arrives while a registered V2 entity exists, the entity is saved with
                    // registered=false, so later pushes also take V1 until something marks it
                    // registered again.
                    if (
                            pushChatMessage.getIv() == null ||
                                    chatPushEncryptV2 == null ||
                                    !chatPushEncryptV2.isRegistered()
                    ) {
                        if (chatPushEncryptV2 != null) {
                            chatPushEncryptV2.setRegistered(false);
                            db.getChatPushEncryptV2TokenDao()
                                .upsertChatPushEncryptV2Entity(chatPushEncryptV2);
                        }
                        pushChatMessageAESDecryptV1(pushChatMessage, data, db);
                    } else {
                        pushChatMessageAESDecryptV2(
                                pushChatMessage,
                                data,
                                db
                        );
                    }
                } else if (type.equals(PushNotificationTypes.TYPE_INCOMING_CALL.getString())) {
                    // Turns the screen on before starting SIP. The register push below does the
                    // same SIP start without waking the device.
                    wakeupDevice();
                    StartSipServiceUtilKt.startSipService(this);
                    StartSipServiceUtilKt.sendRegisterMessage(this, getPackageName());
                } else if (type.equals(PushNotificationTypes.TYPE_REGISTER.getString())) {
                    StartSipServiceUtilKt.startSipService(this);
                    StartSipServiceUtilKt.sendRegisterMessage(this, getPackageName());
                }
            }
        }
    }

    /**
     * V1 takes both the AES key and the IV from the stored entity and never reads the message's
     * own IV. With no entity or no key id, it notifies from freshly parsed data. If the key id
     * differs, it notifies the message undecrypted. If decryption fails, it logs the error and
     * still notifies the message as parsed.
     */
    private void pushChatMessageAESDecryptV1(PushChatMessage pushChatMessage, Map<String, String> data, ElphDatabase db) {
        ChatPushEncryptEntity chatPushEncryptEntity = db.getChatPushEncryptTokenDao()
                .getChatPushEncryptTokenById(
                        getPushToken(
                                ApplicationIpPhone.getContext()
                        )
                );

        if (
                chatPushEncryptEntity == null ||
                        pushChatMessage.getEncryptionKeyId() == null
        ) {
            buildChatNotification(
                    new PushChatMessage(data)
            );
        } else {
            String encryptionKeyId = chatPushEncryptEntity.getKeyId();
            if (!encryptionKeyId.equals(pushChatMessage.getEncryptionKeyId())) {
                buildChatNotification(pushChatMessage);
                return;
            }
            try {
                // The ciphertext, the key and the IV are all hex strings converted to bytes before
                // AESEncrypt.decrypt runs.
                String decryptResult = AESEncrypt.decrypt(
                        AESEncrypt.DEFAULT_AES_ALGORITHM,
                        AESEncrypt.hexStringToByteArray(pushChatMessage.getEncrypted()),
                        new SecretKeySpec(
                                AESEncrypt.hexStringToByteArray(chatPushEncryptEntity.getKey()),
                                "AES"
                        ),
                        new IvParameterSpec(
                                AESEncrypt.hexStringToByteArray(chatPushEncryptEntity.getIv())
                        )
                );

                DecryptMessageWrapper decryptedMessage = new Gson().fromJson(
                        decryptResult,
                        DecryptMessageWrapper.class
                );

                // The decrypted JSON is a wrapper: its payload becomes the message's MetaInfo,
                // with that MetaInfo's text replaced by the wrapper's text.
                MetaInfo metaInfo = decryptedMessage.getPayload();
                metaInfo.setText(decryptedMessage.getText());
                pushChatMessage.setMetaInfo(metaInfo);
            } catch (Exception ex) {
                Logger.e(TAG, "Error while decrypt message: " + ex.getLocalizedMessage());
            }
            buildChatNotification(pushChatMessage);
        }
    }


    private void pushChatMessageAESDecryptV2(PushChatMessage pushChatMessage, Map<String, String> data, ElphDatabase db) {
        // With no key id, the method returns without building any notification.
        if (
                pushChatMessage == null ||
                        pushChatMessage.getEncryptionKeyId() == null
        ) return;
        final String encryptionKeyId = pushChatMessage.getEncryptionKeyId();

        ChatPushEncryptV2Entity chatPushEncryptEntity = db.getChatPushEncryptV2TokenDao()
                .getChatPushEncryptV2TokenById(
                        getPushToken(
                                ApplicationIpPhone.getContext()
                        )
                );

        // The entity stored under the push token is used only if its key id equals the message's
        // key id. Otherwise the entities are searched by the message's key id instead.
        if (
                chatPushEncryptEntity == null ||
                        !chatPushEncryptEntity.getKeyId().equals(encryptionKeyId)
        ) {
            ChatPushEncryptV2Entity fallbackChatPushEncryptEntity = db.getChatPushEncryptV2TokenDao()
                    .getChatPushEncryptV2TokenByKey(
                            encryptionKeyId
                    );
            // If neither lookup yields an entity with a matching key id, the token's entity is
            // marked unregistered, so the next chat push takes the V1 path in onMessageReceived.
            // The current message is then notified from raw data.
            if (
                    fallbackChatPushEncryptEntity == null ||
                            !fallbackChatPushEncryptEntity.getKeyId().equals(encryptionKeyId)
            ) {
                if (chatPushEncryptEntity != null) {
                    chatPushEncryptEntity.setRegistered(false);
                    db.getChatPushEncryptV2TokenDao()
                        .upsertChatPushEncryptV2Entity(chatPushEncryptEntity);
                }
                buildChatNotification(
                        new PushChatMessage(data)
                );
            } else {
                buildChatNotification(processAESDecryptV2(
                        pushChatMessage,
                        fallbackChatPushEncryptEntity,
                        data
                ));
            }
        } else {
            buildChatNotification(processAESDecryptV2(
                    pushChatMessage,
                    chatPushEncryptEntity,
                    data
            ));
        }
    }

    /**
     * Unlike V1, the IV comes from the message and only the key comes from the entity. A missing
     * ciphertext or IV, or any decrypt or parse failure, returns a new message built from the raw
     * data instead of the partly filled one.
     */
    private PushChatMessage processAESDecryptV2(PushChatMessage pushChatMessage, ChatPushEncryptV2Entity chatPushEncryptEntity, Map<String, String> data) {
        if (
                pushChatMessage.getEncrypted() == null ||
                        pushChatMessage.getIv() == null
        ) return new PushChatMessage(data);

        try {
            String decryptResult = AESEncrypt.decrypt(
                    AESEncrypt.DEFAULT_AES_ALGORITHM,
                    AESEncrypt.hexStringToByteArray(pushChatMessage.getEncrypted()),
                    new SecretKeySpec(
                            AESEncrypt.hexStringToByteArray(chatPushEncryptEntity.getKey()),
                            "AES"
                    ),
                    new IvParameterSpec(
                            AESEncrypt.hexStringToByteArray(pushChatMessage.getIv())
                    )
            );

            DecryptMessageWrapper decryptedMessage = new Gson().fromJson(
                    decryptResult,
                    DecryptMessageWrapper.class
            );

            MetaInfo metaInfo = decryptedMessage.getPayload();
            metaInfo.setText(decryptedMessage.getText());
            pushChatMessage.setMetaInfo(metaInfo);
        } catch (Exception ex) {
            Logger.e(TAG, "Error while decrypt message: " + ex.getLocalizedMessage());
            // fall back to a message built from the raw push data
            return new PushChatMessage(data);
        }
        return pushChatMessage;
    }

    /**
     * Метод сохранения пропущенного вызова из FCM-сообщения
     */
    private void saveMissedCall(String number, long dateInMillis, String callRef) {
        // The history id pairs the CALL type with call_ref, the remote URI is reduced through
        // getPhoneNumber, and dateInMillis fills both Instant arguments.
        CallHistoryItem.Call item = new CallHistoryItem.Call(
                new CallHistoryItem.ID(CallHistoryItem.Type.CALL, callRef),
                SipUtilsKt.getPhoneNumber(number),
                null,
                CallType.MISSED,
                Instant.Companion.fromEpochMilliseconds(dateInMillis),
                null,
                Instant.Companion.fromEpochMilliseconds(dateInMillis),
                null
        );
        // Blocks the calling thread until the suspend saveItem finishes, so the history entry
        // exists before the caller builds the notification or sends the broadcast.
        CoroutinesCompatKt.runBlocking(
                (continuation) -> CallHistoryServiceLocator.INSTANCE.provideRepository().saveItem(item, continuation)
        );
    }


    /**
     * Gson fills these fields reflectively: call_ref by its field name, and remoteUri through the
     * remote_uri serialized name.
     */
    public static class FirebaseMissedCallModel {
        private int id;
        private String call_ref;
        @SerializedName("remote_uri")
        private String remoteUri;
        private String date;

        public long getDateInMillis() {
            // The date arrives as seconds in a string and is scaled to milliseconds; for example,
            // "120" gives 120000. A null date gives 0, and a non-numeric date throws
            // NumberFormatException.
            return date != null ? Long.parseLong(date) * 1000L : 0;
        }

        public int getId() {
            return id;
        }

        public String getCallRef() {
            return call_ref;
        }

        public String getRemoteUri() {
            return remoteUri;
        }
    }

    /**
     * Each constant's string is compared with the push's "type" value in onMessageReceived.
     */
    public enum PushNotificationTypes {
        TYPE_MISSED("missed_calls"),
        TYPE_REGISTER("register"),
        TYPE_INCOMING_CALL("invite"),
        TYPE_CHAT_MESSAGE("chat_message");

        final String text;

        PushNotificationTypes(String text) {
            this.text = text;
        }

        public String getString() {
            return this.text;
        }
    }

    /**
     * Включение экрана если он выключен
     */
    private void wakeupDevice() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE
        // keeps it on briefly once the lock ends.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE,
                "org.cyberix.android.app.ip_phone:WAKELOCK_ACCOUNT_REGISTER");
        // Acquiring with a timeout releases the lock automatically after 5000 ms, so no explicit
        // release is needed.
        wakeLock.acquire(5 * 1000L /*5 seconds*/);
    }

    /**
     * Построение push уведомления о пропущенном вызове
     *
     * @param missedCallData модель пропущенного вызова
     */
    private void buildMissedCallNotification(FirebaseMissedCallModel missedCallData) {
        // The contact is loaded asynchronously, and the notification is queued only inside the
        // callback. The callback returns null to satisfy the Unit-returning Kotlin function type.
        ContactsEntityLoaderKt.loadContactEntityFromDb(
                this,
                missedCallData,
                contactEntity -> {
                    try {
                        new TaskRunner()
                                .executeQueue(new PushNotificationHandler.MissedCallNotification(this, missedCallData, contactEntity), runnable -> {
                                });
                    } catch (RuntimeException exception) {
                        Logger.e(TAG, "Error while handle missed call notification message: " + exception.getLocalizedMessage());
                    }

                    return null;
                }
        );
    }

    private void buildChatNotification(PushChatMessage pushChatMessage) {
        // The message is saved first. The callback's untyped arguments (room info, dialog name,
        // address and message list) are then cast and passed to the chat notification.
        ChatRoomEntitySaverKt.savePushChatMessageToDb
                (
                        this,
                        pushChatMessage,
                        (chatRoomInfo, dialogName, dialogAddress, messages) -> {
                            // The counter update and the notification work are posted to the main
                            // looper, whatever thread the save callback runs on.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // The unread counter is notified for every saved message,
                                // including "tc" messages, which get no notification.
                                UnreadMessagesCounter.INSTANCE.notifyNewMessage();
                                if (
                                        pushChatMessage
                                                .getMetaInfo() == null ||
                                                !Objects.equals(
                                                        pushChatMessage
                                                                .getMetaInfo()
                                                                .getType(),
                                                        "tc"
                                                )
                                ) {
                                    try {
                                        new TaskRunner()
                                                .executeQueue(
                                                        new PushNotificationHandler.ChatNotification(
                                                                this,
                                                                pushChatMessage,
                                                                (ChatRoomInfo) chatRoomInfo,
                                                                (String) dialogName,
                                                                (String) dialogAddress,
                                                                (ArrayList) messages
                                                        ),
                                                        runnable -> {
                                                        }
                                                );
                                    } catch (RuntimeException exception) {
                                        Logger.e(TAG, "Error while handle chat notification message: " + exception.getLocalizedMessage());
                                    }
                                }
                            });

                            return null;
                        }
                );
    }
}
