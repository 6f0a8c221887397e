package org.cyberix.android.app.elph.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import org.cyberix.android.app.elph.sip.SipService

/** Starts SipService in the foreground, with an action and "key", "value" string extras if given. */
fun startSipService(context: Context, action: String?, vararg extras: String) {
    val intent = Intent(context, SipService::class.java).setAction(action)
    for (i in 0 until extras.size - 1 step 2) intent.putExtra(extras[i], extras[i + 1])
    ContextCompat.startForegroundService(context, intent)
}

fun startSipService(context: Context) = startSipService(context, null)

/** Starts SipService with a boolean extra, e.g. "isRegistered" to switch SIP registration on or off. */
fun startSipServiceForUpdate(context: Context, key: String, value: Boolean) {
    ContextCompat.startForegroundService(context, Intent(context, SipService::class.java).putExtra(key, value))
}

/** Asks the running SipService to REGISTER again (its RegistrationUpdateReceiver). */
fun sendRegisterMessage(context: Context, packageName: String) {
    context.sendBroadcast(Intent("org.cyberix.android.app.ip_phone.ALARM_ACCOUNT_REGISTER").setPackage(packageName))
}

fun stopSipService(context: Context) {
    context.stopService(Intent(context, SipService::class.java))
}
