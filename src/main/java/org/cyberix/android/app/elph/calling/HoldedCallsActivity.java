/*
 * Lists the calls on hold and lets the user pick one to return to, open a teleconference, or hang
 * one up. updateCallList rebuilds the list from the SIP service on every connect, every disconnect
 * and every call-duration tick. It also closes the screen once fewer than two common calls are
 * active. A picked ordinary call goes back to the caller with RESULT_OK and a "callId" extra. A
 * new intent whose "finish" extra is true also closes the screen with RESULT_OK.
 */
package org.cyberix.android.app.elph.calling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.ui.BaseActivity;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.teleconference.utils.TransitionToTeleconferenceKt;

public class HoldedCallsActivity extends BaseCallActivity {

    /**
     * Название класса для логирования.
     */
    public static final String TAG = "HoldedCallsActivity";

    /**
     * Адаптер.
     */
    private CallsAdapter mCallsAdapter;

    /**
     * Список.
     */
    RecyclerView mContactsRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        setContentView(R.layout.activity_holded_calls);
        final CallsAdapter.OnCallItemClickListener listener =
                new CallsAdapter.OnCallItemClickListener() {
                    @Override
                    public void onCallClicked(int position, int currentCallId) {
                        // An empty URI means no conference contact: either the service is unbound
                        // or the call has none, and then the call id path below is taken.
                        final String remoteContactUri = !sipServiceConnection.isAvailable() ? ""
                                : TransitionToTeleconferenceKt.getRemoteConferenceContact(
                                        sipServiceConnection
                                                .getSipService()
                                                .getCallForId(currentCallId));
                        if (!remoteContactUri.isEmpty()) {
                            // A call with a remote conference contact opens the teleconference
                            // screen instead of returning a result.
                            launchTeleconferenceActivity(remoteContactUri);
                        } else {
                            // Returning a call id requires a registered account; otherwise an
                            // error dialog shows and the screen stays open.
                            if (!sipServiceConnection.isAvailable()
                                    || !getService().isRegistered()) {
                                Logger.w(TAG, "onCallClicked SipService is "
                                        + (sipServiceConnection.isAvailable()
                                        ? " available and unregistered" : "unavailable"));
                                BaseActivity.startMistakeAlertDialog(getString(
                                                R.string.account_not_registered),
                                        getApplicationContext());
                                return;
                            }
                            final Intent intent = new Intent();
                            intent.putExtra("callId", currentCallId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onHangupClicked(int position, int currentCallId) {
                        if (sipServiceConnection.isAvailable()) {
                            final SipService service = getService();
                            // Hangs up through the call object; the list is refreshed later by
                            // onCallDisconnected, not here.
                            service.getCallForId(currentCallId).hangUpCall();
                        }
                    }
                };
        mCallsAdapter = new CallsAdapter(listener);
        mContactsRecyclerView = findViewById(R.id.calls_recycler_view);

        mContactsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mContactsRecyclerView.setLayoutManager(new LinearLayoutManager(
                getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getApplicationContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(
                getApplicationContext(), R.drawable.divider));
        mContactsRecyclerView.addItemDecoration(itemDecoration);
        mContactsRecyclerView.setAdapter(mCallsAdapter);
        // transitionToConference is not declared in this class; here it is bound to this layout's
        // return-to-conference view.
        transitionToConference =
                findViewById(R.id.text_view_return_to_conference_holded_calls);
    }


    @Override
    public void onSipServiceConnected(SipService service) {
        super.onSipServiceConnected(service);
        Logger.i(TAG, "sipServiceHasConnected");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCallConnected() {
        Logger.d(TAG, "onCallConnected");
        final SipService service = getService();
        // A new connection can change which calls are on hold, so the list is rebuilt.
        updateCallList(service);
    }

    @Override
    public void onCallDisconnected() {
        super.onCallDisconnected();
        Logger.d(TAG, "onCallDisconnected");
        SipService service = getService();
        if (service == null) {
            Logger.e(TAG, "onCallDisconnected SipService is null");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        updateCallList(service);
    }

    @Override
    public void onCallTransferStatus(int code, String status) {
    }

    @Override
    public void onCallIncomingRinging() {
        if (sipServiceConnection.isAvailable()) {
            getService().startCallActivity(getService().getIncomingCall());
        } else {
            Logger.e(TAG, "Service is null, error");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(TAG, "onNewIntent " + (intent.getBooleanExtra("finish", false)
                ? "need finish" : ""));
        // Lets another component close this screen by delivering an intent with "finish" set to
        // true.
        if (intent.getBooleanExtra("finish", false)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void updateCallList(SipService service) {
        if (service == null) {
            Logger.e(TAG, "SipService is not available");
            return;
        }

        // With fewer than two calls there is nothing to choose between, so the screen closes. The
        // remaining call's id is passed as the result code; for example, call 7 yields result code
        // 7.
        if (service.getNumberOfActiveCommonCalls() < 2) {
            final int remainingCallId = service.getCurrentCall().getId();
            setResult(remainingCallId);
            finish();
        }

        // Runs even after finish was requested, so the adapter holds the latest held-call list.
        mCallsAdapter.setContactsList(service.getHoldedCallerInfoList());
    }

    /**
     * Обновляет список вызовов при изменении длительности.
     */
    @Override
    public void onCallDurationUpdate(long duration) {
        super.onCallDurationUpdate(duration);
        final SipService service = getService();
        if (service == null) {
            return;
        }
        // Each duration tick rebuilds the whole list, so every row's elapsed time stays current.
        updateCallList(service);
    }
}
