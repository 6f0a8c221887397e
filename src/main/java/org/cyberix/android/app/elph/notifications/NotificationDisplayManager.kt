/*
 * Keeps at most one tracked notification of each kind (incoming call, call in progress,
 * conference, missed calls) for a SipService. Each notification carries an Intent that opens the
 * call, conference or main screen. The show methods read call state from sipService. When a
 * notification already exists and its caller data differ, they remove it and schedule a fresh show
 * on sipService.handlerMain 100 ms later. A missed-call counter grows with each shown missed call
 * until stopShowMissedCallsNotification resets it. destroy cancels pending re-shows and clears the
 * active-call notifications.
 */
package org.cyberix.android.app.elph.notifications

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import org.cyberix.android.app.elph.calling.CallActivity
import org.cyberix.android.app.elph.journal.domain.model.CallType
import org.cyberix.android.app.elph.sip.CallerInfo
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.getPhoneNumber
import org.cyberix.android.app.elph.sip.toCallerInfo
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.teleconference.ui.conference.TeleconferenceActivity
import org.cyberix.android.app.teleconference.utils.TransitionToTeleconferenceKt.getRemoteConferenceContact

class NotificationDisplayManager(private val sipService: SipService) {

    /**
     * Each of these four fields holds the notification this manager last displayed of its kind;
     * null means a later show call builds a new one.
     */
    private var incomingCallNotification: IncomingCallNotification? = null
    private var callInProgressNotification: CallInProgressNotification? = null
    private var conferenceNotification: ConferenceNotification? = null
    private var missedCallNotification: MissedCallNotification? = null
    /**
     * Token tagging the delayed incoming-call re-shows, so removeCallbacksAndMessages(token)
     * cancels only those and leaves other handlerMain work alone.
     */
    private val incomingReshowToken = Any()
    /**
     * Running count passed to each new MissedCallNotification; only the increment in
     * showMissedCallsNotification, setMissedCals and the reset change it.
     */
    var missedCalls = 0
        private set

    private val TAG = "NotificationDisplayManager"

    private fun printLogNotification(type: String, action: String) {
        Logger.d(TAG, "$type $action Notification")
    }

    /**
     * Clears the three active-call kinds through the companion, then cancels both kinds of pending
     * re-show; the missed-call notification and the fields are left as they are.
     */
    fun destroy() {
        removeActiveCallNotifications()
        // Needs the same Runnable instance that was posted, which is why
        // runnableCallInProgressNotification is a stored val.
        sipService.handlerMain!!.removeCallbacks(runnableCallInProgressNotification)
        sipService.handlerMain!!.removeCallbacksAndMessages(incomingReshowToken)
    }

    fun setMissedCals(count: Int) {
        missedCalls = count
    }

    /**
     * Each remove method calls remove() and then nulls the field, so the matching show method
     * treats the slot as empty again.
     */
    fun removeCallInProgressNotification() {
        if (callInProgressNotification != null) {
            printLogNotification("CallInProgress", "remove")
            callInProgressNotification!!.remove()
            callInProgressNotification = null
        }
    }

    fun removeConferenceNotification() {
        if (conferenceNotification != null) {
            printLogNotification("Conference", "remove")
            conferenceNotification!!.remove()
            conferenceNotification = null
        }
    }

    fun removeIncomingCallNotification() {
        if (incomingCallNotification != null) {
            printLogNotification("IncomingCall", "remove")
            incomingCallNotification!!.remove()
            incomingCallNotification = null
        }
    }

    fun removeMissedCallNotification() {
        if (missedCallNotification != null) {
            printLogNotification("MissedCall", "remove")
            missedCallNotification!!.remove()
            missedCallNotification = null
        }
    }

