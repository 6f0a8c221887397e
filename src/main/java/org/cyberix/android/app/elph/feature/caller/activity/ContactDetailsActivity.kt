/*
 * Shows a caller's detail screen and lets the user place a call from it. onCreate reads navigation
 * arguments from the intent extras, asks CallerViewModel to load the caller, and renders
 * CallerScreen from the view model's state. The activity provides itself to the composables
 * through LocalPhoneInteractor. Dial requests arrive through onCall and go to makeCall. makeCall
 * starts the SIP service if it is unavailable; otherwise it places a plain or transfer call, or
 * returns the number to the launching activity when a conference exists.
 */
package org.cyberix.android.app.elph.feature.caller.activity

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import org.cyberix.android.app.elph.feature.base.JournalListener
import org.cyberix.android.app.elph.feature.caller.component.screen.CallerScreen
import org.cyberix.android.app.elph.feature.caller.viewmodel.CallerViewModel
import org.cyberix.android.app.elph.feature.navigation.ContactDetailsActivityNavArgs
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.ui.BaseActivity
import org.cyberix.android.app.elph.utils.startSipService
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

class ContactDetailsActivity : BaseActivity(), JournalListener {

    val callerViewModel by viewModels<CallerViewModel>()

    /**
     * Set from the arguments' isTransfer flag; when true, makeCall places a transfer call instead
     * of a plain one.
     */
    private var transferDialog = false
    /**
     * Keeps the error dialog that is currently shown, so the next error can dismiss it first; it
     * stays null until the first error.
     */
    private var transferAlertDialogBuilder: AlertDialog? = null

    /**
     * Enabled from the start, so Back always finishes the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are stored under the simple class name; missing extras or a wrong type leave
        // args null, which gives a null phone number and journal item and turns transfer mode off.
        val args = intent.extras?.run {
            val key = ContactDetailsActivityNavArgs::class.simpleName!!

            // The typed getSerializable exists only from API 33; older versions use the untyped
            // call with a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(key, ContactDetailsActivityNavArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key) as? ContactDetailsActivityNavArgs
            }
        }

        val phoneNumber = args?.phoneNumber
        val journalItemId: CallHistoryItem.ID? = args?.journalItemId
        transferDialog = args?.isTransfer ?: false

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        callerViewModel.getCaller(phoneNumber, journalItemId)

        setContent {
            val state by callerViewModel.state.collectAsState()
            CompositionLocalProvider(
                LocalPhoneInteractor provides this,
            ) {
                CallerScreen(
                    state = state,
                    onChangeFavourite = { callerViewModel.changeFavorite(it) },
                    onExit = ::finish,
                )
            }
        }
    }

    private fun makeCall(number: String) {
        // When the service is not available, the number travels in the start request, and the
        // method returns without waiting for the bind.
        if (sipServiceConnection.isAvailable().not()) {
            startSipService(
                this,
                "org.cyberix.android.app.ip_phone.START_OUTGOING_CALL",
                "number",
                number,
            )
            sipServiceConnection.bindSipService()
            return
        }

        // An unregistered service places no call; it logs a warning and shows an error dialog
        // instead.
        if (sipServiceConnection.sipService.isRegistered()) {
            // With a conference active, the number is handed back as a result instead of being
            // dialed here.
            if (sipServiceConnection.sipService.hasConference()) {
                setResultAndFinish(number)
            } else {
                if (!transferDialog) {
                    sipServiceConnection.sipService.makeCall(number)
                } else {
                    sipServiceConnection.sipService.makeTransferCall(number)
                }
                finish()
            }
        } else {
            Logger.w(
                TAG,
                "${getString(R.string.call_transfer_attended)} SipService is unregistered"
            )
            startMistakeAlertDialog(
                message = getString(R.string.account_not_registered),
            )
        }
    }

    private fun setResultAndFinish(number: String) {
        val returnIntent = Intent()

        returnIntent.putExtra("number", number)
        returnIntent.putExtra("blind", true)

        // The launching activity receives RESULT_OK with the number and blind set to true.
        setResult(RESULT_OK, returnIntent)

        finish()
    }

    private fun startMistakeAlertDialog(message: String) {
        // Dismissing the previous dialog first keeps only one error dialog open.
        transferAlertDialogBuilder?.dismiss()
        transferAlertDialogBuilder = startMistakeAlertDialog(message, this@ContactDetailsActivity)
    }

    /**
     * A JournalListener callback; it dials the number through the same checks as makeCall.
     */
    override fun onCall(number: String) {
        makeCall(number)
    }

    private companion object {

        const val TAG = "ContactDetailsActivity"
    }
}
