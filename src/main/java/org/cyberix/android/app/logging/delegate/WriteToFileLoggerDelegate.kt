/*
 * Mirrors each log call to Logcat and, through a single coroutine actor, to a temporary file in
 * app-private storage, which is rewritten on each message with its oldest lines dropped to stay
 * near [Logger.LOG_FILE_BYTE_SIZE]. The level methods build a prefixed line and queue it, and the
 * actor drains the queue in order into asincWriteToFile. assembleLogFile copies the temporary file
 * to a named file and then notifies the listener. A one-permit semaphore makes the rewrite and the
 * copy exclusive, so a copy never reads a half-rewritten file.
 */
package org.cyberix.android.app.logging.delegate

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.concurrent.Semaphore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.SendChannel
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.logging.extension.getPrefixString
import org.cyberix.android.app.logging.listener.LogFileAssemblingListener

/**
 * Delegate for write logs to file
 * write all logs to tmp file and then assemble it in file
 * with size equals [Logger.LOG_FILE_BYTE_SIZE]
 */
class WriteToFileLoggerDelegate : LoggerDelegate {


    private val LOG_FILE_NAME_TMP = "elph_log_tmp.txt"
    /**
     * One permit: held for the whole read-trim-rewrite in asincWriteToFile and for the whole copy
     * in assembleLogFile. acquire blocks the calling thread.
     */
    private val semaphore = Semaphore(1)

    // actor for write to tmp file
    private val logMessageActor: SendChannel<LogElement> = ScopeModule.ioScope.actor<LogElement>(capacity = Channel.UNLIMITED) {
        // Handles one message at a time on ScopeModule.ioScope, so writes run in send order and
        // never overlap each other.
        for (msg in channel) {
            asincWriteToFile(msg.filename, msg.data, msg.context)
        }
    }

    /**
     * Uses actor for asynchronous write
     */
    private fun writeToFile(filename: String, data: String, context: Context) {
        // Returns at once because the actor's channel is unbounded, and keeps the call order.
        logMessageActor.trySend(LogElement(filename, data, context))
    }

