/*
 * Base screen for call UIs. It shows over the lock screen, keeps the screen on, sends volume keys
 * to the voice-call stream and runs a duration tracker between onResume and onPause. Through the
 * bound SipService it chooses which call is controlled, trims caller details from intent extras,
 * and opens the teleconference screen either in place of this one or for a result. Each service
 * getter goes through sipServiceConnection, so it needs a bound service.
 */
package org.cyberix.android.app.elph.calling;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.audio.AudioRouter;
import org.cyberix.android.app.elph.sip.SipCall;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.ui.BaseActivity;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.teleconference.model.CallInfoToAddToConf;
import org.cyberix.android.app.teleconference.ui.conference.TeleconferenceActivity;

public class BaseCallActivity extends BaseActivity implements CallDurationTracker.Listener {
    public static final String TAG = "BaseCallActivity";
    /**
     * Not assigned in this class; getCurrentCallId returns whatever a subclass stored, or null
     * until then.
     */
    protected String mCurrentCallId;

    /**
     * Built in onCreate, started in onResume with this activity as listener, stopped in onPause.
     */
    protected CallDurationTracker mCallDurationTracker;

    /**
     * Closes the screen and removes its task from recents.
     */
    @Override
    public void finish() {
        super.finishAndRemoveTask();
    }

    public AudioRouter getAudioRouter() {
        return this.sipServiceConnection.getSipService().getAudioRouter();
    }

    /**
     * Keeps only the part before the first '@', so "alice@pbx" gives "alice"; null, empty or
     * '@'-free values come back unchanged.
     */
    public String getCallerNameFromIntent() {
        String callerName = getIntent().getStringExtra("contact-name");
        if (!TextUtils.isEmpty(callerName) && callerName.contains("@")) {
            return callerName.substring(0, callerName.indexOf("@"));
        }
        return callerName;
    }

    public String getCurrentCallId() {
        return this.mCurrentCallId;
    }

    /**
     * Priority is transfer call, then current call, then incoming call; the incoming call is
     * returned without checking that one exists.
     */
    public SipCall getCurrentControlledCall() {

        SipCall sipCall = null;
        if (getService().hasTransferCall()) {
            sipCall = getService().getTransferCall();
        } else {
            if (getService().hasCurrentCall()) {
                sipCall = getService().getCurrentCall();
            } else {
                sipCall = getService().getIncomingCall();
            }
        }

        return sipCall;
    }

    /**
     * Same trimming rule as the caller name, so "1001@pbx" gives "1001".
     */
    public String getPhoneNumberFromIntent() {
        String phoneNumber = getIntent().getStringExtra("phone-number");
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("@")) {
            return phoneNumber.substring(0, phoneNumber.indexOf("@"));
        }
        return phoneNumber;
    }

    public SipService getService() {
        return sipServiceConnection.getSipService();
    }

    /**
     * The finish call goes to the parent's finish rather than the override above, so this task
     * stays in recents while the teleconference screen is brought to front or started.
     */
    public void launchTeleconferenceActivity(String remoteContact) {

        Intent intent = new Intent(getApplicationContext(), TeleconferenceActivity.class);
        intent.putExtra("REMOTE_CONTACT", remoteContact);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("number", sipServiceConnection.getSipService().getActiveSipAccount().getData().getNumber());

        super.finish();
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 27 the activity methods replace the window flags; from API 29 lock-screen
        // visibility is also inherited by activities started on top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setInheritShowWhenLocked(true);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Created after super.onCreate so that sipServiceConnection is set up before the tracker
        // stores it.
        mCallDurationTracker = new CallDurationTracker(sipServiceConnection);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Does nothing here; subclasses override it to show the elapsed time.
     */
    @Override
    public void onCallDurationUpdate(long duration) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mCallDurationTracker.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        mCallDurationTracker.start(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i("AbstractCallActivity", "onStop");
    }

    /**
     * Opens the conference screen for a result with a one-item list holding the controlled call's
     * id and remote tag. Any exception while building that list or starting the screen is logged
     * and shown as a toast. The account lookup comes before the try, so exceptions from it are not
     * handled here.
     */
    public void launchTeleconferenceActivity() {

        Intent intent = new Intent(this, TeleconferenceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SipCall currentCall = getCurrentControlledCall();

        intent.putExtra("number", getService().getActiveSipAccount().getData().getNumber());
        try {
            ArrayList<CallInfoToAddToConf> callInformationToConf = new ArrayList<>();
            callInformationToConf.add(new CallInfoToAddToConf(currentCall.getInfo().getCallIdString(), currentCall.getRemoteTag()));
            intent.putParcelableArrayListExtra("call_info_to_add_to_conf", callInformationToConf);

            startActivityForResult(intent, ActivityCode.CONFERENCE_ACTIVITY_CODE);

        } catch (Exception e) {
            Logger.e(TAG, "onConferenceClicked exception:", e);
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_organize_a_conference), Toast.LENGTH_SHORT).show();
        }

    }
}
