/*
 * Downloads one message attachment to local storage on an OkHttp client and reports its state to
 * observers through a stream of DownloadProgressData. The constructor resolves the attachment from
 * the message and builds the request and client, and the client reports progress to the listener
 * field. run() must be called to start the download asynchronously, and stop() cancels the
 * download, deletes the file and posts a cancelled status. The stopped flag is shared between
 * stop() and the OkHttp callbacks, so a cancelled call does not also report a failure. The
 * percentage counters are shared between the listener and stop().
 */
package org.cyberix.android.app.chats.util.downloadService.download.util

import android.content.Context
import android.os.Handler
import chat.rocket.core.model.attachment.Attachment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.util.getAttachment
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.util.listeners.ProgressListener
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.utils.simpleObserver.MutableSimpleDataStream
import org.cyberix.android.app.utils.simpleObserver.SimpleDataStream

/**
 * Задача обачивание скачивание файла
 *
 * @property context Context приложения [Context]
 *
 * @property messagePayload Attachments в сообщении [MessagePayload]
 * @property safeDirectoryLoad false by default
 */
class DownloadFileTask(
    private val context: Context,
    val messagePayload: MessagePayload,
    val safeDirectoryLoad: Boolean = false,
    ) : Runnable {

    /**
     * Bound to the main looper, so anything posted through it runs on the main thread after the
     * posting method has returned.
     */
    private val handler = Handler(context.mainLooper)

    /**
     * события которые отдадут данный о конкретном скачиваем файле
     *
     * @see DownloadProgressData
     */
    private val statusFileDataStream: MutableSimpleDataStream<DownloadProgressData> = MutableSimpleDataStream()

    /**
     * Set by stop() and read in the OkHttp callbacks, where it suppresses the failure toast and
     * the failure status, so that stop() posts the only cancelled status.
     */
    private var stopped = false

    val downloadProgressStream: SimpleDataStream<DownloadProgressData>
        get() = statusFileDataStream

    /**
     * Written by the progress listener with the done flag of each update; only the listener can
     * change it.
     */
    var done: Boolean = false
        private set
    /**
     * Percentage carried by the last posted progress event, used to limit how often updates are
     * posted.
     */
    private var lastUpdatedPercentage = 0L
    /**
     * Highest percentage seen so far; it only grows until stop() resets it, so out-of-order
     * updates cannot move the progress back.
     */
    var percentage = 0L

    /**
     * Наблюдатель прогресса скачивания
     */
    private val progressListener = object : ProgressListener {
        // The size comes from the first non-null of size, audioSize, imageSize and videoSize, else
        // -1. With a known size, an update is posted only when the percentage exceeds the last
        // posted one by more than PROGRESS_INTERVAL_PERCENTAGE. With an unknown size, every update
        // is posted with -1. The done update is always posted.
        override fun update(bytesRead: Long, totalBytes: Long, done: Boolean) {
//          Получаем размер файла, если файл прищёл не корректным то -1
            val byteFileSize =
                attachment?.size ?: attachment?.audioSize ?: attachment?.imageSize
                ?: attachment?.videoSize ?: -1
            this@DownloadFileTask.done = done
            if (!done) {
//              Находим текущий процент загруженные данных
                if (byteFileSize > 0L) {
                    // Integer division of Longs, for example 5300 bytes read of 10000 gives 53,
                    // with any remainder dropped.
                    val progressPercentage = (100 * bytesRead / byteFileSize)
                    if (percentage < progressPercentage) percentage = progressPercentage
                    // With a last posted value of 50, a percentage of 51 is skipped and 52 is
                    // posted, because the rise must be greater than 1.
                    if ((percentage - lastUpdatedPercentage) > PROGRESS_INTERVAL_PERCENTAGE) {
                        lastUpdatedPercentage = percentage
//                      Обновляем прогресс скачивания
                        statusFileDataStream.postValue(
                            DownloadProgressData(
                                bytesRead = bytesRead,
                                byteFileSize = byteFileSize,
                                done = done,
                                filename = attachment?.title ?: "File",
                                messageId = messagePayload.messageEntity.id,
                            )
                        )
                    }
                } else statusFileDataStream.postValue(
                    DownloadProgressData(
                        bytesRead = bytesRead,
                        byteFileSize = -1,
                        done = done,
                        filename = attachment?.title ?: "File",
                        messageId = messagePayload.messageEntity.id,
                    )
                )
            } else {
                statusFileDataStream.postValue(
                    DownloadProgressData(
                        bytesRead = bytesRead,
                        byteFileSize = byteFileSize,
                        done = done,
                        filename = attachment?.title ?: "File",
                        messageId = messagePayload.messageEntity.id,
                    )
                )
            }
        }
    }

    /**
     * Empty until a download finishes writing, then holds the absolute path of the written file.
     */
    var path: String = ""


    private var client: OkHttpClient
    /**
     * Resolved once in init and read by the listener, the callbacks and stop() for the size and
     * title.
     */
    private var attachment: Attachment? = null
    private var request: Request? = null

    /**
     * Property initializers and init run in declaration order, so progressListener already exists
     * when it is handed to the client below.
     */
    init {
        val messagesWithAttachment = MessagesBlockListConverter.instance.toMessagesBlockList(
            messagePayload.messageEntity.messageBlocks)
        // An empty or null block list falls back to the attachment stored on the message entity.
        attachment = if(messagesWithAttachment != null && messagesWithAttachment.size > 0) {
            when (messagesWithAttachment[0].type) {
                "forward" -> {
                    // A "forward" block uses the first attachment in its fields when that list is
                    // non-empty, and resolves to null otherwise.
                    if (messagesWithAttachment[0].fields?.attachments.isNullOrEmpty().not() &&
                            (messagesWithAttachment[0].fields?.attachments?.size ?: 0) >= 1) {
                        messagesWithAttachment[0].fields?.attachments?.get(0)
                    } else null
                }
                else -> {
                    // Block types other than "forward" also fall back to the entity's own
                    // attachment.
                    AttachmentConverter.instance.toAttachment(messagePayload.messageEntity.attachment)

                }
            }

        } else {
            AttachmentConverter.instance.toAttachment(messagePayload.messageEntity.attachment)
        }

//        Инициализация данных
        request = createDownloadFileRequest(messagePayload)
        client = createDownloadClient(messagePayload, progressListener)

    }

    override fun run() {
        // A null request makes run() a no-op.
        request?.also {
//              базовая задача отправки запросов на сервер получения задачи прервания
//              ВНИМАНИЕ!!!
//              код не приведи господь работа над ним только если ты знаешь что делаешь и что все не сломаешь !!!
            try {
                // Cleared so that a task that is run again after stop() reports failures again.
                stopped = false
                client.newCall(it)
                    .enqueue(object : Callback {
                        // Connection failures and cancelled calls arrive here; after stop() no
                        // toast is shown.
                        override fun onFailure(call: Call, e: IOException) {
                            Logger.e(TAG, "Error process download is  1 ${e.localizedMessage}")
                            if (!stopped)
                                showToast(context, R.string.file_not_downloaded)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            val res = response.body
                            var partialFile: File? = null
                            try {
                                // A missing body or a non-2xx code is turned into an IOException,
                                // so it goes through the same cleanup as a failed write.
                                if (res != null && response.isSuccessful) {
                                    val file: File = if (safeDirectoryLoad){
                                        File(DownloadFileConstants.downloadPathFiles)
                                    } else {
                                        File(DownloadFileConstants.downloadPathCache)
                                    }
                                    // mkdir creates only the last directory level, and its result
                                    // is not checked.
                                    if (file.exists().not()) {
                                        file.mkdir()
                                    }
                                    val fileUniqueName = getDownloadUniqueFilePath(
                                        messageEntity = messagePayload.messageEntity)
                                    val currentFile = File(fileUniqueName)
                                    // Recorded before any bytes are written, so the catch block
                                    // can delete a half-written file.
                                    partialFile = currentFile
                                    val result = currentFile.createNewFile()
                                    Logger.i(TAG, "File created $result start downloading")
                                    val sink = currentFile.sink().buffer()
                                    // Drains the whole response body into the file; use closes the
                                    // sink even when the write throws.
                                    sink.use { it.writeAll(res.source()) }
                                    Logger.i(TAG, "File created $result download completed")
                                    path = currentFile.absolutePath
                                    // Only a positive size is kept, otherwise 0. With 0 for both
                                    // counts, the default progress becomes 0, because 0f/0 is NaN
                                    // and NaN.toInt() is 0.
                                    val byteFileSize = (if(attachment?.size != null && (attachment?.size!! > 0)) attachment?.size else 0)!!
                                    statusFileDataStream.postValue(
                                        DownloadProgressData(
                                            bytesRead = byteFileSize,
                                            byteFileSize = byteFileSize,
                                            done = true,
                                            filename = attachment?.title ?: "File",
                                            messageId = messagePayload.messageEntity.id,
                                        )
                                    )

                                } else {
                                    // Handled as a failed write below: toast and a cancelled status.
                                    throw IOException("Error process download, code ${response.code}")
                                }
                            } catch (e: IOException) {
                                // After stop(), this path stays silent and leaves deletion and the
                                // cancelled status to stop().
                                e.printStackTrace()
                                Logger.e(TAG, "Error process download is 1 ${e.localizedMessage}")
                                if (!stopped) {
                                    showToast(context, R.string.file_not_downloaded)
                                    partialFile?.delete()
                                    statusFileDataStream.postValue(
                                        DownloadProgressData(
                                            bytesRead = 0L,
                                            byteFileSize = attachment?.size ?: -1,
                                            done = false,
                                            filename = attachment?.title ?: "File",
                                            messageId = messagePayload.messageEntity.id,
                                            cancelled = true,
                                        )
                                    )
                                }
                            } finally {
                                // Closes the response on success, error or exception, which
                                // releases the connection.
                                response.close()
                            }
                        }
                    })
                // Posted as soon as the call is enqueued, without waiting for it, so observers see
                // a 0-byte start state.
                val byteFileSize = (getAttachment(messagePayload.messageEntity)?.size ?: 0)
                statusFileDataStream.postValue(
                    DownloadProgressData(
                        bytesRead = 0L,
                        byteFileSize = byteFileSize,
                        done = false,
                        filename = getAttachment(messagePayload.messageEntity)?.title ?: "",
                        messageId = messagePayload.messageEntity.id,
                    )
                )
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        } ?: Unit
    }

    /**
     * Cancellation runs on ioScope, so stop() continues with deletion and the status post without
     * waiting for the calls to be cancelled.
     */
    fun stop() {
        stopped = true
        ScopeModule.ioScope.launch {
            for (call in client.dispatcher.queuedCalls()) {
                // Only calls whose request tag equals "Download_file" are cancelled; each
                // cancelled call then fails through the callbacks above, where stopped keeps it
                // quiet.
                if (call.request().tag()!! == "Download_file") call.cancel()
            }
            for (call in client.dispatcher.runningCalls()) {
                if (call.request().tag()!! == "Download_file") call.cancel()
            }
        }

        val fileUniqueName = getDownloadUniqueFilePath(messageEntity = messagePayload.messageEntity)
        val currentUniqueFile = File(fileUniqueName)
        var file: File? = null
        var fileNameTitle = attachment?.title.toString()
        var fileFilter = currentUniqueFile
        // Starts at the unique download path. While a candidate exists, it remembers that
        // candidate, splits the title into name and extension, bumps the count prefix and tries
        // the bumped name under downloadPath. The last existing candidate is deleted, or the first
        // path if none exists. For "a.pdf", if the first path exists and the bumped name does not,
        // the first path is chosen.
        while (fileFilter.exists()) {
            var fileFormat = ""
            if (fileNameTitle.contains('.')) {
                val nameFormat = fileNameTitle.getFileNameAndExtension()
                fileNameTitle = nameFormat.first
                fileFormat = nameFormat.second
            }
            Logger.v(TAG, "fileName:$fileNameTitle exists")
            fileNameTitle =
                if (fileFormat.isEmpty()) fileNameTitle.upFileNameCountPrefix()
                else "${fileNameTitle.upFileNameCountPrefix()}$fileFormat"

            file = fileFilter
            val nextFile = File("${DownloadFileConstants.downloadPath}/$fileNameTitle")
            // Stops the walk when the built name would resolve outside downloadPath.
            if (!isInsideDownloadPath(nextFile)) break
            fileFilter = nextFile

        }

        var currentFile = file ?: fileFilter
        Logger.i(TAG, "File to delete: $currentFile")
        // The reset runs later on the main thread, not before the deletion below.
        handler.post {
            percentage = 0
            lastUpdatedPercentage = 0
        }
        if (currentFile.exists()) {
            val fileDeleted = currentFile.delete()
            Logger.i(TAG, "File exists: $fileDeleted on cancel downloading")
        }
        // Uses the same size fallback chain as the progress listener.
        val byteFileSize = attachment?.size ?: attachment?.audioSize
            ?:attachment?.imageSize ?: attachment?.videoSize ?: -1
        statusFileDataStream.postValue(
            DownloadProgressData(
                bytesRead = 0L,
                byteFileSize = byteFileSize,
                done = false,
                filename = attachment?.title ?: "File",
                messageId = messagePayload.messageEntity.id,
                cancelled = true,
            )
        )

    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. For a base of /d/dl,
     * /d/dl/x passes, while /d/dl/../x becomes /d/x and fails. The added separator keeps a sibling
     * such as /d/dl2, and the base itself, from passing. An IOException counts as outside.
     */
    private fun isInsideDownloadPath(candidate: File): Boolean {
        return try {
            val basePath = File(DownloadFileConstants.downloadPath).canonicalPath
            val candidatePath = candidate.canonicalPath
            candidatePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    companion object {
        /**
         * A posted update therefore needs a rise of at least 2 percentage points over the last
         * posted one.
         */
        private const val PROGRESS_INTERVAL_PERCENTAGE = 1L
        val TAG = "DownloadFileTask"
    }
}