    /**
     * Writes data to file, dropping old lines while the file would exceed [Logger.LOG_FILE_BYTE_SIZE]
     */
    fun asincWriteToFile(filename: String, data: String, context: Context) {
        semaphore.acquire()
        try {
            var outputStreamWriter: OutputStreamWriter
            // Opening in append mode creates the file if it is missing without truncating it, so
            // its current size can be read and the openFileInput below does not fail on the first
            // write.
            var outputStream: FileOutputStream = context.openFileOutput(filename, Context.MODE_APPEND)
            val fileSizeInBytes = outputStream.channel.size()
            outputStream.close()
            val inputStream: FileInputStream = context.openFileInput(filename)

            // Budget for the size check below: it starts at the new line's length and shrinks by
            // each dropped line's length.
            var takeDataSize = data.length
            val stringBuilder: StringBuilder = StringBuilder()
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var line = bufferedReader.readLine()
            // Every line, empty ones included, is considered until the end of the file.
            while (line != null) {
                // Lines are dropped from the start while the original size plus the shrinking
                // budget is over the limit. For example, with a limit of 100, a size of 95 and a
                // 10-char message, 105 is over the limit. Dropping an 8-char first line gives 2 +
                // 95 = 97, so every later line is kept. Lengths are counted in chars, and newlines
                // are not counted.
                if (takeDataSize + fileSizeInBytes > Logger.LOG_FILE_BYTE_SIZE.toLong()) {
                    takeDataSize -= line.length
                } else {
                    stringBuilder.append(line + "\n")
                }
                line = bufferedReader.readLine()
            }
            bufferedReader.close()
            // Private mode truncates, so the kept lines plus the new line replace the old content.
            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE)
            stringBuilder.append(data + "\n")
            outputStreamWriter = OutputStreamWriter(outputStream)
            outputStreamWriter.write(stringBuilder.toString())
            outputStreamWriter.flush()
            outputStreamWriter.close()
        } catch (e: IOException) {
            Log.e("Logger", "File write failed: ", e)
        } finally {
            semaphore.release()
        }
    }

    /**
     * Assemble file
     */
    override fun assembleLogFile(
            filename: String,
            listener: LogFileAssemblingListener?,
            context: Context,
            data: MutableLiveData<Float>?,
    ) {

        semaphore.acquire()
        try {
            // If no message has been written yet, this throws FileNotFoundException, an
            // IOException. That is logged below and the listener is still called.
            val inputStream: FileInputStream = context.openFileInput(LOG_FILE_NAME_TMP)
            var stringBuilder: StringBuilder = StringBuilder()
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var line = bufferedReader.readLine()
            while (line != null) {
                // Copies line by line, so every line, the last one included, ends with "\n" in the
                // target file.
                stringBuilder.append(line + "\n")
                line = bufferedReader.readLine()
            }
            bufferedReader.close()

            val outputStream: FileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE)
            val outputStreamWriter = OutputStreamWriter(outputStream)
            outputStreamWriter.write(stringBuilder.toString())
            outputStreamWriter.flush()
            outputStreamWriter.close()
        } catch (e: IOException) {
            Log.e("Logger", "File write failed: ", e)
        } finally {
            semaphore.release()
        }
        // Runs after the permit is released and whether or not the copy succeeded.
        listener?.onFileAssembling(filename)

    }

    override fun d(tag: String, message: String?, context: Context) {
        // A null message throws here, before anything is queued. The wtf methods pass it through
        // instead.
        Log.d(tag, message!!)
        writeToFile(LOG_FILE_NAME_TMP, "${getPrefixString("D", tag)}$message", context)
    }

    override fun e(tag: String, message: String?, context: Context) {
        Log.e(tag, message!!)
        writeToFile(LOG_FILE_NAME_TMP, "${getPrefixString("E", tag)}$message", context)
    }

    override fun i(tag: String, message: String?, context: Context) {
        Log.i(tag, message!!)
        writeToFile(LOG_FILE_NAME_TMP, "${getPrefixString("I", tag)}$message", context)
    }

    override fun v(tag: String, message: String?, context: Context) {
        Log.v(tag, message!!)
        writeToFile(LOG_FILE_NAME_TMP, "${getPrefixString("V", tag)}$message", context)
    }

    override fun w(tag: String, message: String?, context: Context) {
        Log.w(tag, message!!)
        writeToFile(LOG_FILE_NAME_TMP, "${getPrefixString("W", tag)}$message", context)
    }

    override fun wtf(tag: String, message: String?, context: Context) {
        Log.wtf(tag, message)
        writeToFile(LOG_FILE_NAME_TMP, "${getPrefixString("WTF", tag)}$message", context)
    }

    override fun e(tag: String, message: String?, throwable: Throwable?, context: Context) {
        Log.e(tag, message, throwable)
        // A non-null throwable adds its message after a newline. That becomes a separate line when
        // the file is next read and trimmed.
        writeToFile(LOG_FILE_NAME_TMP, "${getPrefixString("E", tag)}${message}${throwable?.let { "\n" + throwable.message } ?: ""}", context)
    }

    override fun wtf(tag: String, message: String?, throwable: Throwable?, context: Context) {
        Log.wtf(tag, message)
        writeToFile(LOG_FILE_NAME_TMP, "${getPrefixString("WTF", tag)}${message}${throwable?.let { "\n" + throwable.message } ?: ""}", context)
    }

    companion object {
        val TAG = "WriteToFileLoggerDelegate"
    }

    /**
     * Carries one call's arguments through the actor channel. The Context stays referenced until
     * the message is written.
     */
    data class LogElement(
            val filename: String,
            val data: String,
            val context: Context
    )
}
