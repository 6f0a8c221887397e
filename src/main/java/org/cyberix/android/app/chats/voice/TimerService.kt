package org.cyberix.android.app.chats.voice

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.Timer
import java.util.TimerTask

/**
 * Counts the seconds of a voice recording from the "timeExtra" it is started with and broadcasts
 * them every tenth of a second as "timerUpdated" with the same extra.
 */
class TimerService : Service() {
    private val timer = Timer()
    private var task: TimerTask? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var time = intent?.getDoubleExtra("timeExtra", 0.0) ?: 0.0
        task?.cancel()
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                time += 0.1
                sendBroadcast(Intent("timerUpdated").setPackage(packageName).putExtra("timeExtra", time))
            }
        }.also { task = it }, 100, 100)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }
}
