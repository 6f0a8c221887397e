/*
 * Runs chat file downloads and uploads inside a bound Android service. Clients bind through the
 * companion connection, which keeps the live service in the static instance, and then call the
 * download and upload contract methods, which pass the work to the downloader or uploader. Upload
 * progress comes in through a callback, is folded into one shared info object, shown as a
 * notification and posted to a LiveData for observers. A broadcast sent from a notification action
 * removes that notification and interrupts loads, and onDestroy unregisters that receiver and
 * interrupts every running load.
 */
package org.cyberix.android.app.chats.util.downloadService

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import chat.rocket.core.internal.UploadProgressCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.adpaters.attachments.FileUploadedInfo
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.util.downloadService.abstr.DownloadContract
import org.cyberix.android.app.chats.util.downloadService.abstr.FilesServiceBinder
import org.cyberix.android.app.chats.util.downloadService.abstr.FilesServiceConnection
import org.cyberix.android.app.chats.util.downloadService.abstr.UploadContract
import org.cyberix.android.app.chats.util.downloadService.download.FileDownloader
import org.cyberix.android.app.chats.util.downloadService.download.util.DownloadProgressData
import org.cyberix.android.app.chats.util.downloadService.notification.FileLoadNotification
import org.cyberix.android.app.chats.util.downloadService.upload.FileUploader
import org.cyberix.android.app.elph.di.SipModule
import org.cyberix.android.app.logging.Logger

class FileLoadingService : Service(), DownloadContract, UploadContract {

    /**
     * The downloader is created in initClient even when no SIP account exists; the uploader is
     * created only inside the authentication callback, so it stays null until then and upload
     * calls do nothing.
     */
    private var downloader: FileDownloader? = null
    private var uploader: FileUploader? = null

    private lateinit var elphDatabase: ElphDatabase
    lateinit var elphChatClient: ElphChatClient

    /**
     * One progress object is reused for all upload callbacks: it is created on the first update
     * and then changed in place, so every LiveData value and notification refers to the same
     * instance.
     */
    private var uploadInfo: FileUploadedInfo? = null

    private val updatedUploadFileDataLiveData: MutableLiveData<FileUploadedInfo> =
        MutableLiveData<FileUploadedInfo>()

    override fun getUpdatedUploadFileDataLiveData(): MutableLiveData<FileUploadedInfo> = updatedUploadFileDataLiveData

    companion object {
        private val TAG = FileLoadingService::class.simpleName

        /** Сервис */
        var instance: FileLoadingService? = null

        /**
         * Подключение к сервису
         */
        var connection: FilesServiceConnection = object : FilesServiceConnection() {

            override fun onConnected(name: ComponentName?, binder: IBinder?) {
                Logger.i(TAG, "FileLoadingService connected")
                val service = (binder as FilesServiceBinder).getService()
                instance = service
            }

            override fun onDisconnected(name: ComponentName?) {
                Logger.i(TAG, "FileLoadingService disconnected")
                instance = null
            }

            override fun stopService() {
                instance?.stopSelf()
                instance = null
            }
        }

        /**
         * Broadcast action that the receiver registered in onCreate listens for.
         */
        const val ACTION_INTERRUPT_ALL_LOADINGS =
            "org.cyberix.android.app.chats.INTERRUPT_ALL_LOADINGS"
    }

    private fun getBinder(): FilesServiceBinder {
        return object : FilesServiceBinder() {

            override fun getService(): FileLoadingService {
                return this@FileLoadingService
            }
        }
    }

    /**
     * Every progress update starts a coroutine on the main dispatcher, so uploadInfo is read and
     * changed only on the main thread.
     */
    private fun getProgressCallback(): UploadProgressCallback {
        return object : UploadProgressCallback {
            override fun onProgressUpdate(bytesUploaded: Long, contentLength: Long) {
                CoroutineScope(Dispatchers.Main).launch {

                    // For example, a first call with 1024 of 4096 bytes builds the object, and a
                    // later call with 2048 of 4096 updates the same object with the current
                    // sending file id.
                    if (uploadInfo == null) {
                        var f = FileUploadedInfo(
                            bytesUploaded,
                            elphChatClient.sendingFileId,
                            contentLength
                        )
                        uploadInfo = f
                    } else {
                        uploadInfo!!.bytesUploaded = bytesUploaded
                        uploadInfo!!.sendingFileId = elphChatClient.sendingFileId
                        uploadInfo!!.contentLength = contentLength
                    }

                    uploader?.showUploadNotification(uploadInfo!!)

                    updatedUploadFileDataLiveData.postValue(uploadInfo!!)
                }
            }
        }
    }

