/*
 * Starts and binds the SIP service on create, listens for call-status and SIP-service-status
 * broadcasts while resumed, and keeps an optional conference shortcut view in step with the
 * service's conference state. updateTransitionToConferenceView shows or hides that view,
 * re-attaches its click handler and posts the same state as TRUE or FALSE on teleconferenceState.
 * Clicking puts an ordinary current call on hold, resumes the conference and opens the conference
 * screen. A RESULT_DESTROY_CONFERENCE result keeps the shortcut hidden for the current call. The
 * service connection is dropped when the service reports it can stop, and on destroy.
 */
package org.cyberix.android.app.elph.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.calling.CallStatusReceiver;
import org.cyberix.android.app.elph.sip.SipAccount;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.sip.SipServiceConnection;
import org.cyberix.android.app.elph.sip.recievers.SipServiceStatusReceiver;
import org.cyberix.android.app.elph.ui.util.results_activity.ActivityWithResult;
import org.cyberix.android.app.elph.utils.BroadcastReceiverManager;
import org.cyberix.android.app.elph.utils.StartSipServiceUtilKt;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.teleconference.ui.conference.TeleconferenceActivity;
import org.cyberix.android.app.teleconference.utils.TeleconferenceConstants;
import org.cyberix.android.app.teleconference.utils.TransitionToTeleconferenceKt;
import org.cyberix.android.app.utils.simpleObserver.MutableSimpleDataStream;
import org.cyberix.android.app.utils.simpleObserver.SimpleDataStream;

