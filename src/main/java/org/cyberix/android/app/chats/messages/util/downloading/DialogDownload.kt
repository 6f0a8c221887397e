/*
 * Shows a modal progress dialog while a chat message's attachment is downloaded with OkHttp and
 * saved into the shared download directory. downloadFile picks the attachment, builds the request
 * and client from the payload, and links the client's progress listener to the dialog's bar and
 * percentage text. The queued callback picks a file name not yet on disk, streams the body into
 * that file, and reports the result on the main thread through onCompleteOperationDownload.
 * Cancelling the dialog cancels calls tagged "Download_file" and deletes the file stored in a
 * shared AtomicReference, which is set only after the file exists.
 */
package org.cyberix.android.app.chats.messages.util.downloading

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.util.downloadService.download.util.DownloadFileConstants
import org.cyberix.android.app.chats.util.downloadService.download.util.createDownloadClient
import org.cyberix.android.app.chats.util.downloadService.download.util.createDownloadFileRequest
import org.cyberix.android.app.chats.util.downloadService.download.util.getFileNameAndExtension
import org.cyberix.android.app.chats.util.downloadService.download.util.upFileNameCountPrefix
import org.cyberix.android.app.chats.util.listeners.ProgressListener
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger

private const val TAG = "DialogDownload.kt"

/**
 * Keeps only the last path segment of fileName, so a title with directory separators still lands
 * directly in downloadPath; a null name becomes the text "null" through toString.
 */
private fun downloadDirFile(fileName: String?): File =
    File(DownloadFileConstants.downloadPath, File(fileName.toString()).name)

/**
 * The callback gets true once the body is fully written and false on any reported failure, always
 * on the main thread. createDownloadFileRequest must return a request here, since the later !!
 * throws on null.
 */