    private fun initClient() {

        val account = SipModule.INSTANCE.provideSipAccountData()
        downloader = FileDownloader(this@FileLoadingService)
        // Without an account, initClient stops here, so downloads still work but elphChatClient
        // stays uninitialised and no uploader is made.
        if (account == null) return

        elphChatClient = ChatsModule.provideElphChatClient()!!

        elphChatClient.authenticate {
            // The null check keeps the first uploader if authenticate calls back more than once.
            if (uploader == null) {
                uploader = FileUploader(
                    elphChatClient, elphDatabase,
                    this@FileLoadingService, getProgressCallback()
                )
            }
        }

    }

    override fun downloadFile(payload: MessagePayload) {
        downloader?.downloadFile(payload.messageEntity.id, payload)
    }

    override fun messageInDownloadQueue(message: MessageEntity): Boolean {
        // Simply the negation of messageNotInDownloadQueue, so it throws in the same case.
        return !messageNotInDownloadQueue(message)
    }

    override fun messageNotInDownloadQueue(message: MessageEntity): Boolean {
        // The non-null assertion throws if the downloader was never created, which happens only
        // before onCreate has run initClient.
        return downloader?.messageNotInQueue(message.id)!!
    }

    override fun subscribeToDownloadTask(message: MessageEntity, observer: Observer<*>) {
        @Suppress("UNCHECKED_CAST")
        downloader?.subscribeToDownloadTask(message.id, observer as Observer<DownloadProgressData>)
    }

    override fun removeSubFromDownloadTask(message: MessageEntity) {
        downloader?.removeSubFromDownloadTask(message.id)
    }

    override fun syncFiles(roomId: String, force: Boolean) {
        // An empty room id is ignored, and no sync is started.
        if (roomId.length > 0) {
            uploader?.syncFiles(roomId, force)
        }
    }

    override fun removeFromQueue(messageId: String, force: Boolean) {
        downloader?.removeFromQueue(messageId, force)
    }

    override fun cancelUpload(messageId: String) {
        uploader?.interrupt(messageId)
    }

    /**
     * Действия после создания сервиса
     */
    override fun onCreate() {
        super.onCreate()

        initClient()
        elphDatabase = ElphDatabase(this@FileLoadingService)

        registerReceiver()
    }

    override fun onBind(intent: Intent): FilesServiceBinder {
        return getBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY tells the system not to recreate the service after it is killed; the
        // service lives through binding, not through start intents.
        return START_NOT_STICKY
    }

    private val undoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        /**
         * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            // With no intent the id becomes -1; with an intent that has no NOTIFICATION_ID_KEY
            // extra it becomes 0.
            val notificationId = intent?.getIntExtra("NOTIFICATION_ID_KEY", 0) ?: -1

            FileLoadNotification(notificationId).remove()
            // Only the download tied to this notification id is stopped, but the uploader's
            // current upload is interrupted whatever the id.
            interruptByNotificationId(notificationId)
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerReceiver() {
        // From API 33 the registration must state an export flag; RECEIVER_EXPORTED lets
        // broadcasts from outside the app, such as a notification PendingIntent, reach the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                undoReceiver,
                IntentFilter(ACTION_INTERRUPT_ALL_LOADINGS),
                Context.RECEIVER_EXPORTED
            )
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(undoReceiver, IntentFilter(ACTION_INTERRUPT_ALL_LOADINGS))
        }
    }

    private fun interruptAll() {
        // The receiver is unregistered first so that no interrupt broadcast arrives while the
        // loads are being torn down; this pairs with the single registration in onCreate.
        unregisterReceiver(undoReceiver)
        downloader?.interruptAll()
        uploader?.interruptAll()
    }

    private fun interruptByNotificationId(id: Int) {
        downloader?.interruptByNotificationId(id)
        uploader?.interruptCurrent()
    }

    /**
     * Действия после уничтожения сервиса
     */
    override fun onDestroy() {
        interruptAll()
        Logger.i(TAG, "FileLoadingService destroyed")
        super.onDestroy()
    }
}
