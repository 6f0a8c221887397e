/*
 * Drives the in-call screen by deriving a State from the SIP service's set of calls and then
 * laying out buttons and views for that state. Service callbacks, button handlers and audio-device
 * changes mostly end in updateAllViews. That method first shows any queued end-of-call status,
 * finishes when no calls remain, and otherwise recomputes the state through
 * updateCallActivityState, then runs updateButtons and then changeCallActivityCurrentState. The
 * callbacks share callActivityCurrentState, the endCallInfoList queue, the isDelayedFinish and
 * isCallLogDisplaying flags and the video objects. A main-thread handler times the status display,
 * the delayed finish and the auto-hide of the video controls. Most paths call getService()
 * directly, so they rely on the service connection being available.
 */
package org.cyberix.android.app.elph.calling;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.audio.AudioRouter;
import org.cyberix.android.app.elph.calling.listeners.AnswerCallSwipeListener;
import org.cyberix.android.app.elph.calling.listeners.ChangeOrientationEventListener;
import org.cyberix.android.app.elph.calling.switch_audio_device_dialog.SwitchAudioDeviceDialogFragment;
import org.cyberix.android.app.elph.sip.CallerInfo;
import org.cyberix.android.app.elph.sip.CallerInfoUtilsKt;
import org.cyberix.android.app.elph.sip.SipCall;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.sip.video.VideoCall;
import org.cyberix.android.app.elph.sip.video.VideoCallIncoming;
import org.cyberix.android.app.elph.sip.video.VideoCallPreview;
import org.cyberix.android.app.elph.sip.video.VideoUtilKt;
import org.cyberix.android.app.elph.ui.BaseActivity;
import org.cyberix.android.app.elph.ui.dialer.Dialer;
import org.cyberix.android.app.elph.ui.journal.EndCallInfo;
import org.cyberix.android.app.elph.ui.view.PopupWindowMenu;
import org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.ip_phone.databinding.ActivityCallBinding;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.teleconference.utils.TransitionToTeleconferenceKt;

/**
 * Call screen activity; it also receives the audio-device dialog results (onDialogClick,
 * onDialogPositiveClick, onDialogNegativeClick) and the state changes of the speaker tool button
 * (onStateChanged), which onCreate registers on that button.
 */