    fun showCallInProgressNotification() {
        if (!sipService.hasCommonCalls()) {
            return
        }

        // A transfer call wins over the current call; with neither, nothing is shown even though
        // hasCommonCalls passed.
        val sipCall = if (sipService.hasTransferCall()) {
            sipService.transferCall
        } else if (sipService.hasCurrentCall()) {
            sipService.currentCall
        } else {
            return
        }

        // A non-empty roomId later selects the teleconference intent instead of CallActivity.
        val roomId = getRemoteConferenceContact(sipCall)

        if (callInProgressNotification != null) {
            printLogNotification("CallInProgress", "rewrite")
            val callerInfo = sipCall.toCallerInfo()
            if (callInProgressNotification!!.isNeedToReshow(
                    callerInfo.name,
                    callerInfo.remoteUri
                )
            ) { // если данные стрый и новые различаются
                callInProgressNotification!!.remove()
                callInProgressNotification = null
                // Cancelling first keeps at most one pending runnable; when it runs 100 ms later
                // the field is null, so this method re-enters and builds a notification with the
                // new name and URI.
                sipService.handlerMain!!.removeCallbacks(
                    runnableCallInProgressNotification
                )
                sipService.handlerMain!!.postDelayed(runnableCallInProgressNotification, 100)
            }
            // When the data match, the existing notification is kept unchanged.
            return
        } else if (sipCall.isConferenceCall) {
            return
        } else if (sipCall.currentCallState == "DISCONNECTED") {
            return
        }

        printLogNotification("CallInProgress", "show")
        val callerInfo = sipCall.toCallerInfo()
        callInProgressNotification =
            if (roomId.isNotEmpty() && sipService.isConferenceAccountExist()) {
                val intent = Intent(sipService.applicationContext, TeleconferenceActivity::class.java)
                // As the call screen opens the conference: an open conference screen comes to the
                // front rather than a second one, and the number tells it which participant is us.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                intent.putExtra("REMOTE_CONTACT", roomId)
                intent.putExtra("number", sipService.activeSipAccount!!.data.number)
                CallInProgressNotification(intent, callerInfo.name, callerInfo.remoteUri)
            } else {
                val intent = Intent(sipService.applicationContext, CallActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                // Same data, type and extras as the incoming-call intent for CallActivity below.
                intent.setDataAndType(Uri.EMPTY, "type-incoming-call")
                intent.putExtra("contact-name", callerInfo.name)
                intent.putExtra("phone-number", callerInfo.remoteUri)
                CallInProgressNotification(intent, callerInfo.name, callerInfo.remoteUri)
            }
        callInProgressNotification!!.display()
    }

    fun showConferenceNotification() {
        printLogNotification("Conference", "show")
        // Any existing conference notification is always replaced, not compared; without a
        // conference call only a warning is logged.
        if (sipService.activeSipAccount != null && sipService.activeSipAccount!!.hasConferenceCall()) {
            removeConferenceNotification()
            val intent = Intent(sipService.applicationContext, TeleconferenceActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("number", sipService.activeSipAccount!!.data.number)
            conferenceNotification = ConferenceNotification(intent)
            Logger.d(TAG, "conferenceNotification display")
            conferenceNotification!!.display()
        } else {
            Logger.w(TAG, "setConferenceId sipAccount not exist")
        }
    }

    /**
     * isNeedShow goes only to the first notification built; the delayed re-show below always
     * passes false.
     */
    fun showIncomingCallNotification(autoAcceptCount: Int, isNeedShow: Boolean = false) {
        if (sipService.hasIncomignCall()) {
            val sipCall = sipService.incomingCall
            val callerInfo = sipCall.toCallerInfo()
            if (incomingCallNotification != null) {
                printLogNotification("IncomingCall", "rewrite")
                // autoAcceptCount is compared together with name and URI, so it is part of what
                // decides a re-show.
                if (incomingCallNotification!!.isNeedToReshow(
                        callerInfo.name,
                        callerInfo.remoteUri,
                        autoAcceptCount
                    )
                ) { // если данные стрый и новые различаются
                    incomingCallNotification!!.remove()
                    incomingCallNotification = null
                    // Passing the token clears only an earlier incoming-call re-show on
                    // handlerMain.
                    sipService.handlerMain!!.removeCallbacksAndMessages(incomingReshowToken)
                    // postAtTime with uptimeMillis() + 100 acts as a 100 ms delay while attaching
                    // the token that postDelayed cannot take here.
                    sipService.handlerMain!!.postAtTime({
                        showIncomingCallNotification(
                            autoAcceptCount,
                            false
                        )
                    }, incomingReshowToken, SystemClock.uptimeMillis() + 100)
                }
                return
            }
            val roomId = getRemoteConferenceContact(sipCall)
            printLogNotification("IncomingCall", "show")
            // The teleconference branch also flags the intent as incoming and passes the caller
            // name for that screen.
            incomingCallNotification = if (roomId.isNotEmpty() && sipService.isConferenceAccountExist()) {
                val intent = Intent(sipService.applicationContext, TeleconferenceActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("REMOTE_CONTACT", roomId)
                intent.putExtra("IS_INCOMING_TELECONFERENCE", true)
                intent.putExtra("number", sipService.activeSipAccount!!.data.number)
                intent.putExtra("INCOMING_CALLER_NAME", callerInfo.name)
                IncomingCallNotification(
                    intent,
                    callerInfo.name,
                    callerInfo.remoteUri,
                    autoAcceptCount,
                    isNeedShow
                )
            } else {
                val intent = Intent(sipService.applicationContext, CallActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setDataAndType(Uri.EMPTY, "type-incoming-call")
                intent.putExtra("contact-name", callerInfo.name)
                intent.putExtra("phone-number", callerInfo.remoteUri)
                IncomingCallNotification(
                    intent,
                    callerInfo.name,
                    callerInfo.remoteUri,
                    autoAcceptCount,
                    isNeedShow
                )
            }
            incomingCallNotification!!.display()
        }
    }

    fun showMissedCallsNotification(callerInfo: CallerInfo) {
        Logger.d(TAG, "showMissedCallsNotification ${callerInfo.callType}")
        // A call whose number equals the account's own number and whose name is exactly
        // "Teleconference" is skipped; accountData must be non-null.
        if (callerInfo.getPhoneNumber() == sipService.accountData!!.number && callerInfo.name == "Teleconference") return
        // Only these three call types count. Example: with missedCalls at 2, a BLOCKED call raises
        // it to 3 and a new notification showing 3 replaces the old one, while any other type
        // leaves it at 2.
        if (callerInfo.callType == CallType.MISSED || callerInfo.callType == CallType.REDIRECTED || callerInfo.callType == CallType.BLOCKED) {
            printLogNotification("MissedCall", "show")
            missedCalls++
            val intent = Intent(sipService.applicationContext, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            // Removing the previous one first keeps a single tracked missed-call notification
            // carrying the latest count.
            missedCallNotification?.remove()
            missedCallNotification = MissedCallNotification(
                intent,
                callerInfo.name,
                callerInfo.remoteUri,
                callerInfo.startTimestampMillis,
                callerInfo.callType,
                missedCalls
            )
            missedCallNotification!!.display()
        }
    }

    fun stopShowMissedCallsNotification() {
        Logger.d(TAG, "stopShowMissedCallsNotification")
        // The counter is reset before removal, so the next missed call starts again at 1.
        missedCalls = 0
        removeMissedCallNotification()
    }

    /**
     * Posted both from destroy's cancel path and from the re-show path in
     * showCallInProgressNotification; it simply re-runs that method against the current call
     * state.
     */
    val runnableCallInProgressNotification = Runnable {
        showCallInProgressNotification()
    }

    companion object {
        /**
         * Works without instance state through the static removeNotification of each class, so it
         * can clear notifications even when the fields are already null.
         */
        fun removeActiveCallNotifications() {
            CallInProgressNotification.removeNotification()
            ConferenceNotification.removeNotification()
            IncomingCallNotification.removeNotification()
        }
    }

}