public class BaseActivity extends AppCompatActivity
        implements
        CallStatusReceiver.Listener,
        SipServiceConnection.SipServiceConnectionListener,
        SipServiceStatusReceiver.SipServiceStatusListener {

    public static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Uses getClass(), so logs from shared methods carry the concrete subclass name instead of
     * BaseActivity.
     */
    public final String CHILD_TAG = getClass().getSimpleName();
    protected CallStatusReceiver mCallStatusReceiver;

    protected BroadcastReceiverManager mBroadcastReceiverManager;
    /**
     * Left null here; a subclass that has a conference shortcut assigns it. While null,
     * updateTransitionToConferenceView returns early and posts nothing to the stream.
     */
    protected TextView transitionToConference = null;

    public SipServiceConnection sipServiceConnection = new SipServiceConnection(this);

    public final ActivityWithResult<Intent, ActivityResult> activityLauncher =
            ActivityWithResult.Companion.registerActivityForResult(this);

    /**
     * Set when a launched activity returns RESULT_DESTROY_CONFERENCE; while true, a current call
     * with a remote conference contact no longer shows the shortcut. Cleared once the current call
     * has no such contact, no conference account exists, or there is no current call.
     */
    boolean isConferenceDestroyed = false;

    /**
     * Returns true and relaunches MainActivity in a new task, clearing activities above it, when
     * no SIP account is available; callers can use the true result to stop their own setup.
     */
    public static boolean checkNeedRestartApp(SipAccount sipAccount, Activity activity) {
        if (sipAccount == null) {
            Logger.e(TAG, "SipAccount is null, need restart app");
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Refuses with a toast while the service is unbound or a call is still unanswered. Otherwise a
     * current non-conference call is held first, then the conference call is taken off hold, or
     * the current call if it is flagged as the conference. Only the conference is left active when
     * its screen opens.
     */
    private void onTransitionToConferenceClicked(String remoteContact) {
        if (!sipServiceConnection.isAvailable() || sipServiceConnection.getSipService().hasNotAnsweredCalls()) {
            Toast.makeText(getApplicationContext(), getString(R.string.not_answered_call_exist), Toast.LENGTH_SHORT).show();
            return;
        }

        if (sipServiceConnection.getSipService().hasCurrentCall()
                && sipServiceConnection.getSipService().getCurrentCall().isCurrent()
                && !sipServiceConnection.getSipService().getCurrentCall().isConferenceCall()) {
            sipServiceConnection.getSipService().getCurrentCall().setLocalHold(true);
        }

        if (sipServiceConnection.getSipService().hasConferenceCall()) {
            sipServiceConnection.getSipService().getConferenceCall().setLocalHold(false);
        } else {
            if (sipServiceConnection.getSipService().hasCurrentCall()
                    && sipServiceConnection.getSipService().hasCurrentCall()
                    && sipServiceConnection.getSipService().getCurrentCall().getConferenceCall()) {
                sipServiceConnection.getSipService().getCurrentCall().setLocalHold(false);
            }
        }
        startConferenceActivity(remoteContact);
    }

    /**
     * Does nothing without an active account. REORDER_TO_FRONT brings an existing conference
     * screen forward instead of stacking a new one. The empty contact passed from the
     * conference-call path adds no REMOTE_CONTACT extra. The result comes back to
     * onActivityResult.
     */
    private void startConferenceActivity(String remoteContact) {
        if (sipServiceConnection.getSipService().getActiveSipAccount() != null) {
            Intent conferenceActivity = new Intent(this,
                    TeleconferenceActivity.class);
            conferenceActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            conferenceActivity.putExtra("number", sipServiceConnection.getSipService().getActiveSipAccount().getData().getNumber());
            if (!remoteContact.isEmpty()) {
                conferenceActivity.putExtra("REMOTE_CONTACT", remoteContact);
            }
            startActivityForResult(conferenceActivity, ActivityCode.CONFERENCE_ACTIVITY_CODE);
        }
    }

    public SimpleDataStream<Boolean> getHasConferenceStream() {
        return teleconferenceState;
    }

    /**
     * Mirrors the shortcut's visibility, TRUE when shown and FALSE when hidden; written only by
     * updateTransitionToConferenceView and read through getHasConferenceStream.
     */
    private final MutableSimpleDataStream<Boolean> teleconferenceState = new MutableSimpleDataStream<>();

    @Override
    public void onAccountRegistrationChange() {
        if (sipServiceConnection.isAvailable()) {
            if (sipServiceConnection.getSipService().isRegistered()) {
                sipServiceConnection.getSipService().setKeepAlive(false);
            }
            if (sipServiceConnection.getSipService().isCanStop()) {
                sipServiceConnection.disconnect();
            }
        }
    }

    /**
     * Only the result code is checked, so any launched activity returning RESULT_DESTROY_CONFERENCE
     * marks the conference as destroyed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == TeleconferenceConstants.RESULT_DESTROY_CONFERENCE) {
            if (transitionToConference != null) {
                transitionToConference.setVisibility(View.GONE);
            }
            isConferenceDestroyed = true;
        }
        // Runs for every result, so the shortcut is recomputed even when the conference was not
        // destroyed.
        updateTransitionToConferenceView();
    }

    @Override
    public void onCallDisconnected() {
        // Same stop check as on registration change, then a refresh, since the ended call may have
        // been the one offering a conference.
        if (sipServiceConnection.isAvailable()) {
            if (sipServiceConnection.getSipService().isCanStop()) {
                sipServiceConnection.disconnect();
            }
        }
        updateTransitionToConferenceView();
    }

    @Override
    public void onCallMediaInitComplete() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are only created here. They are registered in onResume and removed in onPause,
        // so broadcasts reach this activity only while it is in the foreground.
        StartSipServiceUtilKt.startSipService(this);
        sipServiceConnection.bindSipService();
        mCallStatusReceiver = new CallStatusReceiver(this);
        sipServiceStatusReceiver = new SipServiceStatusReceiver(this);
        mBroadcastReceiverManager = BroadcastReceiverManager.fromContext(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sipServiceConnection.disconnect();
    }

    @Override
    public void onPause() {
        super.onPause();

        mBroadcastReceiverManager.unregisterReceiver(mCallStatusReceiver);
        mBroadcastReceiverManager.unregisterReceiver(sipServiceStatusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered through the local broadcast manager; these action strings must match the ones
        // the service sends.
        mBroadcastReceiverManager.registerReceiverViaLocalBroadcastManager(
                mCallStatusReceiver, "org.cyberix.android.app.ip_phone.CALL_STATUS");
        mBroadcastReceiverManager.registerReceiverViaLocalBroadcastManager(
                sipServiceStatusReceiver, "org.cyberix.android.app.ip_phone.SIP_SERVICE_STATUS");
        // The view can be refreshed only once the service is bound; before that,
        // onSipServiceConnected performs the refresh.
        if (sipServiceConnection.isAvailable()) {
            if (sipServiceConnection.getSipService().getActiveSipAccount() != null) {
                updateTransitionToConferenceView();
            } else {
                updateTransitionToConferenceView();
            }
        }
    }

    @Override
    public void onServiceStopped() {
        Logger.d(TAG, "onServiceStopped");
    }

    @Override
    public void onSipServiceConnected(SipService service) {
        if (sipServiceConnection.isAvailable()) {
            if (sipServiceConnection.getSipService().getActiveSipAccount() != null) {
                updateTransitionToConferenceView();
            }
        }
    }

    protected SipServiceStatusReceiver sipServiceStatusReceiver;

    /**
     * Shows a title-only alert whose single OK button just dismisses it. The shown dialog is
     * returned so the caller can dismiss it.
     */
    public static AlertDialog startMistakeAlertDialog(String message, Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(message)
                .setNegativeButton(context.getString(R.string.ok), (dialogInterface, i) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Checks in order. No view: nothing happens. Unbound service or no account: hidden. Account
     * with a conference call: shown, and a click opens the conference with no contact. Otherwise,
     * with a current call, the view is shown only if the call yields a non-empty remote conference
     * contact, a conference account exists and the conference was not marked destroyed. Example:
     * contact "x", account present, destroyed true gives hidden with the flag kept; empty contact
     * gives hidden with the flag reset. No current call: hidden, flag reset.
     */
    public void updateTransitionToConferenceView() {
        if (transitionToConference == null) {
            Logger.i(CHILD_TAG, "return transitionToConference view is null");
            return;
        }
        if (!sipServiceConnection.isAvailable()) {
            Logger.e(CHILD_TAG, "sipService is null, return");
            transitionToConference.setVisibility(View.GONE);
            teleconferenceState.postValue(Boolean.FALSE);
            return;
        }
        if (sipServiceConnection.getSipService().getActiveSipAccount() == null) {
            Logger.e(CHILD_TAG, "sipAccount is null, return");
            transitionToConference.setVisibility(View.GONE);
            teleconferenceState.postValue(Boolean.FALSE);
            return;
        }
        if (sipServiceConnection.getSipService().getActiveSipAccount().hasConferenceCall()) {
            transitionToConference.setVisibility(View.VISIBLE);
            teleconferenceState.postValue(Boolean.TRUE);
            transitionToConference.setOnClickListener(v -> onTransitionToConferenceClicked(""));
        } else {
            if (sipServiceConnection.getSipService().hasCurrentCall()) {

                String remoteConferenceContact = TransitionToTeleconferenceKt.getRemoteConferenceContact(sipServiceConnection.getSipService().getCurrentCall());
                // The listener is attached even when the view ends up hidden, so it is ready if a
                // later refresh shows it.
                transitionToConference.setOnClickListener(v -> onTransitionToConferenceClicked(remoteConferenceContact));
                if (!remoteConferenceContact.isEmpty() && sipServiceConnection.getSipService().isConferenceAccountExist() && !isConferenceDestroyed) {
                    transitionToConference.setVisibility(View.VISIBLE);
                    teleconferenceState.postValue(Boolean.TRUE);
                } else {
                    transitionToConference.setVisibility(View.GONE);
                    teleconferenceState.postValue(Boolean.FALSE);
                    // The flag is reset only when the call no longer offers a conference, so a
                    // destroyed conference stays hidden for as long as the same call offers it.
                    if (remoteConferenceContact.isEmpty() || !sipServiceConnection.getSipService().isConferenceAccountExist()) {
                        isConferenceDestroyed = false;
                    }
                }
            } else {
                transitionToConference.setVisibility(View.GONE);
                teleconferenceState.postValue(Boolean.FALSE);
                isConferenceDestroyed = false;
            }
        }
    }
}
