package org.cyberix.android.app.chats.util

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import org.cyberix.android.app.chats.util.listeners.ProgressListener

/** A response body that reports every read of [body] to [listener], with done at its end. */
class ProgressResponseBody(
    private val body: ResponseBody?,
    private val listener: ProgressListener,
) : ResponseBody() {

    private val source: BufferedSource by lazy {
        object : ForwardingSource(body!!.source()) {
            var total = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                if (read != -1L) total += read
                listener.update(total, contentLength(), read == -1L)
                return read
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body?.contentType()

    override fun contentLength(): Long = body?.contentLength() ?: -1

    override fun source(): BufferedSource = source
}