public class CallActivity extends BaseCallActivity implements
        SwitchAudioDeviceDialogFragment.SwitchAudioDeviceDialogListener, ToolButton.ToolButtonStateChangedListener {

    /**
     * Screen states. Only updateCallActivityState assigns them, from service flags and active call
     * counts. START is the value before the first computation, and NO_CALLS is sticky: once it is
     * set, updateCallActivityState returns without recomputing.
     */
    public enum State {
        UNREGISTERED,
        START,
        NO_CALLS,
        INCOMING,
        OUTGOING,
        ONE,
        INCOMING_ONE,
        DOUBLE,
        MULTI,
        TRANSFER_RINGING,
        TRANSFER_ANSWERING,
        TRANSFER_BLING
    }

    /**
     * Arguments for setDialerType: DIALER_HOLD switches the dialer to make-call mode when there is
     * no transfer call, and DIALER_DTMF switches it to hangup mode, in which typed digits are sent
     * as DTMF.
     */
    private static final int DIALER_HOLD = 2;
    private static final int DIALER_DTMF = 1;

    private static final String TAG = "CallActivity";

    /**
     * Set once a finish has been done or scheduled; after that displayCallLogStatus returns at
     * once, and delayedFinish returns early unless a queued end-of-call status is on screen.
     */
    private boolean isDelayedFinish = false;
    /**
     * True between onResume and onPause; onCallIncomingRinging refreshes the incoming call
     * notification only while it is true.
     */
    private boolean isActive = false;
    /**
     * True while the head of endCallInfoList is on screen; the task posted by displayCallLogStatus
     * clears it CALL_STATUS_DISPLAY_TIME later.
     */
    private boolean isCallLogDisplaying = false;

    /**
     * 8 seconds of no interaction before taskHide hides the video controls; updateTaskHide
     * restarts this timer.
     */
    private static final int DELAY_HIDE_INTERFACE = 8_000;
    /**
     * 2 seconds that an end-of-call status stays on screen before the next step; onResume also
     * uses it as the age limit of the last disconnect, and setCallButtonsAnimations uses it as the
     * start offset.
     */
    private static final int CALL_STATUS_DISPLAY_TIME = 2_000;

    private State callActivityCurrentState = State.START;

    /**
     * MIME type of the launching intent, read in onCreate and used only in log lines.
     */
    private String type;
    /**
     * Created on the main looper in onCreate; the status display, the delayed finish and the
     * auto-hide task are all posted here, so removeCallbacks on it cancels them.
     */
    private Handler callActivityHandler;
    /**
     * Built once in onCreate and reused; onNewIntent and onQuickCallAnswerMessageTextNewClicked
     * only show it again.
     */
    private AlertDialog editableQuickAnswerMessageDialog;
    /**
     * FIFO queue of ended calls still to be shown. The broadcast receiver and onHangupClicked
     * append to it, displayCallLogStatus shows the head and its delayed task removes index 0.
     * While it is non-empty, updateAllViews shows only the head status and does not lay out the
     * call views.
     */
    private ArrayList<EndCallInfo> endCallInfoList;

    /**
     * Passed to AnswerCallSwipeListener in onSipServiceConnected as the translation length of the
     * swipe button.
     */
    private static final float ANSWER_BUTTON_TRANSLATION_LENGTH = -100;

    /**
     * Registered in onResume for the ACTIVE_CALL_STATUS action and unregistered in onPause. Each
     * broadcast queues one EndCallInfo from the three extras; if a status is already on screen,
     * displayCallLogStatus returns and the entry waits until the running display task calls
     * updateAllViews.
     */
    private final BroadcastReceiver activeCallEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EndCallInfo endCallInfo = new EndCallInfo(
                    intent.getStringExtra("CALL_DATA_DISPLAYNAME"),
                    intent.getStringExtra("CALL_DATA_SIMPLE_NUMBER"),
                    intent.getStringExtra("CALL_DATA_STATUS_REASON")
            );
            endCallInfoList.add(endCallInfo);
            displayCallLogStatus(endCallInfo);
        }
    };
    /**
     * Null until the camera permission is first granted, because only
     * createOrientationEventListener creates it; toggleVideoInterface checks for null, and
     * releaseVideo can use it because the video objects are built after it.
     */
    private ChangeOrientationEventListener orientationEventListener;

    /**
     * Intent extra key: when true on the launching or a new intent, the editable
     * decline-with-message dialog is shown.
     */
    public static final String CUSTOM_QUICK_ANSWER_CALL_MESSAGE = "CUSTOM_QUICK_ANSWER_CALL_MESSAGE";

    private static final int ACTIVITY_CONTACTS_TO_TRANSFER_CALL = 0;
    private static final int ACTIVITY_CONTACTS_TO_MAKE_CALL = 1;

    /**
     * Created together in showVideoWithPermission on the first video call and destroyed together
     * in releaseVideo, so releaseVideo and onCallMediaInitComplete act only when both are set.
     */
    VideoCall incomingVideo = null;
    VideoCall previewVideo = null;
    /**
     * Created in onCreate before any refresh; updateButtons and showCallEndStatus use it without a
     * null check.
     */
    PopupWindowMenu popupMore = null;

    ActivityCallBinding activityCallBinding;
    /**
     * Hides the video controls; assigned when the video objects are first built, and scheduled or
     * cancelled through callActivityHandler.
     */
    Runnable taskHide;

    /**
     * Intent extra key: when true, the incoming call is answered (in onSipServiceConnected for the
     * launching intent, in onNewIntent for later ones).
     */
    public static final String ANSWER_INCOMING_CALL = "ANSWER_INCOMING_CALL";

    /**
     * Applies the view setter for the current state. Each case first checks that the call its
     * setter reads still exists; if that call vanished after the state was computed, it calls
     * updateAllViews, which computes the state again, and returns. Exceptions are logged, not
     * rethrown.
     */
    private void changeCallActivityCurrentState() {
        try {
            // START and NO_CALLS leave the views as they are, and a state with no case here
            // changes nothing.
            switch (this.callActivityCurrentState) {
                case START:
                case NO_CALLS:
                    break;

                case ONE:
                    if (!getService().hasCurrentCall()) {
                        Logger.d(TAG, "Current call not exist in CALL_ACTIVITY_STATE_ONE state, need updateAllView");
                        updateAllViews();
                        return;
                    }

                    setViewForOneCallState();
                    break;

                case TRANSFER_RINGING:
                    if (!getService().hasTransferCall()) {
                        Logger.d(TAG, "Transfer call not exist in CALL_ACTIVITY_STATE_TRANSFER_RINGING state, need updateAllView");
                        updateAllViews();
                        return;
                    }

                    setViewForTransferRingingState();
                    break;

                // INCOMING_ONE needs both an incoming call and a current call; the second check
                // runs after the setter, which has already read the current call.
                case INCOMING_ONE:
                    if (!getService().hasIncomignCall()) {
                        Logger.d(TAG, "Incoming call not exist in CALL_ACTIVITY_STATE_INCOMING_ONE state, need updateAllView");
                        updateAllViews();
                        return;
                    }

                    setViewForOneIncomingCallState();

                    if (!getService().hasCurrentCall()) {
                        Logger.d(TAG, "Current call not exist in CALL_ACTIVITY_STATE_INCOMING_ONE state, need updateAllView");
                        updateAllViews();
                        return;
                    }
                    break;

                case DOUBLE:
                    if (!getService().hasCurrentCall()) {
                        Logger.d(TAG, "Current call not exist in CALL_ACTIVITY_STATE_DOUBLE state, need updateAllView");
                        updateAllViews();
                        return;
                    }

                    setViewForDoubleCallState();
                    break;

                case MULTI:
                    if (!getService().hasCurrentCall()) {
                        Logger.d(TAG, "Current call not exist in CALL_ACTIVITY_STATE_MULTI state, need updateAllView");
                        updateAllViews();
                        return;
                    }

                    setViewForMultiCallState();
                    break;

                case OUTGOING:
                    if (!getService().hasOutgoingCall()) {
                        Logger.d(TAG, "Outgoing call not exist in CALL_ACTIVITY_STATE_OUTGOING state, need updateAllView");
                        updateAllViews();
                        return;
                    }

                    setViewForOutgoingState();
                    break;

                case INCOMING:
                    if (!getService().hasIncomignCall()) {
                        Logger.d(TAG, "Incomign call not exist in CALL_ACTIVITY_STATE_INCOMING state, need updateAllView");
                        updateAllViews();
                        return;
                    }

                    setViewForIncomingState();
                    break;

                case TRANSFER_BLING:
                    if (!getService().hasCurrentCall()) {
                        Logger.d(TAG, "Current call not exist in CALL_ACTIVITY_STATE_TRANSFER_BLIND state, need updateAllView");
                        updateAllViews();
                        return;
                    }

                    setViewForTransferBlindState();
                    break;

                case TRANSFER_ANSWERING:
                    if (!getService().hasTransferCall()) {
                        Logger.d(TAG, "Transfer call not exist in CALL_ACTIVITY_STATE_TRANSFER_ANSWERING state, need updateAllView");
                        updateAllViews();
                        return;
                    }

                    setViewForTransferAnsweringState();
                    break;
            }

        } catch (Exception error) {
            Logger.e(TAG, "On updateAllView error:", error);
        }
    }

    /**
     * On local hold, activates the hold buttons of both layouts and disables microphone and camera
     * mute. Off hold, it only deactivates the hold buttons and leaves mute enabled or not as
     * enableToolButtons set it earlier in updateButtons.
     */
    private void checkIsLocalHold (boolean localHold){
        if (localHold) {
            this.activityCallBinding.topToolButtons.buttonHoldVideo.activate();
            this.activityCallBinding.bottomToolButtons.buttonMuteVideo.disable();
            this.activityCallBinding.bottomToolButtons.cameraMute.disable();
            this.activityCallBinding.toolButtons.buttonHold.activate();
            this.activityCallBinding.toolButtons.buttonMute.disable();
        } else {
            this.activityCallBinding.topToolButtons.buttonHoldVideo.deactivate();
            this.activityCallBinding.toolButtons.buttonHold.deactivate();
        }
    }

    /**
     * Checks and requests the nearby devices permission needed to work with Bluetooth devices.
     * Only runs on Android 12 (API 31) and later.
     **/
    private void checkPermission() {
        // A grant is only logged. A denial shows a long toast on top of the denied message the
        // permission library shows.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Logger.i(TAG, "Nearby devices permission granted");
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(CallActivity.this, R.string.for_user_this_app_feature_need_nearby_devices_permission, Toast.LENGTH_LONG)
                        .show();
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TedPermission.Builder tedPermission = new TedPermission.Builder();
            tedPermission.setPermissionListener(permissionlistener);
            tedPermission.setDeniedMessage(R.string.denied_nearby_devices_permission);
            tedPermission.setPermissions(Manifest.permission.BLUETOOTH_CONNECT);
            tedPermission.setDeniedCloseButtonText(R.string.close);
            tedPermission.setGotoSettingButtonText(R.string.chats_go_to_settings);
            tedPermission.check();
        }
    }

    /**
     * Creates the dialog for declining a call with a custom message.
     * Shows it right away if the intent asks for it.
     **/
    private void createEditableQuickAnswerMessageDialog() {
        // Its EditText fills the dialog; OK declines the incoming call with the typed text and
        // Cancel only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.quick_call_answer_message_text4));

        // Typed as View, so the OK handler casts it back to EditText to read the text, which may
        // be empty.
        View view = new EditText(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(view);

        builder.setPositiveButton(getString(R.string.ok), (dialog, which1) -> {
            declineCallWithMessage(((EditText) view).getText().toString());

            dialog.dismiss();
        }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        this.editableQuickAnswerMessageDialog = builder.create();
        // Covers only the launching intent; onNewIntent shows the same dialog for later intents
        // carrying the extra.
        if (getIntent().getBooleanExtra(CUSTOM_QUICK_ANSWER_CALL_MESSAGE, false)) {
            this.editableQuickAnswerMessageDialog.show();
        }
    }

    /**
     * Creates the OrientationEventListener once
     **/
    final void createOrientationEventListener() {
        // Makes a repeated permission grant a no-op, so there is only one listener and one
        // LiveData observer.
        if (this.orientationEventListener != null) return;

        this.orientationEventListener = new ChangeOrientationEventListener(this);
        // Each orientation change corrects the video orientation and both surfaces, rotates the
        // video buttons and rotates the popup menu.
        this.orientationEventListener.getOrientationLiveData().observe(this,
                orientation -> {
                    updateOrientation(orientation);
                    rotateButtons(orientation);
                    popupMore.rotate(orientation);
                });

        // When the accelerometer setting changes during a call, orientation tracking is switched
        // on for a video current call and off otherwise.
        this.orientationEventListener.setAccelerometerObserver(new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                if (sipServiceConnection.isAvailable() && getService().hasCurrentCall()) {
                    orientationEventListener.toggleOrientationEventListener(getService().getCurrentCall().isVideoCall());
                }
            }
        });
    }

    private void createPopupWindowUnderButton(View view) {
        // Replaces popupMore on each call; onCreate calls it once.
        this.popupMore = new PopupWindowMenu(this);
        popupMore.setupMenu(view);

        // Set a dismiss listener for the popup menu
        popupMore.setOnDismissListener(() -> {
            // Deactivates whichever button opened the menu: the video More button on a video call,
            // the conference button on an audio call.
            if (isVideoCall()) {
                this.activityCallBinding.topToolButtons.buttonMoreVideo.deactivate();
            } else {
                this.activityCallBinding.toolButtons.buttonConference.deactivate();
            }
        });

        // set the action elements of the popup menu
        popupMore.getContentView().setOnClickListener(v -> popupMore.dismiss());

        // Each item runs its action and then dismisses, which in turn deactivates the opening
        // button through the dismiss listener.
        popupMore.getContentView().findViewById(R.id.make_audio_call_more).setOnClickListener(v -> {
            onHideVideoClicked();
            popupMore.dismiss();
        });

        popupMore.getContentView().findViewById(R.id.make_video_call_more).setOnClickListener(v -> {
            onShowVideoClicked();
            popupMore.dismiss();
        });

        popupMore.getContentView().findViewById(R.id.make_conference).setOnClickListener(v -> {
            onConferenceClicked();
            popupMore.dismiss();
        });

    }

    /**
     * Chooses the SIP action from the service state: a ringing incoming call is declined first,
     * otherwise the current call is hung up. Nothing is sent when the service connection is
     * unavailable.
     */
    private void declineCall() {
        Logger.i(TAG, "declineCall");

        if (this.sipServiceConnection.isAvailable()) {
            if (getService().hasIncomignCall()) {
                SipService.Companion.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.DECLINE_INCOMING_CALL");
            } else {
                SipService.Companion.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.HANGUP_CURRENT_CALL");
            }
        }
    }

    /**
     * Three outcomes: unregistered sends the decline-without-network action, no calls left shows a
     * placeholder status and finishes, otherwise the buttons are refreshed and the decline action
     * is sent with the reason under the "message" extra.
     */
    private void declineCallWithMessage(String reason) {
        if (this.sipServiceConnection.isAvailable()) {
            if (!(getService().isRegistered())) {
                Logger.w(TAG, "onPickupClicked SipService is unregistered");
                SipService.Companion.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.DECLINE_CALL_WITHOUT_NETWORK");
                return;
            }

            if (isNotAvailableCall()) {
                delayedFinish(new EndCallInfo("", "", "Temporarily Unavailable"));
                return;
            }

            // updateButtons returns false when a call it needs has vanished; the full refresh
            // computes the state again.
            if (!updateButtons()) {
                updateAllViews();
            }

            SipService.Companion.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.DECLINE_INCOMING_CALL",
                    "message", reason);
        }
    }

    /**
     * Shows the final status, releases video and posts finish after CALL_STATUS_DISPLAY_TIME. A
     * null EndCallInfo finishes at once without any status.
     */
    private void delayedFinish(EndCallInfo endCallInfo) {
        // The arrow animations are stopped first, so they are stopped on the null path too.
        answerCallButtonsAnimationStop();

        if (endCallInfo == null) {
            Logger.e(TAG, "endCallInfo is null. Call status not exist. Finish.");
            isDelayedFinish = true;
            finish();
            return;
        }

        Logger.i(TAG, "delayedFinish statusString:" + endCallInfo.getStatusReason());

        // A finish is already scheduled, so a repeat call returns; while a queued end-of-call
        // status is on screen it goes on instead, showing this status and posting another finish.
        if (isDelayedFinish && !isCallLogDisplaying) {
            return;
        }

        showCallEndStatus(endCallInfo);

        releaseVideo();

        callActivityHandler.postDelayed(this::finish, CALL_STATUS_DISPLAY_TIME);
        // Set after posting, so displayCallLogStatus and later delayedFinish calls see that a
        // finish is pending.
        isDelayedFinish = true;
    }

    /**
     * Called in the case of disabling the ability to manage the current call,
     * call transfer and call switching
     **/
    private void disableToolButtons() {
        this.activityCallBinding.toolButtons.buttonMute.disable();
        this.activityCallBinding.toolButtons.buttonTransfer.disable();
        this.activityCallBinding.toolButtons.buttonHold.disable();
        this.activityCallBinding.toolButtons.buttonConference.disable();
        this.activityCallBinding.toolButtons.buttonVideo.disable();
        this.activityCallBinding.toolButtons.buttonContacts.disable();
        disableTransferCallerButtonLayout();

        disableToolButtonsVideo();
    }

    private void disableToolButtonsVideo() {
        this.activityCallBinding.bottomToolButtons.changeCamera.disable();
        this.activityCallBinding.bottomToolButtons.cameraMute.disable();
        this.activityCallBinding.bottomToolButtons.buttonMuteVideo.disable();
        this.activityCallBinding.topToolButtons.buttonDtmfVideo.disable();
        this.activityCallBinding.topToolButtons.buttonHoldVideo.disable();
        this.activityCallBinding.topToolButtons.buttonMoreVideo.disable();
    }

    /**
     * Clearing activated sends onTransferClicked down its hold-and-pick path; the 0.5 alpha is the
     * disabled look used elsewhere in this class.
     */
    private void disableTransferCallerButtonLayout() {
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setActivated(false);
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setAlpha(0.5f);
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setContentDescription(getString(R.string.disable_button));
    }

    /**
     * Called in case of enabling the ability to manage the current call,
     * call transfer and call switching
     **/
    private void enableToolButtons() {
        this.activityCallBinding.toolButtons.buttonSpeakerDevice.enable();
        this.activityCallBinding.toolButtons.buttonTransfer.enable();
        this.activityCallBinding.toolButtons.buttonContacts.enable();
        this.activityCallBinding.toolButtons.buttonMute.enable();
        this.activityCallBinding.toolButtons.buttonDtmf.enable();
        this.activityCallBinding.toolButtons.buttonHold.enable();
        this.activityCallBinding.toolButtons.toolButtonHangup.setAlpha(1.0f);
        this.activityCallBinding.toolButtons.toolButtonHangup.setEnabled(true);
        this.activityCallBinding.toolButtons.toolButtonHangup.setContentDescription(getString(R.string.enable_button));

        enableToolButtonsVideo();
    }

    private void enableToolButtonsVideo() {
        this.activityCallBinding.toolButtons.buttonVideo.enable();
        this.activityCallBinding.bottomToolButtons.changeCamera.enable();
        this.activityCallBinding.bottomToolButtons.cameraMute.enable();
        this.activityCallBinding.bottomToolButtons.buttonMuteVideo.enable();
        this.activityCallBinding.topToolButtons.buttonDtmfVideo.enable();
        this.activityCallBinding.topToolButtons.buttonHoldVideo.enable();
        this.activityCallBinding.topToolButtons.buttonMoreVideo.enable();
    }

    /**
     * Restores only alpha and description; in TRANSFER_ANSWERING updateButtons sets the activated
     * flag itself.
     */
    private void enableTransferCallerButtonLayout() {
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setAlpha(1f);
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setContentDescription(getString(R.string.enable_button));
    }

    /**
     * End-of-call variant used by showCallEndStatus: on top of disableToolButtons it also disables
     * DTMF, speaker device and hangup, so no action can be started on the ended call.
     */
    private void endCallDisableToolButtons() {
        this.activityCallBinding.toolButtons.buttonDtmf.disable();
        this.activityCallBinding.toolButtons.buttonContacts.disable();
        this.activityCallBinding.toolButtons.buttonConference.disable();
        this.activityCallBinding.toolButtons.buttonVideo.disable();
        this.activityCallBinding.toolButtons.buttonSpeakerDevice.disable();
        this.activityCallBinding.toolButtons.toolButtonHangup.setAlpha(0.5f);
        this.activityCallBinding.toolButtons.toolButtonHangup.setEnabled(false);
        this.activityCallBinding.toolButtons.toolButtonHangup.setContentDescription(getString(R.string.disable_button));

        disableToolButtons();
    }

    /**
     * Alpha goes from 1 to 0.3 over 400 ms and reverses forever; the start offset staggers the
     * arrows, for example 0, 5 and 10 ms on the hangup side.
     */
    private Animation getFadingAnimation(int startOffset) {
        Animation fadingAnimation = new AlphaAnimation(1f, 0.3f);
        fadingAnimation.setDuration(400);
        fadingAnimation.setStartOffset(startOffset);
        fadingAnimation.setRepeatMode(Animation.REVERSE);
        fadingAnimation.setRepeatCount(Animation.INFINITE);

        return fadingAnimation;
    }

    private void initDialer() {
        // Routes the dialer's events back into this activity: hangup, dialing a new number,
        // deployment changes and the add-call button.
        this.activityCallBinding.dialer.setDialerListener(new Dialer.DialerListener() {
            @Override
            public void onHangup() {
                onHangupClicked();
            }

            @Override
            public void onDialCall(String number) {
                // An empty number or a missing service only shows a toast; otherwise the call is
                // placed, the field cleared, the screen refreshed and the dialer collapsed.
                if (!TextUtils.isEmpty(number) && sipServiceConnection.isAvailable()) {
                    getService().makeCall(number);
                    activityCallBinding.dialer.setNumber("");
                    updateAllViews();
                    activityCallBinding.dialer.deploy(false);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.number_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDeploymentChanged(boolean deployed) {
                // Both DTMF buttons mirror whether the dialer is open; opening it cancels the
                // auto-hide, and collapsing it reschedules the auto-hide.
                activityCallBinding.toolButtons.buttonDtmf.activate(deployed);
                activityCallBinding.topToolButtons.buttonDtmfVideo.activate(deployed);

                toggleTaskHideInterface(!deployed);
            }

            @Override
            public void onAddCall() {
                launchCallLogActivityToMakeCall();
            }
        });
        // The dialer starts in hangup mode, in which typed digits go to tryToSendDtmf.
        this.activityCallBinding.dialer.setHangupType();
        this.activityCallBinding.dialer.setDigitsListener(digits -> {
            tryToSendDtmf(digits);
        });
    }

    /**
     * The method of check the existence of active common calls
     *
     * @return {@code true} if there are no calls
     * {@code false} if there are active calls
     */
    private boolean isNotAvailableCall() {
        // Logs which condition failed: no service connection first, then no common calls; the
        // return value tests the same two conditions.
        if (!this.sipServiceConnection.isAvailable()) {
            Logger.i(TAG, "mSipServiceConnection is unavailable");
        } else if (!getService().hasCommonCalls()) {
            Logger.i(TAG, "No calls");
        }

        return !this.sipServiceConnection.isAvailable() || !getService().hasCommonCalls();
    }

    // Whether this current call is video
    final boolean isVideoCall() {
        if (!getService().hasCurrentCall()) return false;
        if (getService().hasTransferCall()) return false;

        return getService().getCurrentCall().isVideoCall();
    }

    /**
     * Passes the id of the controlled call to the picker; REORDER_TO_FRONT brings an existing
     * picker forward instead of stacking a new one. The result arrives in onActivityResult under
     * code 8 and places the call.
     */
    private void launchCallLogActivityToMakeCall() {
        Intent callLogIntent = new Intent(this, ContactsActivity.class);
        callLogIntent.putExtra("callId", getCurrentControlledCall().getId());
        callLogIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // request code 8: pick a contact to make a new call
        startActivityForResult(callLogIntent, 8);
    }

    /**
     * Video is switched off and the screen refreshed before the teleconference screen opens.
     */
    private void launchConferenceActivity() {
        if (isVideoCall()) {
            onHideVideoClicked();
            updateAllViews();
        }

        launchTeleconferenceActivity();
    }

    /**
     * The picked call id comes back through onActivityResult and tryToChangeCurrentCall.
     */
    private void launchHoldedCallsActivity() {
        Intent intent = new Intent(this, HoldedCallsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // request code 9: pick a held call
        startActivityForResult(intent, ActivityCode.HOLDED_CALLS_ACTIVITY_CODE);
    }

    /**
     * Returns without opening the picker when the service is missing, there is no current call or
     * the account is unregistered.
     */
    private void launchTransferActivity() {
        if (!this.sipServiceConnection.isAvailable()) return;
        if (!getService().hasCurrentCall()) return;
        if (!getService().isRegistered()) {
            Logger.w(TAG, "launchTransferActivity SipService is unregistered");
            return;
        }

        Intent callLogIntent = new Intent(this, ContactsActivity.class);
        // The transferContact flag marks the picker as a transfer target picker; onActivityResult
        // code 7 either starts the transfer or, on cancel, takes the call off hold.
        callLogIntent.putExtra("transferContact", true);
        callLogIntent.putExtra("callId", getCurrentControlledCall().getId());
        callLogIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // request code 7: pick a contact to transfer the call to
        startActivityForResult(callLogIntent, 7);
    }

    /**
     * Switches video off through toggleVideo, cancels the pending auto-hide and re-applies the
     * audio route, timer and orientation rules for an audio call; the refresh runs even without a
     * call.
     */
    private void onHideVideoClicked() {
        if (this.sipServiceConnection.isAvailable() && getService().hasCurrentCall()) {
            getService().getCurrentCall().toggleVideo();
            callActivityHandler.removeCallbacks(taskHide);

            toggleVideoInterface();
        }

        updateAllViews();
    }

    /**
     * Returns unless both video objects exist.
     */
    private void releaseVideo() {
        if (previewVideo == null || incomingVideo == null) return;

        // remove the orientation change listener before clearing the video surface
        orientationEventListener.release(this);

        // remove listeners when clearing the video surface
        activityCallBinding.surfaceIncomingVideo.setSurfaceTextureListener(null);
        activityCallBinding.surfaceIncomingVideo.setStateVideoListener(null);
        activityCallBinding.surfacePreviewVideo.setSurfaceTextureListener(null);
        activityCallBinding.surfacePreviewVideo.setStateVideoListener(null);

        // Both video objects are destroyed after their surface listeners were removed, and the
        // fields are nulled so the next video call builds new ones in showVideoWithPermission.
        previewVideo.videoDestroyed();
        incomingVideo.videoDestroyed();

        previewVideo = null;
        incomingVideo = null;

        // Orientation tracking is stopped after the video is gone.
        orientationEventListener.disable();
    }

    /**
     * Only the video controls and the main hangup button turn, by the angle getAppropriateAngle
     * gives for the orientation.
     */
    private void rotateButtons(int orientation) {
        final float rotationAngle = VideoUtilKt.getAppropriateAngle(orientation);

        this.activityCallBinding.topToolButtons.buttonHoldVideo.setRotation(rotationAngle);
        this.activityCallBinding.bottomToolButtons.buttonMuteVideo.setRotation(rotationAngle);
        this.activityCallBinding.topToolButtons.buttonDtmfVideo.setRotation(rotationAngle);
        this.activityCallBinding.topToolButtons.buttonTransferVideo.setRotation(rotationAngle);
        this.activityCallBinding.bottomToolButtons.cameraMute.setRotation(rotationAngle);
        this.activityCallBinding.buttonHangup.setRotation(rotationAngle);
        this.activityCallBinding.bottomToolButtons.changeCamera.setRotation(rotationAngle);
        this.activityCallBinding.topToolButtons.buttonMoreVideo.setRotation(rotationAngle);
    }

    /**
     * Leaves a Bluetooth route alone and moves a video call from earpiece to speaker; unlike
     * toggleAudioRouteForCall it never forces an audio call back to the earpiece.
     */
    private void setAudioRouteForCall() {
        if (getAudioRouter().isCurrentlyRoutingAudioViaBluetooth()) return;

        if (isVideoCall() && getAudioRouter().isCurrentlyRoutingAudioViaEarpiece()) {
            getAudioRouter().routeAudioViaSpeaker();
        }
    }

    /**
     * A 3-pixel upward shake: CycleInterpolator(10) makes ten oscillations in each 1-second run,
     * repeated forever after a 2-second start offset.
     */
    private void setCallButtonsAnimations(ImageView imageView) {
        Animation animation = new TranslateAnimation(0, 0, 0, -3);
        animation.setInterpolator(new CycleInterpolator(10));
        animation.setDuration(1000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setStartOffset(CALL_STATUS_DISPLAY_TIME);

        imageView.startAnimation(animation);
    }

    private void setCallerInfoView(CallerInfo callerInfo) {
        setCallerName(callerInfo.getName());
        setPhoneNumber(CallerInfoUtilsKt.getPhoneNumber(callerInfo));
    }

    /**
     * Writes the same title into the audio and the video layout.
     */
    private void setCallerName(String callerTitle) {
        Logger.i(TAG, "setCallerName " + callerTitle);

        this.activityCallBinding.callerTitle.setText(callerTitle);
        this.activityCallBinding.callerTitleVideo.setText(callerTitle);
    }

    private void setDialerType(int type) {
        switch (type) {
            case DIALER_HOLD:
                // Make-call mode is chosen only when there is no transfer call; otherwise the
                // dialer keeps its current mode.
                if (sipServiceConnection.isAvailable() && !getService().hasTransferCall()) {
                    this.activityCallBinding.dialer.setMakeCallType();
                }
                break;
            case DIALER_DTMF:
                this.activityCallBinding.dialer.setHangupType();
                break;
        }

    }

    private void setListenerForVideoToolButton() {
        // The video layout's buttons call the same handlers as the audio tool buttons, so both
        // layouts behave alike.
        this.activityCallBinding.buttonSpeakerDeviceVideo.setOnClickListener(view ->
                onSpeakerClicked());

        this.activityCallBinding.topToolButtons.buttonHoldVideo.setOnClickListener(view ->
                onHoldClicked());

        this.activityCallBinding.topToolButtons.buttonDtmfVideo.setOnClickListener(view ->
                onDtmfClicked());

        this.activityCallBinding.topToolButtons.buttonTransferVideo.setOnClickListener(view ->
                onTransferClicked());

        this.activityCallBinding.topToolButtons.buttonMoreVideoLinear.setOnClickListener(this::onMoreClicked);

        this.activityCallBinding.bottomToolButtons.buttonMuteVideo.setOnClickListener(view ->
                onMuteClicked());

        this.activityCallBinding.bottomToolButtons.toolButtonHangup.setOnClickListener(view ->
                onHangupClicked());

        this.activityCallBinding.bottomToolButtons.changeCamera.setOnClickListener(view ->
                onChangeCameraClicked());

        this.activityCallBinding.bottomToolButtons.cameraMute.setOnClickListener(view ->
                onCameraMuteClicked());
    }

    private void setListenersForOnHoldCallsLayout() {
        // The button in the held-call row hangs up the held call, the button in the row shown
        // during an incoming call hangs up the other call, and tapping the held-call row swaps the
        // calls.
        this.activityCallBinding.layoutHoldedCallInformation.viewHoldedCallButton.setOnClickListener(view ->
                onHoldedCallButtonClicked());

        this.activityCallBinding.currentOnIncomingCallerLayout.viewHoldedCallButton.setOnClickListener(view ->
                onCurrentHoldCallButtonClicked());

        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setOnClickListener(view ->
                onHoldedCallerClicked(view));

        this.activityCallBinding.layoutHoldedCalls.setOnClickListener(view ->
                onHoldedCallsClicked());
    }

    private void setListenersForToolButtons() {
        this.activityCallBinding.toolButtons.buttonSpeakerDevice.setOnClickListener(view ->
                onSpeakerClicked());

        this.activityCallBinding.toolButtons.toolButtonHangup.setOnClickListener(view ->
                onHangupClicked());

        this.activityCallBinding.toolButtons.buttonMute.setOnClickListener(view ->
                onMuteClicked());

        this.activityCallBinding.toolButtons.buttonTransfer.setOnClickListener(view ->
                onTransferClicked());

        this.activityCallBinding.transferCallerButtonLayout.getRoot().setOnClickListener(view ->
                onTransferClicked());

        this.activityCallBinding.toolButtons.buttonContacts.setOnClickListener(view ->
                onContactsClicked());

        this.activityCallBinding.toolButtons.buttonHold.setOnClickListener(view ->
                onHoldClicked());

        this.activityCallBinding.toolButtons.buttonDtmf.setOnClickListener(view ->
                onDtmfClicked());

        this.activityCallBinding.toolButtons.buttonConference.setOnClickListener(view ->
                onConferenceClicked());

        this.activityCallBinding.toolButtons.buttonVideo.setOnClickListener(view ->
                onShowVideoClicked());

        setListenerForVideoToolButton();
    }

    /**
     * Called once from onCreate; everything it sets up needs only the binding, not the service.
     */
    private void setOnClickListeners() {
        this.activityCallBinding.buttonPickup.setOnClickListener(view ->
                onPickupClicked());

        this.activityCallBinding.buttonHangup.setOnClickListener(view ->
                onHangupClicked());

        this.activityCallBinding.buttonQuickCallAnswer.setOnClickListener(view ->
                onQuickAnswerClicked());

        this.activityCallBinding.ignoreButtonLayout.setOnClickListener(view ->
                onIgnoreCallClicked());

        setListenersForToolButtons();
        setListenersForOnHoldCallsLayout();
    }

    /**
     * Cuts the number at the first '@', so "1001@host" shows as "1001"; null, empty or '@'-free
     * values are shown as they are.
     */
    private void setPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("@")) {
            phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf("@"));
        }

        this.activityCallBinding.callerSubtitle.setText(phoneNumber);
    }

    /**
     * The two view groups are complementary: VISIBLE shows the video views and hides avatar, tool
     * buttons, title, subtitle and duration; any other value, GONE or INVISIBLE, hides the video
     * views and shows those audio views.
     */
    private void setVideoViewsVisibility(int videoViewsVisibility) {
        int callerNameAndDurationVisibility;

        if (videoViewsVisibility == View.VISIBLE) {
            callerNameAndDurationVisibility = View.GONE;
        } else {
            callerNameAndDurationVisibility = View.VISIBLE;
        }

        this.activityCallBinding.surfacePreviewVideo.setVisibility(videoViewsVisibility);
        this.activityCallBinding.surfaceIncomingVideo.setVisibility(videoViewsVisibility);
        this.activityCallBinding.topToolButtons.getRoot().setVisibility(videoViewsVisibility);
        this.activityCallBinding.bottomToolButtons.getRoot().setVisibility(videoViewsVisibility);
        this.activityCallBinding.callHeader.setVisibility(videoViewsVisibility);

        // if video surfaces are hidden, should render callerName, callerPhone, avatarCall and durationTextView
        this.activityCallBinding.avatarCall.setVisibility(callerNameAndDurationVisibility);
        this.activityCallBinding.toolButtons.getRoot().setVisibility(callerNameAndDurationVisibility);
        this.activityCallBinding.callerTitle.setVisibility(callerNameAndDurationVisibility);
        this.activityCallBinding.callerSubtitle.setVisibility(callerNameAndDurationVisibility);
        this.activityCallBinding.durationTextView.setVisibility(callerNameAndDurationVisibility);
    }

    /**
     * Shows the current call in the main area and, in the held-call row, the first active call
     * whose id differs from the current call. If none differs, the row stays hidden.
     */
    private void setViewForDoubleCallState() {
        this.activityCallBinding.linearLayoutCallInformation.clearAnimation();

        CallerInfo currentCallCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getCurrentCall());
        setCallerInfoView(currentCallCallerInfo);

        this.activityCallBinding.durationTextView.setVisibility(View.VISIBLE);
        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.GONE);
        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.callStatus.setVisibility(View.GONE);
        this.activityCallBinding.transferCallerLayout.getRoot().setVisibility(View.GONE);

        for (CallerInfo callerInfo : getService().getActiveCallerInfoList()) {
            if (callerInfo.getCallId() != getService().getCurrentCall().getId()) {
                this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.VISIBLE);
                this.activityCallBinding.layoutHoldedCallInformation.viewHoldedCallTitle.setText(callerInfo.getName());
                this.activityCallBinding.layoutHoldedCallInformation.viewHoldedCallTimeDuration.setText(R.string.call_on_hold);

                break;
            }
        }

        toggleVideoViews();
    }

    private void setViewForIncomingState() {
        CallerInfo currentCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getIncomingCall());
        setCallerInfoView(currentCallerInfo);

        this.activityCallBinding.durationTextView.setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.GONE);
        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.INVISIBLE);
        this.activityCallBinding.callStatus.setVisibility(View.INVISIBLE);

        this.activityCallBinding.linearLayoutCallButtons.setVisibility(View.VISIBLE);
        this.activityCallBinding.ignoreButtonLayout.setVisibility(View.VISIBLE);

        this.activityCallBinding.toolButtons.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setVisibility(View.GONE);
    }

    /**
     * The held-calls bar shows the count of held calls, for example "3 " followed by the
     * held-calls string for three held calls.
     */
    private void setViewForMultiCallState() {
        this.activityCallBinding.linearLayoutCallInformation.clearAnimation();

        CallerInfo currentCallCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getCurrentCall());
        setCallerInfoView(currentCallCallerInfo);

        this.activityCallBinding.durationTextView.setVisibility(View.VISIBLE);
        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.VISIBLE);
        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.callStatus.setVisibility(View.GONE);
        this.activityCallBinding.transferCallerLayout.getRoot().setVisibility(View.GONE);

        this.activityCallBinding.holdedCallsPicture.setImageResource(R.drawable.ic_pause_enabled);
        this.activityCallBinding.textHoldedCalls.setText(
                getService().getHoldedCallerInfoList().size() + " " + getResources().getString(R.string.holded_calls));

        toggleVideoViews();
    }

    /**
     * Runs on every refresh in ONE. When the current call carries a remote conference contact and
     * a conference account exists, video and transfer are disabled and the teleconference screen
     * is opened; a video call is also switched to audio.
     */
    private void setViewForOneCallState() {
        this.activityCallBinding.linearLayoutCallInformation.clearAnimation();

        CallerInfo currentCallCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getCurrentCall());
        setCallerInfoView(currentCallCallerInfo);

        this.activityCallBinding.durationTextView.setVisibility(View.VISIBLE);
        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.GONE);
        this.activityCallBinding.transferCallerLayout.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.INVISIBLE);
        this.activityCallBinding.callStatus.setVisibility(View.GONE);

        toggleVideoViews();

        final String conferenceUri = TransitionToTeleconferenceKt.getRemoteConferenceContact(getCurrentControlledCall());

        if (!conferenceUri.isEmpty() &&
                sipServiceConnection.isAvailable()&&
                sipServiceConnection.getSipService().isConferenceAccountExist()) {

            // disabling some tool buttons if current call is conference call
            this.activityCallBinding.toolButtons.buttonVideo.disable();
            this.activityCallBinding.toolButtons.buttonTransfer.disable();

            launchTeleconferenceActivity(conferenceUri);

            if (isVideoCall()) {
                setVisibilityVideoInterface(View.VISIBLE);
                onHideVideoClicked();
                updateAllViews();
            }
        } else {
            // otherwise enable these buttons
            this.activityCallBinding.toolButtons.buttonVideo.enable();
            this.activityCallBinding.toolButtons.buttonTransfer.enable();
        }
    }

    /**
     * The incoming caller takes the main area and the call already in progress moves to the small
     * row by name. The ignore button stays hidden because another call is active, and the video
     * views are hidden while the call rings.
     */
    private void setViewForOneIncomingCallState() {
        CallerInfo currentCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getIncomingCall());
        setCallerInfoView(currentCallerInfo);

        setVideoViewsVisibility(View.GONE);

        // hide the views of the current call while the incoming one is shown
        this.activityCallBinding.durationTextView.setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.GONE);
        this.activityCallBinding.toolButtons.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setVisibility(View.GONE);

        this.activityCallBinding.linearLayoutCallButtons.setVisibility(View.VISIBLE);
        this.activityCallBinding.ignoreButtonLayout.setVisibility(View.GONE);

        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.callStatus.setVisibility(View.GONE);

        CallerInfo currentOnIncomingCallCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getCurrentCall());
        this.activityCallBinding.currentOnIncomingCallerLayout.viewHoldedCallTitle.setText(currentOnIncomingCallCallerInfo.getName());
    }

    /**
     * The outgoing callee is shown with a connecting status and the tool buttons, without answer
     * controls.
     */
    private void setViewForOutgoingState() {
        CallerInfo outgoingCallerInfo =
                CallerInfoUtilsKt.toCallerInfo(getService().getOutgoingCall());
        setCallerInfoView(outgoingCallerInfo);

        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.GONE);
        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.INVISIBLE);
        this.activityCallBinding.callStatus.setVisibility(View.VISIBLE);
        this.activityCallBinding.callStatus.setContentDescription(getString(R.string.call_status_connecting));

        this.activityCallBinding.toolButtons.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.linearLayoutButtonQuickCallAnswer.setVisibility(View.GONE);
        this.activityCallBinding.linearLayoutCallButtons.setVisibility(View.GONE);
        this.activityCallBinding.ignoreButtonLayout.setVisibility(View.GONE);

        toggleVideoViews();

        // Must come after toggleVideoViews, because its audio branch makes the duration visible
        // again through setVideoViewsVisibility.
        this.activityCallBinding.durationTextView.setVisibility(View.GONE);
    }

    /**
     * The transfer target takes the main area and the held current call's name goes to the
     * transfer row. Conference and transfer are disabled. If the current call has vanished, the
     * view setter refreshes again instead of reading it.
     */
    private void setViewForTransferAnsweringState() {
        CallerInfo transferCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getTransferCall());
        setCallerInfoView(transferCallerInfo);

        this.activityCallBinding.durationTextView.setVisibility(View.VISIBLE);
        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.GONE);
        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.transferCallerLayout.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.callStatus.setVisibility(View.GONE);

        this.activityCallBinding.toolButtons.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.linearLayoutButtonQuickCallAnswer.setVisibility(View.GONE);
        this.activityCallBinding.linearLayoutCallButtons.setVisibility(View.GONE);
        this.activityCallBinding.ignoreButtonLayout.setVisibility(View.GONE);

        this.activityCallBinding.toolButtons.buttonConference.disable();
        this.activityCallBinding.toolButtons.buttonTransfer.disable();
        this.activityCallBinding.toolButtons.buttonVideo.deactivate();

        if (!getService().hasCurrentCall()) {
            Logger.d(TAG, "Current call not exist in CALL_ACTIVITY_STATE_TRANSFER_ANSWERING state, need updateAllView");
            updateAllViews();
            return;
        }
        final CallerInfo holdedCallCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getCurrentCall());
        this.activityCallBinding.transferCallerLayout.viewHoldedCallTitle.setText(holdedCallCallerInfo.getName());
    }

    /**
     * Shows the current call with the transfer controls and a "call transfer..." text; the
     * duration and the held-call rows stay hidden.
     */
    private void setViewForTransferBlindState() {
        CallerInfo currentCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getCurrentCall());
        setCallerInfoView(currentCallerInfo);

        this.activityCallBinding.durationTextView.setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.GONE);
        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.INVISIBLE);
        this.activityCallBinding.transferCallerLayout.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.callStatus.setVisibility(View.GONE);

        this.activityCallBinding.toolButtons.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.linearLayoutButtonQuickCallAnswer.setVisibility(View.GONE);
        this.activityCallBinding.linearLayoutCallButtons.setVisibility(View.GONE);
        this.activityCallBinding.ignoreButtonLayout.setVisibility(View.GONE);
        this.activityCallBinding.textHoldedCalls.setText(getString(R.string.call_transfer) + "...");

        toggleVideoViews();
    }

    /**
     * Video views are hidden and toggleVideoInterface runs again; because isVideoCall is false
     * while a transfer call exists, the audio goes to the earpiece unless Bluetooth is in use, the
     * auto-hide is cancelled and orientation tracking stops.
     */
    private void setViewForTransferRingingState() {
        CallerInfo transferCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getTransferCall());
        setCallerInfoView(transferCallerInfo);

        setVideoViewsVisibility(View.GONE);
        toggleVideoInterface();

        this.activityCallBinding.durationTextView.setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.GONE);
        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.transferCallerLayout.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.transferCallerButtonLayout.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.callStatus.setVisibility(View.GONE);

        this.activityCallBinding.toolButtons.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.toolButtons.buttonVideo.deactivate();
        this.activityCallBinding.ignoreButtonLayout.setVisibility(View.GONE);

        if (!getService().hasCurrentCall()) {
            Logger.d(TAG, "Current call not exist in CALL_ACTIVITY_STATE_TRANSFER_RINGING state, need updateAllView");
            updateAllViews();
            return;
        }

        final CallerInfo holdedCallCallerInfo = CallerInfoUtilsKt.toCallerInfo(getService().getCurrentCall());
        this.activityCallBinding.transferCallerLayout.viewHoldedCallTitle.setText(holdedCallCallerInfo.getName());
        this.activityCallBinding.transferCallerLayout.viewHoldedCallButton.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Shows or hides the video overlay. In DOUBLE the held-call row follows it, and in MULTI the
     * held-calls bar follows it, so taskHide hides them together.
     */
    final void setVisibilityVideoInterface(int visibility) {
        this.activityCallBinding.callHeader.setVisibility(visibility);
        this.activityCallBinding.topToolButtons.getRoot().setVisibility(visibility);
        this.activityCallBinding.bottomToolButtons.getRoot().setVisibility(visibility);

        switch (this.callActivityCurrentState) {
            case DOUBLE:
                this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(visibility);
                break;
            case MULTI:
                this.activityCallBinding.layoutHoldedCalls.setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // The speaker button stays activated while the dialog is open; onDialogPositiveClick and
        // onDialogNegativeClick deactivate it and enable it again.
        this.activityCallBinding.toolButtons.buttonSpeakerDevice.activate(true);

        SwitchAudioDeviceDialogFragment.newInstance(getAudioRouter().getCurrentRoute(),
                        getAudioRouter().isHeadsetRouteAvailable(),
                        !isVideoCall())
                .show(getSupportFragmentManager(), SwitchAudioDeviceDialogFragment.TAG);
    }

    /**
     * Asks for the camera permission. On a grant it creates the orientation listener, toggles
     * video on the current call, builds the video objects on the first video, applies the video
     * interface rules and refreshes. A denial changes nothing here.
     */
    private void showVideoWithPermission() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                createOrientationEventListener();

                if (sipServiceConnection.isAvailable() && getService().hasCurrentCall()) {
                    getService().getCurrentCall().toggleVideo();
                    // the video surfaces and the auto-hide task are built once, on the first video
                    if (isVideoCall() && incomingVideo == null) {
                        incomingVideo = new VideoCallIncoming(getService(), activityCallBinding.surfaceIncomingVideo);
                        previewVideo = new VideoCallPreview(getService(), activityCallBinding.surfacePreviewVideo);
                        activityCallBinding.surfaceIncomingVideo.setSurfaceTextureListener(incomingVideo);
                        activityCallBinding.surfaceIncomingVideo.setStateVideoListener(incomingVideo);
                        activityCallBinding.surfacePreviewVideo.setSurfaceTextureListener(previewVideo);
                        activityCallBinding.surfacePreviewVideo.setStateVideoListener(previewVideo);
                        taskHide = () -> {
                            // Hides the overlay only while the current call is still video and not
                            // on local hold.
                            if (getService().hasCurrentCall() && !getService().getCurrentCall().isLocalHold() && isVideoCall()) setVisibilityVideoInterface(View.INVISIBLE);
                        };
                    }
                    toggleVideoInterface();
                }

                updateAllViews();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // the denied message is shown by the permission dialog
            }
        };

        TedPermission.Builder tedPermission = new TedPermission.Builder();
        tedPermission.setPermissionListener(permissionlistener);
        tedPermission.setDeniedMessage(R.string.denied_camera_permission);
        tedPermission.setPermissions(Manifest.permission.CAMERA);
        tedPermission.setDeniedCloseButtonText(R.string.close);
        tedPermission.setGotoSettingButtonText(R.string.chats_go_to_settings);
        tedPermission.check();
    }

    /**
     * Makes the first active call other than the current one current, and opens the teleconference
     * screen if that call carries a remote conference contact. The method returns after that first
     * candidate; errors are logged and no refresh follows here. Without a service connection the
     * activity finishes.
     */
    private void swapHoldCurrentCalls() {
        if (this.sipServiceConnection.isAvailable()) {
            if (!getService().isRegistered()) {
                Logger.w(TAG, "swapHoldCurrentCalls SipService is unregistered");
                return;
            }
            for (CallerInfo callerInfo : getService().getActiveCallerInfoList()) {
                if (callerInfo.getCallId() != getService().getCurrentCall().getId()) {
                    try {
                        getService().setCurrentCallById(callerInfo.getCallId());
                        final String conferenceUri = TransitionToTeleconferenceKt.getRemoteConferenceContact(getService().getCurrentCall());

                        if (!conferenceUri.isEmpty() &&
                                getService().isConferenceAccountExist()) {

                            launchTeleconferenceActivity(conferenceUri);
                        }
                    } catch (Exception ex) {
                        Logger.e(TAG, "Call cannot be holded:", ex);
                    }

                    return;
                }
            }
        } else {
            Logger.e(TAG, "SipService is null");
            finish();
        }
    }

    /**
     * Toggles between speaker and earpiece, except that a video call on the speaker stays there.
     */
    private void switchClick() {
        if (!getAudioRouter().isCurrentlyRoutingAudioViaSpeaker()) {
            getAudioRouter().routeAudioViaSpeaker();
        } else if (!isVideoCall()) {
            getAudioRouter().routeAudioViaEarpiece();
        }
    }

    /**
     * Bluetooth is left alone; a video call is moved from earpiece to speaker, and an audio call
     * is always moved to the earpiece.
     */
    private void toggleAudioRouteForCall() {
        if (getAudioRouter().isCurrentlyRoutingAudioViaBluetooth()) return;

        if (isVideoCall()) {
            if (getAudioRouter().isCurrentlyRoutingAudioViaEarpiece()) {
                getAudioRouter().routeAudioViaSpeaker();
            }
        } else {
            getAudioRouter().routeAudioViaEarpiece();
        }
    }

    /**
     * Never schedules the hide while an incoming call rings; a false argument or a ringing call
     * cancels any pending hide.
     */
    private void toggleTaskHideInterface(boolean onTaskHideInterface) {
        if (onTaskHideInterface && !getService().hasIncomignCall()) {
            callActivityHandler.postDelayed(taskHide, DELAY_HIDE_INTERFACE);
        } else {
            callActivityHandler.removeCallbacks(taskHide);
        }
    }

    /**
     * Audio route, auto-hide timer and orientation tracking all follow whether the current call is
     * video. Orientation is tracked only once createOrientationEventListener has run.
     */
    final void toggleVideoInterface() {
        toggleAudioRouteForCall();
        // The auto-hide timer runs only for a video call; for an audio call the pending hide is
        // cancelled.
        toggleTaskHideInterface(isVideoCall());

        // turn on the orientation change listener only on a video call
        if (this.orientationEventListener != null) {
            this.orientationEventListener.toggleOrientationEventListener(isVideoCall());
        }
    }

    /**
     * A video call on local hold keeps its overlay but hides both surfaces; an audio call disables
     * the video buttons and shows the audio layout.
     */
    private void toggleVideoViews() {
        if (isVideoCall()) {
            setVideoViewsVisibility(View.VISIBLE);

            if (getService().getCurrentCall().isLocalHold()) {
                this.activityCallBinding.surfaceIncomingVideo.setVisibility(View.GONE);
                this.activityCallBinding.surfacePreviewVideo.setVisibility(View.GONE);
            } else {
                this.activityCallBinding.surfaceIncomingVideo.setVisibility(View.VISIBLE);
                this.activityCallBinding.surfacePreviewVideo.setVisibility(View.VISIBLE);
            }
        } else {
            disableToolButtonsVideo();
            setVideoViewsVisibility(View.GONE);
        }
    }

    private void tryToChangeCurrentCall(Intent intent) {
        try {
            if (intent != null) {
                // -1 stands for a missing extra; the switch happens only with a valid id and a
                // registered account, and errors are logged.
                int holdedCallId = intent.getIntExtra("callId", -1);

                if (holdedCallId != -1 && getService().isRegistered()) {
                    getService().setCurrentCallById(holdedCallId);
                }
            }
        } catch (Exception error) {
            Logger.e(TAG, "Trying change current call, error:", error);
        }
    }

    private void tryToMakeCall(Intent intent) {
        try {
            // Places a call to the "number" extra, as video when the "video" extra is true; an
            // empty number does nothing.
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("number"))) {
                getService().makeCall(intent.getStringExtra("number"), intent.getBooleanExtra("video", false));
            }
        } catch (Exception error) {
            Logger.e(TAG, "Trying to make a call, error:", error);
        }
    }

    private void tryToSendDtmf(String digits) {
        try {
            // Digits are dropped while the hold button is activated, which checkIsLocalHold does
            // for a call on local hold; a failure shows a toast.
            if (!this.activityCallBinding.toolButtons.buttonHold.isActivated()) {
                getCurrentControlledCall().sendDTMF(digits);
            }
        } catch (Exception error) {
            error.printStackTrace();
            Toast.makeText(this, getString(R.string.dtmf_service_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The earpiece and headset routes show the plain speaker icon deactivated, and the speaker
     * route shows it activated. ROUTE_BT and the *_BT_CONNECTED routes show the arrow that opens a
     * device list. Any other value leaves the button as it was.
     */
    private void updateImageAudioDevice() {
        ToolButton button = this.activityCallBinding.toolButtons.buttonSpeakerDevice;
        switch (getAudioRouter().getCurrentRoute()) {
            case AudioRouter.ROUTE_EARPIECE:
            case AudioRouter.ROUTE_HEADSET:
                button.setImageResource(R.drawable.button_speaker);
                this.activityCallBinding.toolButtons.buttonSpeakerDevice.deactivate();
                button.setRightArrowVisibility(View.GONE);
                break;

            case AudioRouter.ROUTE_SPEAKER:
                button.setImageResource(R.drawable.button_speaker);
                this.activityCallBinding.toolButtons.buttonSpeakerDevice.activate();
                button.setRightArrowVisibility(View.GONE);
                break;
            case AudioRouter.ROUTE_BT:
                button.setImageResource(R.drawable.ic_device_selection);
                button.setRightArrowVisibility(View.VISIBLE);
                break;
            case AudioRouter.ROUTE_SPEAKER_BT_CONNECTED:
                button.setImageResource(R.drawable.button_speaker);
                button.setRightArrowVisibility(View.VISIBLE);
                break;
            case AudioRouter.ROUTE_EARPIECE_BT_CONNECTED:
                button.setImageResource(R.drawable.earpiece_list);
                button.setRightArrowVisibility(View.VISIBLE);
                break;
            case AudioRouter.ROUTE_HEADSET_BT_CONNECTED:
                button.setImageResource(R.drawable.headset_list);
                button.setRightArrowVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The earpiece, speaker, headset and ROUTE_SPEAKER_BT_CONNECTED routes share the speaker icon.
     * Any value not listed, including ROUTE_EARPIECE_BT_CONNECTED, leaves the image unchanged.
     */
    private void updateImageAudioDeviceVideo() {
        final ImageView imageSpeakerDeviceVideo = this.activityCallBinding.imageSpeakerDeviceVideo;
        final int currentRoute = getAudioRouter().getCurrentRoute();

        switch (currentRoute) {
            case AudioRouter.ROUTE_EARPIECE:
            case AudioRouter.ROUTE_SPEAKER:
            case AudioRouter.ROUTE_HEADSET:
            case AudioRouter.ROUTE_SPEAKER_BT_CONNECTED:
                imageSpeakerDeviceVideo.setImageResource(R.drawable.ic_switch_speaker_device);
                imageSpeakerDeviceVideo.setContentDescription(getString(R.string.deactivate_button));

                break;
            case AudioRouter.ROUTE_HEADSET_BT_CONNECTED:
                imageSpeakerDeviceVideo.setImageResource(R.drawable.ic_headset_device);
                imageSpeakerDeviceVideo.setContentDescription(getString(R.string.deactivate_wired_headset_button));
                break;

            case AudioRouter.ROUTE_BT:
                imageSpeakerDeviceVideo.setImageResource(R.drawable.ic_bluetooth_earphone_device);
                imageSpeakerDeviceVideo.setContentDescription(getString(R.string.deactivate_bluetooth_button));
                break;
        }
    }

    /**
     * Mute state is shown on both the audio and the video mute button.
     */
    private void updateOnMuteButton(boolean isMicrophoneMuted) {
        if (isMicrophoneMuted) {
            this.activityCallBinding.bottomToolButtons.buttonMuteVideo.activate();
            this.activityCallBinding.toolButtons.buttonMute.activate();
        } else {
            this.activityCallBinding.toolButtons.buttonMute.deactivate();
            this.activityCallBinding.bottomToolButtons.buttonMuteVideo.deactivate();
        }
    }

    private void updateOnMuteCameraButton(boolean isPreviewVideoMute) {
        if (isPreviewVideoMute) {
            this.activityCallBinding.bottomToolButtons.cameraMute.activate();
        } else {
            this.activityCallBinding.bottomToolButtons.cameraMute.deactivate();
        }
    }

    private void updateOrientation(int orientation) {
        // The service first corrects the capture orientation, then both surfaces are given the
        // same orientation.
        VideoUtilKt.correctOrientation(getService(), orientation, TAG);
        this.activityCallBinding.surfacePreviewVideo.setOrientation(orientation);
        this.activityCallBinding.surfaceIncomingVideo.setOrientation(orientation);
    }

    /**
     * Called on each interaction during a video call: shows the overlay and restarts the 8-second
     * hide timer from now.
     */
    final void updateTaskHide() {
        setVisibilityVideoInterface(View.VISIBLE);
        callActivityHandler.removeCallbacks(taskHide);
        callActivityHandler.postDelayed(taskHide, DELAY_HIDE_INTERFACE);
    }

    /**
     * Callers must ensure both video objects exist; onCallMediaInitComplete checks this before
     * calling.
     */
    private void updateVideoViews() {
        incomingVideo.updateVideoView();
        previewVideo.updateVideoView();
    }

    public void answerCallButtonsAnimationStart() {
        // Offsets 10, 5 and 0 ms on the hangup side and 10, 50 and 0 ms on the pickup side set the
        // order in which the arrows pulse.
        this.activityCallBinding.buttonHangupArrow.startAnimation(getFadingAnimation(10));
        this.activityCallBinding.buttonHangupArrowSecond.startAnimation(getFadingAnimation(5));
        this.activityCallBinding.buttonHangupArrowThird.startAnimation(getFadingAnimation(0));
        this.activityCallBinding.buttonPickupArrow.startAnimation(getFadingAnimation(10));
        this.activityCallBinding.buttonPickupArrowSecond.startAnimation(getFadingAnimation(50));
        this.activityCallBinding.buttonPickupArrowThird.startAnimation(getFadingAnimation(0));
    }

    /**
     * Also clears the animations on the pickup and hangup buttons themselves, which is where
     * setCallButtonsAnimations would run.
     */
    public void answerCallButtonsAnimationStop() {
        this.activityCallBinding.buttonHangupArrow.clearAnimation();
        this.activityCallBinding.buttonHangupArrowSecond.clearAnimation();
        this.activityCallBinding.buttonHangupArrowThird.clearAnimation();
        this.activityCallBinding.buttonPickupArrow.clearAnimation();
        this.activityCallBinding.buttonPickupArrowSecond.clearAnimation();
        this.activityCallBinding.buttonPickupArrowThird.clearAnimation();
        this.activityCallBinding.buttonPickup.clearAnimation();
        this.activityCallBinding.buttonHangup.clearAnimation();
    }

    /**
     * Runs from onStart, after the service connects and on return from the teleconference screen.
     * Unless an app restart is needed, it clears the conference focus of the active account and
     * keeps an existing conference call on local hold.
     */
    public void checkConferenceCallExist() {
        if (this.sipServiceConnection.isAvailable()) {
            if (!BaseActivity.checkNeedRestartApp(getService().getActiveSipAccount(), this)) {
                // release the conference focus of the active account
                getService().getActiveSipAccount().setConferenceFocused(false);
                if (getService().hasConferenceCall()) {
                    // keep the conference call on hold
                    getService().getConferenceCall().setLocalHold(true);
                }
            }
        } else {
            Logger.e(TAG, "checkConferenceCallExist(), sipServiceConnection is not available");
        }
    }

    /**
     * Returns when a finish is pending, a status is already shown or the queue is empty. Otherwise
     * it shows the status for 2 seconds, then restores the dialer, drops the queue head and
     * refreshes; that refresh shows the next entry, so two calls that end together are each shown
     * for 2 seconds in turn.
     */
    public void displayCallLogStatus(EndCallInfo endCallInfo) {
        if (isDelayedFinish ||
                isCallLogDisplaying ||
                endCallInfoList.size() == 0) {
            return;
        }

        this.isCallLogDisplaying = true;

        Logger.i(TAG, "An active call termination message was received.");

        showCallEndStatus(endCallInfo);

        callActivityHandler.postDelayed(() -> {
            // A zero-to-zero alpha animation is assigned to the status view before it is hidden.
            this.activityCallBinding.callStatus.setAnimation(new AlphaAnimation(0, 0));
            this.activityCallBinding.callStatus.setVisibility(View.GONE);
            this.activityCallBinding.dialer.setVisibility(View.VISIBLE);

            this.activityCallBinding.linearLayoutButtonQuickCallAnswer.setVisibility(View.GONE);
            this.activityCallBinding.linearLayoutCallButtons.setVisibility(View.GONE);

            isCallLogDisplaying = false;
            endCallInfoList.remove(0);
            updateAllViews();
        }, CALL_STATUS_DISPLAY_TIME);
    }

    @Override
    public void finish() {
        if (sipServiceConnection.isAvailable()) {
            if (getService().hasCurrentCall()) {
                throw new RuntimeException("CallActivity should be finished, but there is an current call in the account");
            }
        }

        super.finish();
    }

    @Override
    public void onAccountRegistrationChange() {
        Logger.i(TAG, "onAcoountRegistrationChange");
        updateAllViews();
    }

    /**
     * Handles results of the started activities.
     *
     * @param requestCode 7 contact picked for call transfer,
     *                    8 contact picked for a new outgoing call,
     *                    9 held call picked,
     *                    18 return from the teleconference
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Logger.i(TAG, "onActivityResult requestCode:" + requestCode +
                " resultCode:" + resultCode);

        // Without a service the activity finishes and the result is ignored.
        if (!sipServiceConnection.isAvailable()) {
            Logger.e(TAG, "onActivityResult, service is null error");
            finish();
            return;
        }

        // With no calls left a finish is requested, but the request code is still handled and the
        // screen refreshed below.
        if (!getService().hasCommonCalls()) {
            finish();
        }

        // The dialer is collapsed whatever screen returned.
        this.activityCallBinding.dialer.deploy(false);
        switch (requestCode) {
            case ActivityCode.HOLDED_CALLS_ACTIVITY_CODE:
                if (resultCode == RESULT_OK) {
                    tryToChangeCurrentCall(intent);
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) { // code after call transfer
                    String number = intent.getStringExtra("number");
                    Logger.i(TAG, "Transfer to number: " + number);
                    // A picked number becomes the transfer target, which yields a transfer call in
                    // the service.
                    getService().makeTransferCall(number);
                } else if (getService().isRegistered()) {
                    if (getService().hasCurrentCall()) {
                        // a cancelled pick takes the current call off hold
                        if (resultCode == RESULT_CANCELED) {
                            getService().getCurrentCall().setLocalHold(false);
                        }
                    }
                }
                break;
            case 8:
                if (resultCode == RESULT_OK) {
                    tryToMakeCall(intent);
                }
                break;
            // Back from the teleconference: the conference call is held again, and on cancel
            // without a conference call the controlled call is held and a failure toast is shown.
            case ActivityCode.CONFERENCE_ACTIVITY_CODE:
                checkConferenceCallExist();

                // the conference could not be organized
                if (resultCode == RESULT_CANCELED) {
                    if (sipServiceConnection.isAvailable()) {
                        if (!getService().hasConferenceCall()) {
                            if (getService().hasCommonCalls()) {
                                getCurrentControlledCall().setLocalHold(true);
                            }
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_organize_a_conference), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        }

        // The refresh may touch calls that changed meanwhile, so an error here is only logged.
        try {
            updateAllViews();
        } catch (Exception opt) {
            Logger.e(TAG, "Try unhold current call error:", opt);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.i(TAG, "onBackPressed");

        this.editableQuickAnswerMessageDialog.dismiss();
        this.activityCallBinding.dialer.deploy(false);

        if (this.callActivityCurrentState == State.INCOMING)
            onIgnoreCallClicked();
    }

    @Override
    public void onCallConnected() {
        Logger.d(TAG, "onCallConnected " + type);

        // Collapses the dialer so the connected call's layout is visible.
        this.activityCallBinding.dialer.deploy(false);
        updateAllViews();
    }

    @Override
    public void onCallDisconnected() {
        // The base class runs its own handling before the screen is refreshed.
        super.onCallDisconnected();
        updateAllViews();
    }

    @Override
    public void onCallDisplayNameChanged() {
        Logger.i(TAG, "onCallDisplayNameChanged");
        try {
            if (this.sipServiceConnection.isAvailable() &&
                    getService().hasCommonCalls()) {
                updateAllViews();
            }
        } catch (Exception error) {
            Logger.e(TAG, "Exception when try change call displayname:", error);
        }
    }

    @Override
    public void onCallDurationUpdate(long time) {
        super.onCallDurationUpdate(time);

        this.activityCallBinding.durationTextView.setText(DateUtils.formatElapsedTime(time));
        this.activityCallBinding.topToolButtons.durationTextViewVideo.setText(DateUtils.formatElapsedTime(time));

        if (!sipServiceConnection.isAvailable()) {
            return;
        }
        // While an incoming call rings beside exactly one other active call, that call's own
        // duration goes into the small row, looked up by the current call's id.
        if (getService().hasIncomignCall() && getService().getNumberOfActiveCommonCalls() == 2) {
            for (CallerInfo callerInfo : getService().getActiveCallerInfoList()) {
                if (callerInfo.getCallId() == getService().getCurrentCall().getId()) {
                    this.activityCallBinding.currentOnIncomingCallerLayout.viewHoldedCallTimeDuration.setText(DateUtils.formatElapsedTime(callerInfo.getCallDurationSeconds()));
                    break;
                }
            }
        }
    }

    @Override
    public void onCallIncomingRinging() {
        this.activityCallBinding.dialer.deploy(false);

        // The notification is refreshed only while this screen is resumed.
        if (this.isActive) {
            getService().getNotificationDisplayManager().showIncomingCallNotification(3, false);
        }

        updateAllViews();
    }

    @Override
    public void onCallMediaInitComplete() {
        Logger.i(TAG, "onCallMediaInitCompleet");

        // Video surfaces are updated only for a video current call whose video objects exist.
        if (getService().hasCurrentCall() && getService().getCurrentCall().isVideoCall()
                && incomingVideo != null && previewVideo != null) {
            updateVideoViews();
        }

        updateAllViews();
    }

    @Override
    public void onCallRingingOut() {
        Logger.i(TAG, "onCallRingingOut");
    }

    @Override
    public void onCallStatusChanged(String status, String id) {
        super.onCallStatusChanged(status, id);
        Logger.d(TAG, "onCallStatusChanged status:" + status +
                " type:" + type + " id:" + id);
    }

    @Override
    public void onCallTransferStatus(int statusCode, String statusReason) {
        updateAllViews();
    }

    public void onCameraMuteClicked() {
        if (this.sipServiceConnection.isAvailable() &&
                getService().hasCurrentCall() &&
                getService().getCurrentCall().isVideoCall()) {
            updateTaskHide();

            // toggleMute returns the camera's new mute state, which the button then shows.
            boolean isPreviewVideoMute = previewVideo.toggleMute();
            this.activityCallBinding.bottomToolButtons.cameraMute.activate(isPreviewVideoMute);
        }
    }

    public void onChangeCameraClicked() {
        if (this.sipServiceConnection.isAvailable() &&
                getService().hasCurrentCall() &&
                getService().getCurrentCall().isVideoCall()) {

            // changeCamera returns true when the front camera is now in use; the button is
            // activated for the rear camera and its description names the camera.
            boolean isFrontal = getService().getCurrentCall().changeCamera();
            this.activityCallBinding.bottomToolButtons.changeCamera.activate(!isFrontal);

            if (isFrontal) {
                this.activityCallBinding.bottomToolButtons.changeCamera
                        .setContentDescription(getString(R.string.frontal_camera));
            } else {
                this.activityCallBinding.bottomToolButtons.changeCamera
                        .setContentDescription(getString(R.string.rear_camera));
            }

            if (isVideoCall()) {
                updateTaskHide();
            }

            updateAllViews();
        }
    }

    @Override
    public void onChangeCurrentCall() {
        // The audio route is adjusted for the new current call before the refresh; a video call
        // moves off the earpiece.
        setAudioRouteForCall();
        updateAllViews();
    }

    /**
     * Opens the conference flow only for a current call with a conference account present; the
     * tool button is disabled after every refresh, so the popup item is the usual way in.
     */
    public void onConferenceClicked() {
        if (this.sipServiceConnection.isAvailable() && getService().hasCurrentCall()) {

            if (this.sipServiceConnection.getSipService().isConferenceAccountExist()) {
                launchConferenceActivity();
            }
        }
    }

    public void onContactsClicked() {
        // hold the current call before picking a contact for a new call
        getCurrentControlledCall().setLocalHold(true);

        this.activityCallBinding.surfaceIncomingVideo.setVisibility(View.GONE);

        launchCallLogActivityToMakeCall();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the binding must exist before any view helper, endCallInfoList before any
        // refresh and popupMore before updateButtons; service-dependent setup waits for
        // onSipServiceConnected.
        super.onCreate(savedInstanceState);

        Logger.i(TAG, "onCreate");

        setContentView(R.layout.activity_call);
        this.activityCallBinding = ActivityCallBinding.inflate(getLayoutInflater());
        View view = this.activityCallBinding.getRoot();
        setContentView(view);

        this.callActivityHandler = new Handler(Looper.getMainLooper());

        this.type = getIntent().getType();

        initDialer();

        createEditableQuickAnswerMessageDialog();

        this.endCallInfoList = new ArrayList<>();

        // set listeners for data buttons
        setOnClickListeners();

        // create and setup popup menu
        createPopupWindowUnderButton(getLayoutInflater().inflate(R.layout.more_popup_window_menu, null));

        // The base class shows its return-to-conference text through this view.
        this.transitionToConference = findViewById(R.id.text_view_return_to_conference_in_call);

        this.activityCallBinding.bottomToolButtons.changeCamera
                .setContentDescription(getString(R.string.frontal_camera));

        // check and request the nearby devices permission
        checkPermission();

        // Each state change of the speaker button is handed to onStateChanged, which sets its
        // accessibility description from the audio route.
        this.activityCallBinding.toolButtons.buttonSpeakerDevice.setOnStateChangedListener(this);
    }

    // Hangs up the other call while an incoming call is shown
    public void onCurrentHoldCallButtonClicked() {
        if (isNotAvailableCall()) {
            delayedFinish(new EndCallInfo("", "", "Temporarily Unavailable"));
            return;
        }

        // hang up the call that is not the incoming one
        for (CallerInfo callerInfo : getService().getActiveCallerInfoList()) {
            if (callerInfo.getCallId() != getService().getIncomingCall().getId()) {
                getService().getCallForId(callerInfo.getCallId()).hangUpCall();
                break;
            }
        }

        updateAllViews();
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDialogClick() {
        if (isVideoCall()) {
            updateTaskHide();
        }
    }

    @Override
    public void onDialogNegativeClick() {
        this.activityCallBinding.toolButtons.buttonSpeakerDevice.activate(false);
        this.activityCallBinding.toolButtons.buttonSpeakerDevice.enable(true);
    }

    @Override
    public void onDialogPositiveClick(int checkedAudioDeviceIndex) {
        // The checked index is passed to the audio router as the route to switch to.
        getAudioRouter().switchRoute(checkedAudioDeviceIndex);

        this.activityCallBinding.toolButtons.buttonSpeakerDevice.activate(false);
        this.activityCallBinding.toolButtons.buttonSpeakerDevice.enable(true);
    }

    /**
     * Opens or closes the dialer: a held call gets the make-call dialer and an active call the
     * DTMF dialer. Nothing happens without calls or registration.
     */
    public void onDtmfClicked() {
        if (isNotAvailableCall()) {
            return;
        }

        if (!(getService().isRegistered())) {
            Logger.w(TAG, "onDtmfClicked SipService is unregistered");
            return;
        }

        Logger.i(TAG, "onHoldClicked");

        if (getCurrentControlledCall().isLocalHold()) {// if call is currently on hold
            setDialerType(DIALER_HOLD);
        } else { // otherwise allow DTMF
            setDialerType(DIALER_DTMF);
        }

        if (isVideoCall()) {
            updateTaskHide();
        }

        this.activityCallBinding.dialer.toggleDeploy();

        Logger.i(TAG, "onDtmfClicked");
    }

    public void onHangupClicked() {
        // With more than one active call, a "Local hang up" status is queued so the screen shows
        // which call ended before showing the remaining one.
        if (this.sipServiceConnection.isAvailable() &&
                getService().hasCommonCalls() &&
                getService().getNumberOfActiveCommonCalls() > 1) {

            CallerInfo callerInfo = CallerInfoUtilsKt.toCallerInfo(getCurrentControlledCall());
            EndCallInfo endCallInfo = new EndCallInfo(callerInfo.getName(),
                    CallerInfoUtilsKt.getPhoneNumber(callerInfo), "Local hang up");
            this.endCallInfoList.add(endCallInfo);
        }

        declineCall();

        updateAllViews();
    }

    /**
     * Toggles local hold on the controlled call. Putting it on hold opens the make-call dialer and
     * resuming collapses the DTMF dialer; a video call also hides or shows its surfaces and
     * restarts the hide timer.
     */
    public void onHoldClicked() {
        if (isNotAvailableCall()) {
            return;
        }

        if (!(getService().isRegistered())) {
            Logger.w(TAG, "onHoldClicked SipService is unregistered");
            return;
        }

        try {
            Logger.i(TAG, "onHoldClicked");

            SipCall call = getCurrentControlledCall();

            // Only resuming is blocked while another app uses the microphone; putting a call on
            // hold is always allowed.
            if (getService().getAudioRouter().hasTooMuchActiveRecordingsConfigurations() && call.isLocalHold()) {
                Toast.makeText(CallActivity.this, R.string.another_app_is_already_using_the_microphone, Toast.LENGTH_LONG).show();
                return;
            }

            call.setLocalHold(!call.isLocalHold());

            if (call.isLocalHold()) {
                setDialerType(DIALER_HOLD);
                this.activityCallBinding.dialer.deploy(true);
            } else {
                setDialerType(DIALER_DTMF);
                this.activityCallBinding.dialer.deploy(false);
            }

            this.activityCallBinding.dialer.setNumber("");

            if (call.isVideoCall()) {
                if (call.isLocalHold()) {
                    this.activityCallBinding.surfaceIncomingVideo.setVisibility(View.GONE);
                    this.activityCallBinding.surfacePreviewVideo.setVisibility(View.GONE);
                } else {
                    this.activityCallBinding.surfaceIncomingVideo.setVisibility(View.VISIBLE);
                    this.activityCallBinding.surfacePreviewVideo.setVisibility(View.VISIBLE);
                }

                updateTaskHide();
            }

            updateAllViews();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    // Hangs up the held call
    public void onHoldedCallButtonClicked() {
        if (isNotAvailableCall()) {
            delayedFinish(new EndCallInfo("", "", "Temporarily Unavailable"));
            return;
        }

        // hang up holded call
        for (CallerInfo callerInfo : getService().getActiveCallerInfoList()) {
            if (callerInfo.getCallId() != getService().getCurrentCall().getId()) {
                getService().getCallForId(callerInfo.getCallId()).hangUpCall();
                break;
            }
        }

        updateAllViews();
    }

    public void onHoldedCallerClicked(View view) {
        // The video surfaces are hidden before the swap, so the outgoing call's video is not shown
        // over the other call.
        if (isVideoCall()) {
            this.activityCallBinding.surfaceIncomingVideo.setVisibility(View.GONE);
            this.activityCallBinding.surfacePreviewVideo.setVisibility(View.GONE);
            setVisibilityVideoInterface(View.VISIBLE);
        }

        swapHoldCurrentCalls();
    }

    public void onHoldedCallsClicked() {
        if (this.sipServiceConnection.isAvailable()) {
            // Opening the held-calls list is refused while a transfer call exists.
            if (!getService().hasTransferCall()) {
                if (isVideoCall()) {
                    this.activityCallBinding.surfaceIncomingVideo.setVisibility(View.GONE);
                    this.activityCallBinding.surfacePreviewVideo.setVisibility(View.GONE);
                    setVisibilityVideoInterface(View.VISIBLE);
                }

                launchHoldedCallsActivity();
            }
        }
    }

    public void onIgnoreCallClicked() {
        // The service ignores the incoming call and the activity finishes.
        getService().ignoreIncomingCall();
        finish();
    }

    public void onMoreClicked(View view) {
        Logger.i(TAG, "onMoreClicked");
        // Acts as a toggle: a second tap dismisses the menu, whose dismiss listener deactivates
        // the button again.
        if (this.popupMore.isShowing()) {
            this.popupMore.dismiss();
        } else {
            this.activityCallBinding.topToolButtons.buttonMoreVideo.activate();

            if (isVideoCall()) {
                updateTaskHide();
            }

            this.popupMore.showMenu(view);
        }
    }

    public void onMuteClicked() {
        if (isNotAvailableCall()) {
            return;
        }

        if (!(getService().isRegistered())) {
            Logger.w(TAG, "onMuteClicked SipService is unregistered");
            return;
        }

        try {
            Logger.i(TAG, "onMuteClicked");
            SipCall currentCall = getCurrentControlledCall();
            // Both mute buttons show the state read back from the call after the toggle, not the
            // state assumed from the tap.
            currentCall.toggleMute();

            this.activityCallBinding.toolButtons.buttonMute.activate(currentCall.isMicrophoneMuted());
            this.activityCallBinding.bottomToolButtons.buttonMuteVideo.activate(currentCall.isMicrophoneMuted());

            if (isVideoCall()) {
                updateTaskHide();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i(TAG, "onNewIntent");

        // Each extra is handled on its own; a finish request does not stop the answer, dialog and
        // notification steps below.
        if (intent.getBooleanExtra("finish", false)) {
            finish();
        }

        if (intent.getBooleanExtra(ANSWER_INCOMING_CALL, false)) {
            SipService.Companion.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.ANSWER_INCOMING_CALL");
        }

        if (intent.getBooleanExtra(CUSTOM_QUICK_ANSWER_CALL_MESSAGE, false)) {
            this.editableQuickAnswerMessageDialog.show();
        }

        if (sipServiceConnection.isAvailable()) {
            getService().getNotificationDisplayManager().showIncomingCallNotification(3, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The receiver is unregistered, so end-of-call broadcasts sent while paused are not
        // queued.
        mBroadcastReceiverManager.unregisterReceiver(this.activeCallEndReceiver);
        this.isActive = false;
    }

    /**
     * A conference contact on the incoming call opens the teleconference screen. A transfer call
     * is completed, semi-attended when still unanswered and attended otherwise. With no calls a
     * placeholder status is shown and the screen finishes; otherwise the answer action is sent.
     */
    public void onPickupClicked() {
        if (this.sipServiceConnection.isAvailable()) {
            final String conferenceUri = TransitionToTeleconferenceKt.getRemoteConferenceContact(
                    this.sipServiceConnection.getSipService().getIncomingCall());
            if (!conferenceUri.isEmpty() &&
                    this.sipServiceConnection.getSipService().isConferenceAccountExist()) {

                launchTeleconferenceActivity(conferenceUri);
            }

            if (getService().hasTransferCall()) {
                final SipCall transferCall = getService().getTransferCall();

                if (transferCall.isOutgoingNotAnsweredCall()) {
                    getService().transferCallSemiAttended(transferCall.getRemoteUri());
                } else {
                    getService().transferCallAttended();
                }
            } else if (isNotAvailableCall()) {
                delayedFinish(new EndCallInfo("", "", "Temporarily Unavailable"));
                return;
            }

            SipService.Companion.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.ANSWER_INCOMING_CALL");
        }
    }

    public void onQuickAnswerClicked() {
        // Custom dialog with a transparent window background; each of the four preset texts
        // declines the call with that text, and the "new" item opens the editable dialog.
        Dialog quickCallAnswerDialog = new Dialog(CallActivity.this);
        quickCallAnswerDialog.setContentView(R.layout.dialog_quick_call_answer);

        Window window = quickCallAnswerDialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        quickCallAnswerDialog.show();

        quickCallAnswerDialog.findViewById(R.id.quick_call_answer_btn_cancel).setOnClickListener(v -> quickCallAnswerDialog.dismiss());

        TextView quickAnswerMessage1 = quickCallAnswerDialog.findViewById(R.id.quick_call_answer_message_text_first);
        TextView quickAnswerMessage2 = quickCallAnswerDialog.findViewById(R.id.quick_call_answer_message_text_second);
        TextView quickAnswerMessage3 = quickCallAnswerDialog.findViewById(R.id.quick_call_answer_message_text_third);
        TextView quickAnswerMessage4 = quickCallAnswerDialog.findViewById(R.id.quick_call_answer_message_text_fourth);

        quickAnswerMessage1.setOnClickListener(v -> onQuickCallAnswerMessageTextClicked(quickCallAnswerDialog, quickAnswerMessage1.getText().toString()));
        quickAnswerMessage2.setOnClickListener(v -> onQuickCallAnswerMessageTextClicked(quickCallAnswerDialog, quickAnswerMessage2.getText().toString()));
        quickAnswerMessage3.setOnClickListener(v -> onQuickCallAnswerMessageTextClicked(quickCallAnswerDialog, quickAnswerMessage3.getText().toString()));
        quickAnswerMessage4.setOnClickListener(v -> onQuickCallAnswerMessageTextClicked(quickCallAnswerDialog, quickAnswerMessage4.getText().toString()));

        quickCallAnswerDialog.findViewById(R.id.quick_call_answer_message_text_new)
                .setOnClickListener(v -> onQuickCallAnswerMessageTextNewClicked());
    }

    public void onQuickCallAnswerMessageTextClicked(Dialog quickCallAnswerDialog, String textMessage) {
        quickCallAnswerDialog.dismiss();
        declineCallWithMessage(textMessage);
        // The snackbar names the incoming caller, read from the service after the decline request
        // has been sent.
        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.message_has_been_sent_to_the_number) +
                " " + CallerInfoUtilsKt.toCallerInfo(getService().getIncomingCall()).getName(), Snackbar.LENGTH_SHORT).show();
    }

    public void onQuickCallAnswerMessageTextNewClicked() {
        // Unregistered, declineCallWithMessage takes its decline-without-network path, so the
        // empty text is never sent.
        if (getService().isRegistered()) {
            editableQuickAnswerMessageDialog.show();
        } else {
            declineCallWithMessage("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no calls left, a disconnect more than 2 seconds old finishes at once; a newer one
        // shows the last status and finishes 2 seconds later. In both cases the receiver is not
        // registered and isActive stays false.
        if (this.sipServiceConnection.isAvailable() && !(getService().hasCommonCalls())) {
            if (System.currentTimeMillis() - this.sipServiceConnection.getSipService().getLastCallDisconnectTime() > CALL_STATUS_DISPLAY_TIME) {
                finish();
            } else {
                delayedFinish(getService().getLastEndCallInfo());
            }
            return;
        }

        mBroadcastReceiverManager.registerReceiverViaLocalBroadcastManager(this.activeCallEndReceiver,
                "org.cyberix.android.app.ip_phone.ACTIVE_CALL_STATUS");

        if (this.sipServiceConnection.isAvailable()) {
            updateAllViews();
        }

        this.isActive = true;
    }

    @Override
    public void onServiceStopped() {
        Logger.i(TAG, "onServiceStopped");

        // A placeholder status is shown before finishing, since the service is gone.
        delayedFinish(new EndCallInfo("", "", "Temporarily Unavailable"));
    }

    public void onShowVideoClicked() {
        // The refresh runs even when the service or the current call is missing.
        if (this.sipServiceConnection.isAvailable() && getService().hasCurrentCall()) {
            showVideoWithPermission();
        }

        updateAllViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSipServiceConnected(SipService sipService) {
        super.onSipServiceConnected(sipService);

        Logger.i(TAG, "sipServiceHasConnected");

        // When the app must restart, no listener, notification or answer handling is set up.
        if (BaseActivity.checkNeedRestartApp(sipService.getActiveSipAccount(), this)) return;

        // swiping to one side hangs up, to the other side picks up
        this.activityCallBinding.swiperButton.setOnTouchListener(
                new AnswerCallSwipeListener(ANSWER_BUTTON_TRANSLATION_LENGTH, this.activityCallBinding.hangupArrowLayout,
                        this.activityCallBinding.pickupArrowLayout, sipService,
                        this::onHangupClicked,
                        this::onPickupClicked
                ));


        // The notification matches the current situation: incoming call first, otherwise an
        // outgoing call in progress.
        if (getService().hasIncomignCall()) {
            getService().getNotificationDisplayManager().showIncomingCallNotification(3, false);
        } else if (getService().hasOutgoingCall()) {
            getService().getNotificationDisplayManager().showCallInProgressNotification();
        }

        if (getIntent().getBooleanExtra(ANSWER_INCOMING_CALL, false)) {
            onPickupClicked();
        }

        updateAllViews();
        checkConferenceCallExist();
        // Each audio device change refreshes the whole screen, which updates the speaker icons and
        // re-enables the speaker button.
        getAudioRouter().getAudioDeviceLiveData()
                .observe(this, audioDevice -> updateAllViews());
    }

    public void onSpeakerClicked() {
        if (isNotAvailableCall()) {
            return;
        }

        // Disabled until the dialog callbacks or the next refresh enable it again, so a second tap
        // cannot act on an unfinished route change.
        this.activityCallBinding.toolButtons.buttonSpeakerDevice.enable(false);

        // With a Bluetooth route available the user picks a device from the dialog; otherwise the
        // tap toggles between speaker and earpiece.
        if (getAudioRouter().isBluetoothRouteAvailable()) {
            showDialog();
        } else {
            switchClick();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        checkConferenceCallExist();
    }

    /**
     * Only ROUTE_BT, ROUTE_EARPIECE_BT_CONNECTED and ROUTE_HEADSET_BT_CONNECTED get accessibility
     * descriptions. An alpha of exactly 0.5, the disabled look used elsewhere in this class,
     * selects the disabled wording.
     */
    @Override
    public void onStateChanged(ToolButton toolButton) {
        // Routes not listed below leave the description unchanged.
        if (toolButton == null) return;

        int routeAudioDevice = getAudioRouter().getCurrentRoute();
        switch (routeAudioDevice) {
            case AudioRouter.ROUTE_BT:
                if (toolButton.getAlpha() == 0.5f) {
                    toolButton.setContentDescription(getString(R.string.disable_bluetooth_button));
                } else {
                    toolButton.setContentDescription(getString(R.string.deactivate_bluetooth_button));
                }
                break;

            case AudioRouter.ROUTE_EARPIECE_BT_CONNECTED:
                if (toolButton.getAlpha() == 0.5f) {
                    toolButton.setContentDescription(getString(R.string.disable_earpeace_button));
                } else {
                    toolButton.setContentDescription(getString(R.string.deactivate_earpeace_button));
                }
                break;

            case AudioRouter.ROUTE_HEADSET_BT_CONNECTED:
                if (toolButton.getAlpha() == 0.5f) {
                    toolButton.setContentDescription(getString(R.string.disable_wired_headset_button));
                } else {
                    toolButton.setContentDescription(getString(R.string.deactivate_wired_headset_button));
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(TAG, "onStop");
    }

    public void onTransferClicked() {
        // The layout is activated only in TRANSFER_ANSWERING, where a tap completes the transfer.
        // Otherwise the current call is put on hold and the transfer picker opens.
        if (this.activityCallBinding.transferCallerButtonLayout.getRoot().isActivated()) {
            if (getService().hasTransferCall()) {
                final SipCall transferCall = getService().getTransferCall();

                if (transferCall.isOutgoingNotAnsweredCall()) {
                    getService().transferCallSemiAttended(transferCall.getRemoteUri());
                } else {
                    getService().transferCallAttended();
                }
            }
        } else {
            // hold current call
            getCurrentControlledCall().setLocalHold(true);

            this.activityCallBinding.surfaceIncomingVideo.setVisibility(View.GONE);
            this.activityCallBinding.topToolButtons.buttonTransferVideo.activate();

            launchTransferActivity();
        }
    }

    public void setDelayedTranslation(View view, Float translation) {
        // A 220 ms decelerating vertical move; the listener only calls through to the adapter.
        view.animate().translationY(translation).setInterpolator(new DecelerateInterpolator(1)).setDuration(220)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                }).start();
    }

    /**
     * Hides every call view, shows the call-completed status with a fading information block,
     * disables the tool buttons, closes the dialer and popup, and shows the ended call's name and
     * number. Placeholder entries with empty strings leave those texts empty.
     */
    public void showCallEndStatus(EndCallInfo endCallInfo) {
        setVideoViewsVisibility(View.GONE);

        this.activityCallBinding.durationTextView.setVisibility(View.GONE);
        this.activityCallBinding.transferCallerLayout.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCallInformation.getRoot().setVisibility(View.GONE);
        this.activityCallBinding.layoutHoldedCalls.setVisibility(View.GONE);
        this.activityCallBinding.currentOnIncomingCallerLayout.getRoot().setVisibility(View.INVISIBLE);

        // callStatus is visible for the show the call completed
        this.activityCallBinding.callStatus.setVisibility(View.VISIBLE);
        this.activityCallBinding.linearLayoutCallInformation.startAnimation(getFadingAnimation(0));

        this.activityCallBinding.callStatus.setText(getString(R.string.call_completed));
        this.activityCallBinding.callStatus.setContentDescription(getString(R.string.call_status_completed));

        endCallDisableToolButtons();

        this.activityCallBinding.linearLayoutButtonQuickCallAnswer.setVisibility(View.GONE);
        this.activityCallBinding.linearLayoutCallButtons.setVisibility(View.GONE);
        this.activityCallBinding.dialer.setVisibility(View.GONE);

        // stopping animation for the answer buttons
        answerCallButtonsAnimationStop();

        setCallerName(endCallInfo.getDisplayName());
        setPhoneNumber(endCallInfo.getSimpleNumber());

        if (popupMore.isShowing()) {
            this.popupMore.dismiss();
        }
    }

    /**
     * The order of checks decides what is shown: without a service it finishes, a queued end
     * status wins over the call views, no calls means finishing, and only then is the state
     * computed and laid out.
     */
    public void updateAllViews() {
        if (!this.sipServiceConnection.isAvailable()) {
            Logger.w(TAG, "updateAllView, SipService not available");
            finish();
            return;
        }

        if (this.endCallInfoList.size() > 0) {
            displayCallLogStatus(this.endCallInfoList.get(0));
            return;
        }

        if (!(getService().hasCommonCalls())) {
            delayedFinish(getService().getLastEndCallInfo());
            return;
        }

        updateCallActivityState();

        if (this.callActivityCurrentState == State.NO_CALLS) {
            return;
        }

        // false means a call the state relies on vanished between computing the state and updating
        // the buttons; calling again computes the state anew.
        if (!updateButtons()) {
            updateAllViews();
        } else {
            changeCallActivityCurrentState();

            // The conference tool button is disabled after every completed refresh.
            this.activityCallBinding.toolButtons.buttonConference.disable();
        }
    }

    /**
     * Resets to the default layout (tool buttons shown, answer controls hidden, buttons enabled),
     * then adjusts for the state. Returns false when a call the state needs is gone, so the caller
     * recomputes.
     */
    public boolean updateButtons() {
        Logger.d(TAG, "Update buttons");

        this.answerCallButtonsAnimationStop();

        this.activityCallBinding.toolButtons.getRoot().setVisibility(View.VISIBLE);
        this.activityCallBinding.linearLayoutButtonQuickCallAnswer.setVisibility(View.GONE);
        this.activityCallBinding.linearLayoutCallButtons.setVisibility(View.GONE);
        this.activityCallBinding.ignoreButtonLayout.setVisibility(View.GONE);

        enableToolButtons();

        if (this.sipServiceConnection.isAvailable()) {
            if (!getService().hasTransferCall()) {
                this.activityCallBinding.toolButtons.buttonTransfer.activate(false);
                this.activityCallBinding.topToolButtons.buttonTransferVideo.activate(false);
            }
        }

        if (this.sipServiceConnection.isAvailable()) {
            updateImageAudioDevice();
            updateImageAudioDeviceVideo();
            this.popupMore.updateForCall(isVideoCall());
        }

        switch (this.callActivityCurrentState) {
            case NO_CALLS:
                return true;

            case INCOMING_ONE:
            case INCOMING:
                disableToolButtons();
                // The arrow animation runs only while a call is really ringing.
                if (getService().hasIncomignCall()) {
                    answerCallButtonsAnimationStart();
                }

                if (this.callActivityCurrentState == State.INCOMING_ONE) {
                    this.activityCallBinding.toolButtons.getRoot().setVisibility(View.GONE);
                }

                if (this.popupMore.isShowing()) {
                    this.popupMore.dismiss();
                }
                break;

            case TRANSFER_RINGING:
                this.activityCallBinding.transferCallerButtonLayout.getRoot().setVisibility(View.VISIBLE);
                this.activityCallBinding.transferCallerButtonLayout.getRoot().setEnabled(false);
                this.activityCallBinding.toolButtons.buttonVideo.deactivate();
                this.activityCallBinding.toolButtons.buttonVideo.disable();

                disableToolButtons();
                break;

            case TRANSFER_ANSWERING: {
                enableToolButtons();
                enableTransferCallerButtonLayout();
                this.activityCallBinding.toolButtons.buttonVideo.deactivate();
                this.activityCallBinding.transferCallerButtonLayout.getRoot().setActivated(true);
                this.activityCallBinding.transferCallerButtonLayout.getRoot().setEnabled(true);
                this.activityCallBinding.transferCallerButtonLayout.getRoot().setVisibility(View.VISIBLE);
                this.activityCallBinding.toolButtons.getRoot().setVisibility(View.VISIBLE);
                this.activityCallBinding.toolButtons.buttonContacts.disable();
                this.activityCallBinding.toolButtons.buttonVideo.disable();

                // The transfer call is checked again before each read, since it may end between
                // calls into the service.
                if (!getService().hasTransferCall()) {
                    Logger.d(TAG, "Transfer call not exist in CALL_ACTIVITY_STATE_TRANSFER_ANSWERING state, need updateAllView");
                    return false;
                }

                checkIsLocalHold(getService().getTransferCall().isLocalHold());

                if (!getService().hasTransferCall()) {
                    Logger.d(TAG, "Transfer call not exist in CALL_ACTIVITY_STATE_TRANSFER_ANSWERING state, need updateAllView");
                    return false;
                }

                updateOnMuteButton(getService().getTransferCall().isMicrophoneMuted());
                break;
            }

            case TRANSFER_BLING:
                disableToolButtons();
                this.activityCallBinding.toolButtons.buttonVideo.deactivate();
                this.activityCallBinding.toolButtons.buttonTransfer.activate(true);
                this.activityCallBinding.toolButtons.buttonVideo.disable();
                break;

            case OUTGOING:
                disableToolButtons();
                break;

            default:
                enableToolButtons();
                this.activityCallBinding.transferCallerButtonLayout.getRoot().setVisibility(View.GONE);

                if (!getService().hasCurrentCall()) {
                    Logger.d(TAG, "Current call not exist in " + this.callActivityCurrentState + " state," +
                            " need updateAllView");

                    return false;
                }

                checkIsLocalHold(getService().getCurrentCall().isLocalHold());

                if (!getService().hasCurrentCall()) {
                    Logger.d(TAG, "Current call not exist in " + this.callActivityCurrentState + " state, need updateAllView");
                    return false;
                }

                updateOnMuteButton(getService().getCurrentCall().isMicrophoneMuted());
                updateOnMuteCameraButton(getService().getCurrentCall().isPreviewVideoMute());

                // if the call is an incoming conference call
                if (getService().getCurrentCall().isIncomingConferenceCall()) {
                    this.activityCallBinding.toolButtons.buttonTransfer.disable();
                    this.activityCallBinding.toolButtons.buttonVideo.disable();
                } else {
                    this.activityCallBinding.toolButtons.buttonVideo.enable();
                }

                if (isVideoCall()) {
                    toggleVideoInterface();
                }

                // The video button is disabled while any transfer call exists, matching
                // isVideoCall returning false then.
                if (getService().hasTransferCall()) {
                    this.activityCallBinding.toolButtons.buttonVideo.disable();
                }
                break;
        }

        // collapse the dialer when the hold button is unavailable
        if (!this.activityCallBinding.toolButtons.buttonHold.isEnabled()) {
            this.activityCallBinding.dialer.deploy(false);
        }

        return true;
    }

    /**
     * Priority order: a ringing call, then an outgoing call, then a transfer call, then the count
     * of active common calls. Incoming with 1 active call gives INCOMING and with 2 gives
     * INCOMING_ONE. A local-transfer outgoing call gives TRANSFER_RINGING. A current transfer call
     * gives TRANSFER_BLING, otherwise TRANSFER_ANSWERING. Counts of 1, 2 and 3 or more give ONE,
     * DOUBLE and MULTI.
     */
    public void updateCallActivityState() {
        Logger.d(TAG, "Update CallActivity state");

        // NO_CALLS is final: the state is not recomputed once it is reached.
        if (this.callActivityCurrentState == State.NO_CALLS) {
            Logger.d(TAG, "Update CallActivity CALL_ACTIVITY_STATE_NO_CALLS, need finish");
            return;
        }

        if (!this.sipServiceConnection.isAvailable()) {
            Logger.w(TAG, "updateAllView, SipService not available");
            finish();
            return;
        }

        // If the service reports common calls but none of the branches below matches, the previous
        // state is kept.
        if (!getService().hasCommonCalls()) {
            this.callActivityCurrentState = State.NO_CALLS;
        } else if (getService().hasIncomignCall()) {
            if (getService().getNumberOfActiveCommonCalls() == 1) {
                this.callActivityCurrentState = State.INCOMING;
            } else {
                this.callActivityCurrentState = State.INCOMING_ONE;
            }
        } else if (getService().hasOutgoingCall()) {
            if (getService().getOutgoingCall().isLocalTransfer()) {
                this.callActivityCurrentState = State.TRANSFER_RINGING;
            } else {
                this.callActivityCurrentState = State.OUTGOING;
            }
        } else if (getService().hasTransferCall()) {
            if (getService().getTransferCall().isCurrent()) {
                this.callActivityCurrentState = State.TRANSFER_BLING;
            } else {
                this.callActivityCurrentState = State.TRANSFER_ANSWERING;
            }
        } else if (getService().getNumberOfActiveCommonCalls() == 1) {
            this.callActivityCurrentState = State.ONE;
        } else if (getService().getNumberOfActiveCommonCalls() == 2) {
            this.callActivityCurrentState = State.DOUBLE;
        } else if (getService().getNumberOfActiveCommonCalls() > 2) {
            this.callActivityCurrentState = State.MULTI;
        }

        Logger.d(TAG, "Now CallActivity state:" + this.callActivityCurrentState);
    }
}
