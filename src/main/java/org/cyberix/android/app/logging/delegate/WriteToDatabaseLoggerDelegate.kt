/*
 * Sends each log call both to Android's Log and into the Room log table, and can write the last 24
 * hours of stored rows into a private app file. Each level method logs at once on the calling
 * thread, then saveLog launches the database insert on the IO scope so the caller does not wait
 * for it. assembleLogFile reads from the same database and writes the file on the IO scope. It
 * posts progress and the finished callback on the main scope, so the listener runs only after the
 * writer has been closed.
 */
package org.cyberix.android.app.logging.delegate

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import java.io.OutputStreamWriter
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.db.LogDatabase
import org.cyberix.android.app.logging.db.dao.entity.LogEntity
import org.cyberix.android.app.logging.extension.getPrefixString
import org.cyberix.android.app.logging.listener.LogFileAssemblingListener

class WriteToDatabaseLoggerDelegate :
    LoggerDelegate {
    override fun v(
        tag: String,
        msg: String?,
        context: Context,
    ) {
        // A null msg becomes an empty string both in Log and in the stored row.
        Log.v(tag, msg ?: "")
        saveLog(tag, "V", msg ?: "", System.currentTimeMillis(), context)
    }

    override fun d(
        tag: String,
        msg: String?,
        context: Context,
    ) {
        Log.d(tag, msg ?: "")
        saveLog(tag, "D", msg ?: "", System.currentTimeMillis(), context)
    }

    override fun i(
        tag: String,
        msg: String?,
        context: Context,
    ) {
        Log.i(tag, msg ?: "")
        saveLog(tag, "I", msg ?: "", System.currentTimeMillis(), context)
    }

    override fun w(
        tag: String,
        msg: String?,
        context: Context,
    ) {
        Log.w(tag, msg ?: "")
        saveLog(tag, "W", msg ?: "", System.currentTimeMillis(), context)
    }

    override fun e(
        tag: String,
        msg: String?,
        context: Context,
    ) {
        Log.e(tag, msg ?: "")
        saveLog(tag, "E", msg ?: "", System.currentTimeMillis(), context)
    }

    override fun wtf(
        tag: String,
        msg: String?,
        context: Context,
    ) {
        Log.wtf(tag, msg)
        saveLog(tag, "WTF", msg ?: "", System.currentTimeMillis(), context)
    }

    override fun e(
        tag: String,
        msg: String?,
        tr: Throwable?,
        context: Context,
    ) {
        // The stored text is msg, then a new line and the throwable's message. A null msg becomes
        // the text null, and a throwable without a message adds the text null. The stack trace
        // reaches only Log.
        Log.e(tag, msg, tr)
        saveLog(
            tag,
            "E",
            "$msg"
                .plus(
                    if (tr != null) "\n${tr.message}" else "",
                ),
            System.currentTimeMillis(),
            context,
        )
    }

    override fun wtf(
        tag: String,
        msg: String?,
        tr: Throwable?,
        context: Context,
    ) {
        Log.wtf(tag, msg, tr)
        saveLog(
            tag,
            "WTF",
            "$msg"
                .plus(
                    if (tr != null) "\n${tr.message}" else "",
                ),
            System.currentTimeMillis(),
            context,
        )
    }

    private fun saveLog(
        tag: String,
        level: String,
        message: String,
        date: Long,
        context: Context,
    ) {
        // The timestamp is taken by the caller before the launch, so each row keeps the time of
        // the log call even if the insert runs later.
        ScopeModule.ioScope.launch {
            val database = LogDatabase.getInstance(context)
            database.getLogDao().saveLog(
                LogEntity(
                    id = 0L,
                    tag = tag,
                    level = level,
                    message = message,
                    date = date,
                ),
            )
        }
    }

    override fun assembleLogFile(
        filename: String,
        fileAssemblingListener: LogFileAssemblingListener?,
        context: Context,
        loadingPercentLiveData: MutableLiveData<Float>?,
    ) {
        // Declared outside the loop so each new value is compared with the last one published, not
        // with the previous row's value.
        var lastProgressValue = 0.0f
        ScopeModule.ioScope.launch {
            val database = LogDatabase.getInstance(context)
            // Reads rows from the last 86,400,000 ms (24 hours) up to now, newest first as the
            // query orders them.
            val entity = database.getLogDao().getLog(
                System.currentTimeMillis() - 86_400_000L,
                System.currentTimeMillis(),
            )

            val file = context.openFileOutput(filename, Context.MODE_APPEND)
            file.close()
            // MODE_PRIVATE truncates the file, so it ends up holding only the rows written below.
            val outStream = context.openFileOutput(filename, Context.MODE_PRIVATE)
            val writer = OutputStreamWriter(outStream)
            try {
                var count = 0
                entity.forEach {
                    writer.write(
                        getPrefixString(
                            it.level,
                            it.tag,
                            it.date,
                        ) + "${it.message}\n",
                    )
                    writer.flush()
                    // Example: with 500 rows the divisor is 5.0. The sixth row (count 5) gives
                    // 1.0, which is not more than 1 and is not published. The seventh row (count
                    // 6) gives 1.2, which is published. An empty list never enters the loop, so
                    // this division never runs with a size of zero.
                    val progress = count / (entity.size / 100.0)
                    val floatProgress = progress.toFloat()
                    // Progress is published only after it has grown by more than one percent
                    if (floatProgress - lastProgressValue > 1) {
                        lastProgressValue = floatProgress
                        if (loadingPercentLiveData != null) {
                            // LiveData.value may only be set on the main thread, so the update
                            // moves to the main scope.
                            ScopeModule.mainScope.launch {
                                loadingPercentLiveData.value = floatProgress
                            }
                        }
                    }
                    count++
                }
            } finally {
                // Closing in finally releases the file even if a write throws; in that case the
                // listener below is not called.
                writer.close()
            }
            ScopeModule.mainScope.launch {
                fileAssemblingListener?.onFileAssembling(filename)
            }
        }
    }

    companion object {
        const val LOG_DATE_INTERVAL = 86_400_000
    }
}