internal fun downloadFile(
    context: Context,
    payload: MessagePayload,
    onCompleteOperationDownload: ((Boolean) -> Unit) = {},
) = Dialog(context).let { downloadDialog ->
    val messageBlocks =
        MessagesBlockListConverter.instance.toMessagesBlockList(payload.messageEntity.messageBlocks)
    // For a forwarded message the first block's first attachment is used, or null when that block
    // has none; otherwise, including an empty or null block list, the message's own attachment is
    // converted.
    val attachment = if(!messageBlocks.isNullOrEmpty()) {
        if (messageBlocks[0]?.type == "forward") {
            messageBlocks[0]?.fields?.attachments.let {
                if ((messageBlocks[0]?.fields?.attachments?.size ?: 0) >= 1
                    && messageBlocks[0]?.fields?.attachments != null) {
                    messageBlocks[0]?.fields?.attachments?.get(0)
                } else
                    null
            }
        } else
            AttachmentConverter.instance.toAttachment(payload.messageEntity.attachment)
    } else {
        AttachmentConverter.instance.toAttachment(payload.messageEntity.attachment)
    }
    val request = createDownloadFileRequest(payload)
    downloadDialog.setContentView(R.layout.layout_dialog_download)
    downloadDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val btnCancelDownload = downloadDialog.findViewById<TextView>(R.id.btnCancelDownload)
    btnCancelDownload.setOnClickListener {
        downloadDialog.cancel()
    }

    downloadDialog.findViewById<TextView>(R.id.tvDownloadFileName).text =
        attachment?.title

    // Touching outside is ignored, so only back press or the cancel button can cancel a running
    // download.
    downloadDialog.setCanceledOnTouchOutside(false)
    downloadDialog.show()

    val progressBarDownload = downloadDialog.findViewById<ProgressBar>(R.id.pbDownload)
    // The bar is tinted with colorPrimary resolved against the context's theme.
    progressBarDownload.progressTintList =
        ColorStateList.valueOf(
            context.resources?.getColor(
                R.color.colorPrimary,
                context.theme
            )!!
        )

    val progressPercentage = downloadDialog.findViewById<TextView>(R.id.tvDownloadPercentage)

    // The listener runs on OkHttp's worker thread, so every view update below is posted to
    // Dispatchers.Main.
    val client = createDownloadClient(payload, object : ProgressListener {
        override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
            if (!done) {
                // The expected size comes from the first non-null of size, audioSize, imageSize
                // and videoSize, then the reported content length.
                val totalFileSize = attachment?.size
                    ?: attachment?.audioSize
                    ?: attachment?.imageSize
                    ?: attachment?.videoSize
                    ?: contentLength
                // The guard avoids dividing by zero when no size is known and the content length
                // is unknown or zero. Multiplying before dividing keeps integer precision: 2,500
                // bytes of 10,000 gives 2,500 * 100 / 10,000 = 25, shown as "25%".
                if (totalFileSize > 0L) {
                    val percentage = bytesRead * 100 / totalFileSize
                    CoroutineScope(Dispatchers.Main).launch {
                        progressBarDownload.progress = percentage.toInt()
                        progressPercentage.text = "$percentage%"
                    }
                }
            } else {
                // The final callback forces 100% even if the known size differs from the bytes
                // actually read.
                CoroutineScope(Dispatchers.Main).launch {
                    progressBarDownload.progress = 100
                    progressPercentage.text = "100%"
                }
            }
        }
    })

    val tvDownloadProcess = downloadDialog.findViewById<TextView>(R.id.tvDownloadInProgress)
    // Shares the created file between the OkHttp callback thread and the main-thread cancel
    // listener. It stays null until a file is created, so a cancel before that deletes nothing.
    val downloadingFile = AtomicReference<File?>(null)
    // Back press and the cancel button both end here. Every queued or running call tagged
    // "Download_file" on this client is cancelled, and the file this download created is
    // deleted.
    downloadDialog.setOnCancelListener {
        CoroutineScope(Dispatchers.IO).launch {
            // Every call on this client's dispatcher must carry a tag, because tag()!! throws on
            // an untagged call inside this coroutine.
            client.dispatcher.queuedCalls().forEach { call ->
                if (call.request().tag()!!.equals("Download_file")) {
                    call.cancel()
                }
            }
            client.dispatcher.runningCalls().forEach { call ->
                if (call.request().tag()!!.equals("Download_file")) {
                    call.cancel()
                }
            }
        }

        // Deletion is attempted only when the reference holds an existing regular file; the logged
        // value is the result of delete.
        val file = downloadingFile.get()
        if (file != null && file.isFile) {
            Logger.i(
                TAG,
                "File exists: " + file.delete() + " on cancel downloading"
            )
        }
    }

    client.newCall(request!!)
        .enqueue(object : Callback {

            // OkHttp also ends a cancelled call here with an IOException, so a user cancel is
            // reported to the callback as false.
            override fun onFailure(call: Call, e: IOException) {
                Logger.e(
                    TAG,
                    "Error process download is ${e.localizedMessage}"
                )
                CoroutineScope(Dispatchers.Main).launch {
                    tvDownloadProcess.text =
                        context.getString(R.string.file_not_downloaded)
                    onCompleteOperationDownload.invoke(false)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody: ResponseBody? = response.body
                try {
                    if (responseBody != null && response.isSuccessful) {
                        // The first candidate is the attachment title's base name inside the
                        // download directory.
                        var file = downloadDirFile(attachment?.title)
                        Logger.v(
                            TAG,
                            "downloadPath:" + DownloadFileConstants.downloadPath
                        )
                        Logger.v(
                            TAG,
                            "attachment?.title:" + attachment?.title
                        )
                        // The result of mkdirs is not checked; if the directory is still missing,
                        // createNewFile throws an IOException that the outer catch reports as a
                        // failure.
                        val downloadDir = File(DownloadFileConstants.downloadPath)
                        if (!downloadDir.exists()) {
                            downloadDir.mkdirs()
                        }
                        var fileName = file.name
                        // Each pass splits the current name into name and extension when it
                        // contains a dot, renames it with upFileNameCountPrefix, puts the
                        // extension back, and checks again. The loop stops at the first candidate
                        // not already on disk.
                        while (file.exists()) {
                            lateinit var extension: String
                            if (fileName.contains('.')) {
                                fileName.getFileNameAndExtension().also {
                                    fileName = it.first
                                    extension = it.second
                                }
                            } else {
                                extension = ""
                            }
                            Logger.v(
                                TAG,
                                "fileName:$fileName exists"
                            )
                            Logger.v(
                                TAG,
                                "extension:$extension"
                            )
                            fileName = if (extension.isEmpty()) {
                                fileName.upFileNameCountPrefix()
                            } else {
                                fileName.upFileNameCountPrefix() + extension
                            }
                            file = downloadDirFile(fileName)
                        }
                        // createNewFile returns false if the file appeared in the meantime; the
                        // result is only logged, and writing goes ahead either way.
                        val fileIsCreated = file.createNewFile()
                        // Recording the file here, before any bytes are written, lets a cancel
                        // during the transfer delete the partial file.
                        downloadingFile.set(file)
                        Logger.i(
                            TAG,
                            "File created $fileIsCreated start downloading"
                        )
                        val bufferedSource = responseBody.source()
                        val bufferedSink = file.sink().buffer()
                        // writeAll drains the whole body into the file. use then closes and
                        // flushes the buffered sink.
                        try {
                            bufferedSink.use { it.writeAll(bufferedSource) }
                        } catch (e: IOException) {
                            // A write error removes the partial file and rethrows to the outer
                            // catch, which reports failure; the finally closes the body on both
                            // paths.
                            file.delete()
                            throw e
                        } finally {
                            responseBody.close()
                        }
                        Logger.i(
                            TAG,
                            "File created $fileIsCreated download completed"
                        )
                        // After success the button turns into Done and dismisses the dialog.
                        // Dismissing does not call the cancel listener, so pressing Done keeps the
                        // file.
                        CoroutineScope(Dispatchers.Main).launch {
                            btnCancelDownload.text = context.getString(R.string.done)
                            btnCancelDownload.setOnClickListener {
                                downloadDialog.dismiss()
                            }
                            onCompleteOperationDownload.invoke(true)
                        }
                    } else {
                        // With no body or an error status, the download is reported as failed
                        // and the percentage is hidden.
                        responseBody?.close()
                        CoroutineScope(Dispatchers.Main).launch {
                            tvDownloadProcess.text =
                                context.getString(R.string.file_not_downloaded)
                            progressPercentage.visibility = View.INVISIBLE
                            onCompleteOperationDownload.invoke(false)
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException is caught here, covering file creation, the rethrown write
                    // error and body reads. Any other exception leaves the callback without
                    // reaching onCompleteOperationDownload.
                    e.printStackTrace()
                    Logger.e(
                        TAG,
                        "Error read download is ${e.localizedMessage}"
                    )
                    CoroutineScope(Dispatchers.Main).launch {
                        tvDownloadProcess.text =
                            context.getString(R.string.file_not_downloaded)
                        onCompleteOperationDownload.invoke(false)
                    }
                }
            }
        })
}
