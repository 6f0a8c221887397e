/*
 * Wraps one pjsua2 call for the app: it turns library callbacks (call state, transaction state,
 * media state, SDP creation, transfer status) into call-state strings that SipBroadcaster sends
 * out, keyed by getIdentifier(). Outgoing and incoming calls have separate constructors; an
 * incoming call first answers 180 through onIncomingCall, then is accepted, redirected or rejected
 * through the public actions. Hold, silence, mute and video are driven by flag fields that must
 * stay in step: setLocalHold needs isHoldAvailable, which only the CONFIRMED state and a
 * transfer-status callback set, and each hold re-INVITE is gated by remoteHoldAnswer until a 200
 * OK transaction is seen. Teardown runs localCallCompletion, which its callers skip once
 * localCompleted is set, and then delete, which returns early on a second call; completion may
 * make another call held by SipService the current one.
 */
package org.cyberix.android.app.elph.sip;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import ezvcard.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.cyberix.android.app.elph.calling.alerts.answer.AnswerCallAlerts;
import org.cyberix.android.app.elph.calling.alerts.answer.AnswerCallVibration;
import org.cyberix.android.app.elph.journal.domain.model.CallType;
import org.cyberix.android.app.elph.ui.journal.EndCallInfo;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;
import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSendDtmfParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.CallVidSetStreamParam;
import org.pjsip.pjsua2.Media;
import org.pjsip.pjsua2.OnCallMediaEventParam;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallSdpCreatedParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnCallTransferStatusParam;
import org.pjsip.pjsua2.OnCallTsxStateParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnStreamDestroyedParam;
import org.pjsip.pjsua2.SdpSession;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.SipTxOption;
import org.pjsip.pjsua2.ToneDesc;
import org.pjsip.pjsua2.ToneDescVector;
import org.pjsip.pjsua2.ToneDigit;
import org.pjsip.pjsua2.ToneDigitVector;
import org.pjsip.pjsua2.ToneGenerator;
import org.pjsip.pjsua2.VideoPreview;
import org.pjsip.pjsua2.VideoPreviewOpParam;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.VideoWindowHandle;
import org.pjsip.pjsua2.pjmedia_event_type;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_role_e;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua_call_flag;
import org.pjsip.pjsua2.pjsua_call_media_status;
import org.pjsip.pjsua2.pjsua_call_vid_strm_op;
import org.pjsip.pjsua2.pjsua_dtmf_method;

public class SipCall extends Call {
    private static final String TAG = SipCall.class.getSimpleName();
    /**
     * Case-insensitive. The value is the run of non-whitespace after the colon, and it must be
     * followed directly by a line feed, optionally preceded by a carriage return.
     */
    private static final Pattern CALL_REF_PATTERN = Pattern.compile("x-call-ref:\\s*(\\S+)\\r?\\n", Pattern.CASE_INSENSITIVE);
    // Constants
    private static final int VOLUME_MUTED = 0;
    /**
     * Both volume constants are passed as level factors to adjustRxLevel/adjustTxLevel on the
     * call's audio media. In pjsua a factor of 0 mutes that direction and 1 leaves it unchanged,
     * so 2 raises the level; handleAudioMedia first sets each direction to 1.5, before any of
     * these are applied.
     */
    private static final int VOLUME_UNMUTED = 2;
    /**
     * Owning service: supplies the audio device manager, the call list and current-call
     * bookkeeping, mobile-ringing and DND/redirection state, and the main-thread handler used for
     * toasts.
     */
    private SipService mSipService;
    /**
     * Taken from the service in both init methods; every state string this class produces goes out
     * through it.
     */
    private SipBroadcaster mSipBroadcaster;
    // Dependencies
    private SipAccount account;
    /**
     * Set by tryToExecuteCallRef from the incoming INVITE and again from any later transaction
     * message that carries the header; stays null when none does.
     */
    @Nullable
    private String callRef;
    /**
     * Written by setCurrent and cleared by localCallCompletion; isCurrent returns it.
     */
    private boolean localCurrent = false;
    /**
     * localCallCompletion reads this to decide whether the remaining current call is taken off
     * hold, and clears it on a transfer call that it makes current.
     */
    private boolean localTransfer = false;
    // Attributes
    private boolean remoteHoldAnswer = true;
    /**
     * Hold state the user asked for; setLocalHold changes it, and checkRemoteHoldStatus re-sends
     * hold or unhold when the SDP direction in a 200 OK disagrees with it.
     */
    private boolean localHold = false;
    private boolean previewVideoMute = false;
    private boolean incomingVideoMute = false;
    /**
     * Set once by localCallCompletion; hangUpCall, both rejectCall methods, onCallState, setHold
     * and delete check it so teardown steps are not repeated.
     */
    private boolean localCompleted = false;
    /**
     * Set at the start of delete; makes a second delete skip the app-side cleanup and makes
     * setHold return at once.
     */
    private boolean isDeleting = false;
    /**
     * True only after the CONFIRMED state or a transfer-status callback, false again after
     * localCallCompletion or transferTo; setLocalHold throws while it is false and setCurrent
     * skips holding.
     */
    private boolean isHoldAvailable = false;
    /**
     * getConferenceCall returns this flag, whereas isConferenceCall tests callType == CONFERENCE;
     * the two are set independently.
     */
    private boolean conferenceCall = false;
    private boolean isIncomingConferenceCall = false;
    private boolean isIgnored = false;
    /**
     * Chooses a video count of 1 or 0 in setMediaParams, so it decides the media offered by
     * makeCall, callPickUp, acceptIncomingCall and every re-INVITE built here.
     */
    private boolean videoCall = false;
    private boolean videoConference = false;
    private boolean frontCamera = true;
    /**
     * Set when any transaction message contains "Reason: SIP;cause=200"; nothing in this class
     * clears it.
     */
    private boolean smartCancel;
    private boolean confirmed;
    /**
     * Wall-clock time when the call reached CONFIRMED; stays 0 for calls that never do.
     * startTimestampMillis below is taken when the object is built.
     */
    private long connectTimestampMillis = 0;
    private long startTimestampMillis = 0;
    private String displayName;
    /**
     * State string broadcast to listeners. Values set here are the initial CALL_INVALID_STATE, the
     * two ringing states, CONNECTED and DISCONNECTED; isIncomingNotAnsweredCall and
     * isOutgoingNotAnsweredCall compare against these exact strings, so any rename must change
     * both sides.
     */
    private String mCurrentCallState = "CALL_INVALID_STATE";
    /**
     * Only meaningful inside one 200 OK pass of onCallTsxState; it is reset to false at the end of
     * that pass so the next 200 OK parses the headers again.
     */
    private boolean isExecuteDisplayName = false;
    /**
     * Filled by onStreamDestroyed with the library's call dump, or by setLocalDump.
     */
    private String localDump = null;
    /**
     * Decline text taken from a 603 Warning header; onCallState prefers it over the library's last
     * reason for EndCallInfo and sends it with the multi-call disconnect broadcast.
     */
    private String messageReason = "";
    private String remoteUri;
    private String remoteTag;
    /**
     * Last non-empty received message seen by onCallTsxState; display-name, hold, smart-cancel and
     * decline parsing all read it, so a transaction with an empty message reuses the previous one.
     */
    private String inputMessage = "";
    private VideoWindow mVideoWindow = null;
    private VideoPreview mVideoPreview = null;
    /**
     * Set when a 403 arrives while this video call is on local hold; setLocalHold clears it and
     * re-INVITEs video when leaving hold, and checkLocalVideoMute keeps transmit stopped while it
     * is set.
     */
    private boolean localVideoMute = false;
    /**
     * Starts as ALL until a state callback or setCallType changes it; the INCOMING state does not
     * override MISSED, REDIRECTED or BLOCKED set earlier.
     */
    private CallType callType = CallType.ALL;
    /**
     * Two pjsua tone generators: the DTMF one transmits into the call's audio media so the remote
     * side hears it, the incoming one into the playback device so only the local user hears it.
     * Each is freed and nulled by its checkAndStop method.
     */
    private ToneGenerator mDtmfToneGenerator, mIncomingToneGenerator;
    /**
     * Lazily a random UUID, but onCallState overwrites it with the pjsua call id as text, so
     * broadcasts sent before the first state callback carry a different identifier than later
     * ones.
     */
    private String mIdentifier;
    /**
     * Android ToneGenerator for the local ringback on 180; it plays on the Android voice-call
     * stream rather than through the pjsua audio devices, so it is stopped separately.
     */
    private android.media.ToneGenerator mRingBackToneGenerator;
    private boolean isMicrophoneMuted = false;
    /**
     * Built in both init methods; onCallConnected tells it an outgoing call was answered, and
     * localCallCompletion and delete stop it.
     */
    private AnswerCallAlerts answerCallAlerts;
    /**
     * Asks the library to send one video key frame on this call, then calls startSendingKeyFrame;
     * a failure is only logged.
     */
    private final Runnable sendKeyFrameRunnable = () -> {
        try {
            vidSetStream(
                    pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_SEND_KEYFRAME,
                    new CallVidSetStreamParam()
            );
            startSendingKeyFrame();
        } catch (Exception e) {
            Logger.e(TAG, "error while sending periodic keyframe");
        }
    };

    /**
     * Outgoing call: no call id is passed to the base class, and the service, broadcaster and
     * alerts are wired in initOutgoingSipCall.
     */
    public SipCall(SipService sipService, SipAccount account) {
        super(account);
        initOutgoingSipCall(sipService, account);
    }

    /**
     * Incoming call: the library's call id from the callback binds this object to the call already
     * received, and initIncomingSipCall also reads X-Call-Ref from the INVITE.
     */
    public SipCall(SipService sipService, SipAccount account, OnIncomingCallParam prm) {
        super(account, prm.getCallId());
        initIncomingSipCall(sipService, account, prm);
    }

    /**
     * Sends a response with only a status code; library errors are rethrown unchecked so the catch
     * in onIncomingCall can stop before notifying the service.
     */
    private void answerWithCode(int code) {
        CallOpParam prm = new CallOpParam();
        prm.setStatusCode(code);
        try {
            answer(prm);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stops playback and detaches from the playback device port; the finally block deletes the
     * native object and nulls the field even when stopping fails, so the next
     * createDtmfToneGenerator call builds a fresh one.
     */
    private void checkAndStopDtmfToneGenerator() {
        if (mDtmfToneGenerator != null) {
            try {
                mDtmfToneGenerator.stop();
                mDtmfToneGenerator.stopTransmit(mSipService.getAudDevManager().getPlaybackDevMedia());
            } catch (Exception e) {
                Logger.e(TAG, "checkAndStopDtmfToneGenerator error:", e);
            } finally {
                mDtmfToneGenerator.delete();
                mDtmfToneGenerator = null;
            }
        }
    }

    /**
     * Same teardown for the incoming-call tone; it also runs at the start of incomingCallTonePlay
     * so only one looping tone exists at a time.
     */
    private void checkAndStopIncomingToneGenerator() {
        if (mIncomingToneGenerator != null) {
            try {
                mIncomingToneGenerator.stop();
                mIncomingToneGenerator.stopTransmit(mSipService.getAudDevManager().getPlaybackDevMedia());
            } catch (Exception e) {
                Logger.e(TAG, "checkAndStopIncomingToneGenerator error:", e);
            } finally {
                mIncomingToneGenerator.delete();
                mIncomingToneGenerator = null;
            }
        }
    }

    /**
     * Does nothing when no ringback is playing; nulling the field lets the EARLY, CONNECTING and
     * teardown paths call it repeatedly.
     */
    private void checkAndStopLocalRingBackTone() {
        if (mRingBackToneGenerator != null) {
            mRingBackToneGenerator.stopTone();
            mRingBackToneGenerator.release();
            mRingBackToneGenerator = null;
        }
    }

    /**
     * Called after each 200 OK: when this is a video call that is not disconnected and either the
     * preview or the hold-triggered mute flag is set, video transmit is stopped again. Library
     * errors are logged, not thrown.
     */
    private void checkLocalVideoMute() {
        try {
            if (videoCall
                    && getInfo().getState() != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED
                    && (previewVideoMute || localVideoMute)
            )
                setVideoMute(true);
        } catch (Exception exc) {
            Logger.e(TAG, "onCallTsxState Exception:", exc);
        }
    }

    /**
     * Runs on each 200 OK with the whole message text. It first reopens the hold gate and applies
     * silence from localHold. If the text contains "recvonly" and the user has not asked for hold,
     * an unhold re-INVITE is sent; if it contains "sendonly" or "sendrecv" while localHold is
     * true, a hold re-INVITE is sent. "recvonly" is checked first, so a message containing both
     * takes the first branch.
     */
    private void checkRemoteHoldStatus(String message) {
        remoteHoldAnswer = true;
        setSilence(localHold);
        if (message.contains("recvonly")) {
            Logger.i(TAG, "The call is definitely on hold state");
            if (!localHold) {
                setHold(false);
            }
        } else if (message.contains("sendonly") || message.contains("sendrecv")) {
            Logger.i(TAG, "The call is definitely not on hold state");
            if (localHold) {
                setHold(true);
            }
        }
    }

    /**
     * Creates a generator only when none exists, so repeated media-state callbacks keep one per
     * call; it transmits into the given call audio port. Errors are printed and the field may stay
     * set even if startTransmit failed.
     */
    private void createDtmfToneGenerator(AudioMedia mediaPort) {
        Logger.i(TAG, "createDtmfToneGenerator");
        try {
            if (mDtmfToneGenerator == null) {
                mDtmfToneGenerator = new ToneGenerator();
                mDtmfToneGenerator.createToneGenerator();
                mDtmfToneGenerator.startTransmit(mediaPort);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For an incoming call the remote tag is read from the From header of the message this side
     * sent; for an outgoing call, from the To header of the received one. Other call types leave
     * header null and only log. DOTALL lets the lazy groups span lines and $ is the end of the
     * text, so the capture runs to the end and is cut at the first carriage return: "To:
     * <sip:100@h>;tag=ab12\r\nVia: ..." gives "ab12".
     */
    private void fillRemoteTag(OnCallTsxStateParam prm, CallType callType) {
        String lines = null, header = null;
        if (callType == CallType.INCOMING) {
            lines = prm.getE().getBody().getTsxState().getSrc().getTdata().getWholeMsg();
            header = "From";
        }
        if (callType == CallType.OUTGOING) {
            lines = prm.getE().getBody().getTsxState().getSrc().getRdata().getWholeMsg();
            header = "To";
        }
        if (TextUtils.isEmpty(header)) {
            Logger.w(TAG, "fillRemoteTag not need");
        } else {
            Pattern pattern = Pattern.compile(header + ": .*?;tag=(.*?)$", Pattern.DOTALL);
            Matcher matcher = pattern.matcher(lines);
            if (matcher.find()) {
                remoteTag = matcher.group(1);
                remoteTag = remoteTag.substring(0, remoteTag.indexOf('\r'));
            }
        }
    }

    /**
     * Returns the text after the nine characters "Call-ID: ", or an empty string when no such line
     * is found. The greedy .* stops at the line feed and \s then takes it, so "Call-ID: abc@h\r\n"
     * yields "abc@h\r\n", with the line-break characters kept.
     */
    private String getCallId(String message) {
        Pattern callId_pattern = Pattern.compile("Call-ID: .*\\s", Pattern.MULTILINE);
        Matcher callId_m = callId_pattern.matcher(message);
        if (callId_m.find())
            return callId_m.group().substring(9);
        return "";
    }

    /**
     * Splits on the Warning prefix, takes what follows it and cuts at the next double quote,
     * storing the result in messageReason as well. For a line Warning: 399 ecss "user: 603; Busy
     * now" the result is "Busy now". Without that prefix the reason is empty; an empty or null
     * message returns "" and leaves messageReason unchanged.
     */
    private String getReason(String message) {
        String reason = "";
        if (!TextUtils.isEmpty(message)) {
            String pattern = ".*Warning: 399 ecss \"user: 603; ";
            String[] out = message.split(pattern);
            if (out.length > 1)
                reason = out[1];
            messageReason = reason;
            if (!messageReason.isEmpty()) {
                messageReason = messageReason.split("\"")[0];
            }
            Logger.i(TAG, "Decline reason is: " + messageReason);
            return messageReason;
        }
        return "";
    }

    /**
     * Connects active call audio both ways: the call media transmits to the playback device and
     * the capture device transmits into the call. Levels start at 1.5 in each direction. In DTMF
     * mode 2 the in-band tone generator is attached to this same media so its tones reach the
     * remote side.
     */
    private void handleAudioMedia(Media media) {
        AudioMedia audioMedia = AudioMedia.typecastFromMedia(media);
        try {
            AudDevManager audDevManager = account.getService().getAudDevManager();
            if (audioMedia != null) {
                try {
                    audioMedia.adjustRxLevel(1.5f);
                    audioMedia.adjustTxLevel(1.5f);
                } catch (Exception exc) {
                    Logger.e(TAG, "Error while adjusting levels", exc);
                }

                audioMedia.startTransmit(audDevManager.getPlaybackDevMedia());
                audDevManager.getCaptureDevMedia().startTransmit(audioMedia);
                if (account.getData().getServiceSettings().getDtmfMode() == 2)
                    createDtmfToneGenerator(audioMedia);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error while connecting audio media to sound device", e);
        }
    }

    /**
     * Deletes any previous window and preview objects before building new ones from the media
     * info, since each media-state callback with active video would otherwise leave the older
     * native objects behind.
     */
    private void handleVideoMedia(CallMediaInfo mediaInfo) {
        if (mVideoWindow != null)
            mVideoWindow.delete();
        if (mVideoPreview != null)
            mVideoPreview.delete();
        mVideoPreview = new VideoPreview(mediaInfo.getVideoCapDev());
        mVideoWindow = new VideoWindow(mediaInfo.getVideoIncomingWindowId());
    }

    /**
     * Same wiring as initOutgoingSipCall, plus parsing X-Call-Ref from the received INVITE.
     */
    private void initIncomingSipCall(SipService sipService, SipAccount account, OnIncomingCallParam prm) {
        this.account = account;
        mSipService = sipService;
        mSipBroadcaster = mSipService.getSipBroadcaster();
        startTimestampMillis = System.currentTimeMillis();
        AudioManager audioManager = ((AudioManager) mSipService.getSystemService(Context.AUDIO_SERVICE));
        Vibrator vibrator = (Vibrator) mSipService.getSystemService(Context.VIBRATOR_SERVICE);
        answerCallAlerts = new AnswerCallAlerts(
                new AnswerCallVibration(audioManager, vibrator)
        );
        tryToExecuteCallRef(prm.getRdata().getWholeMsg());
    }

    private void initOutgoingSipCall(SipService sipService, SipAccount account) {
        this.account = account;
        mSipService = sipService;
        mSipBroadcaster = mSipService.getSipBroadcaster();
        startTimestampMillis = System.currentTimeMillis();
        AudioManager audioManager = ((AudioManager) mSipService.getSystemService(Context.AUDIO_SERVICE));
        Vibrator vibrator = (Vibrator) mSipService.getSystemService(Context.VIBRATOR_SERVICE);
        answerCallAlerts = new AnswerCallAlerts(
                new AnswerCallVibration(audioManager, vibrator)
        );
    }

    /**
     * Only outgoing calls report an answer to the alerts; the CONNECTED string is broadcast for
     * both directions.
     */
    private void onCallConnected() {
        Logger.d(TAG, "onCallConnected");
        if (callType == CallType.OUTGOING)
            answerCallAlerts.onCallAnswered();
        mCurrentCallState = "CONNECTED";
        mSipBroadcaster.broadcastCallStatus(getIdentifier(), mCurrentCallState);
    }

    /**
     * Needs the generator made by handleAudioMedia in DTMF mode 2; without it the digit is dropped
     * with a log line. Only the first character of digits is played, with 100 ms on and 200 ms
     * off. Both branches queue the digit; only the idle branch clears and deletes the vector
     * afterwards.
     */
    private void sendInband(String digits) throws Exception {
        if (mDtmfToneGenerator == null) {
            Logger.e(TAG, "sendInband failed, mDtmfToneGenerator is null");
            return;
        }
        Logger.i(TAG, "sendInband " + digits);
        ToneDigitVector toneDigitVector = new ToneDigitVector();
        ToneDigit toneDigit = new ToneDigit();
        toneDigit.setDigit(digits.charAt(0));
        toneDigit.setOn_msec((short) 100); // ms
        toneDigit.setOff_msec((short) 200); // ms
        if (mDtmfToneGenerator.isBusy()) {
            toneDigitVector.add(toneDigit);
            mDtmfToneGenerator.playDigits(toneDigitVector, false);
        } else {
            toneDigitVector.add(toneDigit);
            mDtmfToneGenerator.playDigits(toneDigitVector, false);
            toneDigitVector.clear();
            toneDigitVector.delete();
        }
    }

    /**
     * Mode 0 path: hands the digits to the library's dialDtmf unchanged.
     */
    private void sendRFC2833(String digits) throws Exception {
        Logger.i(TAG, "sendRFC2833 " + digits);
        dialDtmf(digits);
    }

    /**
     * Mode 1 path: sends the digits in a SIP INFO request through the library.
     */
    private void sendSipInfo(String digits) throws Exception {
        Logger.i(TAG, "sendSipInfo " + digits);
        CallSendDtmfParam callSendDtmfParam = new CallSendDtmfParam();
        callSendDtmfParam.setDigits(digits);
        callSendDtmfParam.setMethod(pjsua_dtmf_method.PJSUA_DTMF_METHOD_SIP_INFO);
        sendDtmf(callSendDtmfParam);
    }

    /**
     * Does nothing while a previous hold or unhold is unanswered, after local completion, during
     * delete, or when asked to unhold while a mobile call rings. Hold uses the library's setHold;
     * unhold sends a re-INVITE with the current media counts and the UNHOLD flag. The gate closes
     * only after the request was sent without error.
     */
    private void setHold(boolean holdState) {
        if (!remoteHoldAnswer || localCompleted || isDeleting || (mSipService.isMobileRinging() && !holdState))
            return;
        CallOpParam prm = new CallOpParam();
        try {
            if (holdState) {
                Logger.d(TAG, "Start holding call with ID " + getId());
                setHold(prm);
            } else {
                Logger.d(TAG, "Start un-holding call with ID " + getId());
                setMediaParams(prm);
                prm.getOpt().setFlag(pjsua_call_flag.PJSUA_CALL_UNHOLD);
                reinvite(prm);
            }
            remoteHoldAnswer = false;
        } catch (Exception e) {
            String holdStatePhrase = holdState ? "hold" : "unhold";
            Logger.e(TAG, "Error while trying to " + holdStatePhrase + " call", e);
        }
    }

    /**
     * One audio stream always, and one video stream only when videoCall is set; every call setup
     * and re-INVITE in this class passes through here.
     */
    private void setMediaParams(CallOpParam prm) {
        CallSetting callSetting = prm.getOpt();
        callSetting.setAudioCount(1);
        callSetting.setVideoCount(videoCall ? 1 : 0);

    }

    private void startSendingKeyFrame() {

    }

    private void stopSendingKeyFrame() {

    }

    /**
     * Incoming feed first, then preview; each step skips a feed whose object is already gone.
     */
    private void stopVideoFeeds() {
        stopIncomingVideoFeed();
        stopPreviewVideoFeed();
    }

    /**
     * matcher.group throws when find did not match, and the catch keeps the previous callRef. For
     * a message holding "X-Call-Ref: 42ab\r\n" the value becomes "42ab".
     */
    private void tryToExecuteCallRef(String msg) {
        try {
            Matcher matcher = CALL_REF_PATTERN.matcher(msg);
            matcher.find();
            callRef = matcher.group(1);
        } catch (Throwable th) {
            Logger.e(TAG, "sip package doesn't contains a callRef!");
        }
    }

    /**
     * Parses one header for a quoted display name and a sip URI. For "To: \"Desk\" <sip" the
     * substring skips header length plus ": \"" and drops the last six characters, giving "Desk".
     * The URI text between "<sip:" and ">" updates remoteUri; with no quoted name, and either no
     * displayName yet or a Remote-Party-ID or P-Asserted-Identity header, displayName is derived
     * from that URI. Each change is broadcast as DISPLAYNAME_CHANGED. Returns true once the header
     * line with a sip URI is found, false when the header is absent or lacks one.
     */
    private boolean tryToExecuteDisplayName(String lines, String REMOTE_PARTY_ID) {
        if (lines.contains(REMOTE_PARTY_ID)) {
            boolean result = false;
            Logger.i(TAG, "Find Tag: " + REMOTE_PARTY_ID);
            Pattern pattern = Pattern.compile(REMOTE_PARTY_ID + ":.*<sip:.*>");
            Matcher matcher = pattern.matcher(lines);
            if (matcher.find()) {
                String message = matcher.group();
                Pattern pattern1 = Pattern.compile(REMOTE_PARTY_ID + ": \".*\" <sip");
                Matcher matcher1 = pattern1.matcher(message);
                if (matcher1.find()) {
                    String message2 = matcher1.group().substring(REMOTE_PARTY_ID.length() + 3, matcher1.group().length() - 6);
                    if (TextUtils.isEmpty(displayName) || (!TextUtils.isEmpty(message2) && !message2.equals(displayName))) {
                        displayName = message2;
                        Logger.i(TAG, "detect displayName: " + displayName);
                        mSipBroadcaster.broadcastCallStatus(getIdentifier(), "DISPLAYNAME_CHANGED");
                    }
                    result = true;
                }

                Pattern pattern2 = Pattern.compile("<sip:.*>", Pattern.DOTALL);
                Matcher matcher2 = pattern2.matcher(matcher.group());
                if (matcher2.find()) {
                    String message3 = matcher2.group().substring(5, matcher2.group().length() - 1);
                    if (TextUtils.isEmpty(remoteUri) || (!TextUtils.isEmpty(message3) && !message3.equals(remoteUri))) {
                        remoteUri = message3;
                        Logger.i(TAG, "detect userName: " + remoteUri);
                        mSipBroadcaster.broadcastCallStatus(getIdentifier(), "DISPLAYNAME_CHANGED");
                    }
                    if (!result &&
                            (TextUtils.isEmpty(displayName) ||
                                    REMOTE_PARTY_ID.equals("Remote-Party-ID") ||
                                    REMOTE_PARTY_ID.equals("P-Asserted-Identity"))) {
                        if (!TextUtils.isEmpty(message3) && !message3.equals(displayName)) {
                            displayName = SipUtilsKt.getPhoneNumber(message3);
                            Logger.i(TAG, "detect displayName from remoteUri: " + displayName);
                            mSipBroadcaster.broadcastCallStatus(getIdentifier(), "DISPLAYNAME_CHANGED");
                        }
                    }

                }
                result = true;
            }
            return result;
        }
        return false;
    }

    /**
     * Applies the level to the receive side of every audio media of the call, skipping other media
     * types; errors are printed, so a failed update leaves isMicrophoneMuted to be set by the
     * caller anyway.
     */
    private void updateMicrophoneVolume(long volume) {
        try {
            CallMediaInfoVector mediaInfo = getInfo().getMedia();
            long mediaSize = mediaInfo.size();
            int index = 0;
            while (index < mediaSize) {
                if (mediaInfo.get(index).getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                    Media media = getMedia(index);
                    final AudioMedia audioMedia = AudioMedia.typecastFromMedia(media);
                    if (audioMedia != null)
                        audioMedia.adjustRxLevel(volume);
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same loop as updateMicrophoneVolume but adjusts the transmit side of each audio media.
     */
    private void updateSpeakerVolume(long volume) {
        try {
            CallMediaInfoVector mediaInfo = getInfo().getMedia();
            long mediaSize = mediaInfo.size();
            int index = 0;
            while (index < mediaSize) {
                if (mediaInfo.get(index).getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                    Media media = getMedia(index);
                    final AudioMedia audioMedia = AudioMedia.typecastFromMedia(media);
                    if (audioMedia != null)
                        audioMedia.adjustTxLevel(volume);
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers 200 with the current media counts; for an audio-only call the flag makes the library
     * keep disabled media lines in the answer. The incoming tone is stopped before answering, and
     * CONNECTED is broadcast only when answer did not throw.
     */
    public void acceptIncomingCall() {
        CallOpParam prm = new CallOpParam();
        prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
        setMediaParams(prm);
        if (!videoCall)
            prm.getOpt().setFlag(pjsua_call_flag.PJSUA_CALL_INCLUDE_DISABLED_MEDIA);
        try {
            checkAndStopIncomingToneGenerator();
            answer(prm);
            mSipBroadcaster.broadcastCallStatus(getIdentifier(), "CONNECTED");
        } catch (Exception e) {
            Logger.e(TAG, "Failed to accept incoming call", e);
        }
    }

    /**
     * Sends a 202 response through the base class; a failure is only logged.
     */
    public void answer() {
        Logger.i(TAG, "answer");
        CallOpParam prm = new CallOpParam(true);
        prm.setStatusCode(pjsip_status_code.PJSIP_SC_ACCEPTED);
        try {
            super.answer(prm);
        } catch (Exception e) {
            Logger.e(TAG, "Failed to accept incoming call", e);
        }
    }

    /**
     * Places a new outgoing call with the same media setup as makeCall; callId and rTag appear
     * only in the log line and lTag is not used.
     */
    public void callPickUp(String dst_uri, CallOpParam prm, String callId, String lTag, String rTag) throws Exception {
        Logger.d(TAG, "!Call Pickup: callId:" + callId + " localTag: remoteTag:" + rTag);
        setMediaParams(prm);
        if (!videoCall)
            prm.getOpt().setFlag(pjsua_call_flag.PJSUA_CALL_INCLUDE_DISABLED_MEDIA);
        super.makeCall(dst_uri, prm);
    }

    /**
     * Switches to the other capture device and flips frontCamera only when the library call
     * succeeds, so the returned value reflects the camera now in use, or the old one after a
     * failure.
     */
    public boolean changeCamera() {
        final int dev = frontCamera ? SipServiceConstantsKt.BACK_CAMERA_CAPTURE_DEVICE : SipServiceConstantsKt.FRONT_CAMERA_CAPTURE_DEVICE;
        try {
            CallVidSetStreamParam prm = new CallVidSetStreamParam();
            prm.setCapDev(dev);
            vidSetStream(pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_CHANGE_CAP_DEV, prm);
            frontCamera = !frontCamera;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return frontCamera;
    }

    /**
     * Marks the call BLOCKED before rejecting with 603, so the call type already reads BLOCKED
     * during localCallCompletion.
     */
    public void declineIncomingCall() {
        Logger.i(TAG, "declineIncomingCall");
        setCallType(CallType.BLOCKED);
        rejectCall(pjsip_status_code.PJSIP_SC_DECLINE);
    }

    /**
     * Synchronized and idempotent through isDeleting. App-side cleanup (video, service call list,
     * and for calls not completed locally the alerts, tones, DISCONNECTED broadcast and disconnect
     * tone) is wrapped so an error there is logged and super.delete still runs to free the native
     * call.
     */
    @Override
    public synchronized void delete() {
        try {
            if (isDeleting) return;
            isDeleting = true;
            stopVideoFeeds();
            stopSendingKeyFrame();
            mSipService.removeCall(this);
            if (!localCompleted) {
                answerCallAlerts.stop();
                checkAndStopLocalRingBackTone();
                checkAndStopIncomingToneGenerator();
                checkAndStopDtmfToneGenerator();
                mSipBroadcaster.broadcastCallStatus(getIdentifier(), "DISCONNECTED");
                disconnectTonePlay();
            }
        } catch (Exception e) {
            Logger.e(TAG, "onDelete error:", e);
        }
        super.delete();
    }

    public synchronized void disconnectTonePlay() {
        if (mSipService != null) {
            if ((mSipService.isDND() && callType == CallType.MISSED)
                    || (mSipService.isRedirection() && callType == CallType.REDIRECTED)) {
                /***
                 * Не играть Disconnect tone, если телефон находится в состояниях:
                 * * DND
                 * * REDIRECT
                 */
                return;
            }
        }
        // A single 400 Hz tone lasting 300 ms at the largest short volume; the thread sleeps for
        // that time before stopping, so this call blocks its caller for about 300 ms.
        ToneDesc tone = new ToneDesc();
        ToneGenerator toneGen = new ToneGenerator();
        ToneDescVector toneVector = new ToneDescVector();
        tone.setFreq1((short) 400);
        tone.setFreq2((short) 5);
        tone.setOn_msec((short) 300);
        tone.setVolume((short) 32767);
        toneVector.add(tone);
        try {
            toneGen.createToneGenerator();
            toneGen.startTransmit(mSipService.getAudDevManager().getPlaybackDevMedia());
            toneGen.play(toneVector, false);
            Thread.sleep(300);
            toneGen.stop();
            toneGen.stopTransmit(mSipService.getAudDevManager().getPlaybackDevMedia());
        } catch (Exception ex) {
            Logger.e(TAG, "Disconnect Tone error:", ex);
        } finally {
            toneGen.delete();
        }
    }

    /**
     * Connected duration in whole seconds from the library, or -1 when call info cannot be read.
     */
    public int getCallDurationSeconds() {
        try {
            return getInfo().getConnectDuration().getSec();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return -1;
    }

    @Nullable
    public String getCallRef() {
        return callRef;
    }

    public CallType getCallType() {
        return callType;
    }

    public boolean getConferenceCall() {
        return conferenceCall;
    }

    public long getConnectTimestampMillis() {
        return connectTimestampMillis;
    }

    public String getCurrentCallState() {
        return mCurrentCallState;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Lazily creates a UUID until onCallState replaces it with the library call id.
     */
    public String getIdentifier() {
        if (mIdentifier == null) {
            mIdentifier = UUID.randomUUID().toString();
        }
        return mIdentifier;
    }

    public String getLocalDump() {
        return localDump;
    }

    public String getRemoteTag() {
        return remoteTag;
    }

    /**
     * Never returns null: a missing URI is stored as an empty string on first read.
     */
    public String getRemoteUri() {
        if (remoteUri == null) {
            remoteUri = "";
        }
        return remoteUri;
    }

    public long getStartTimestampMillis() {
        return startTimestampMillis;
    }

    /**
     * Total duration from the library as milliseconds, e.g. 12 s and 345 ms give 12345; -1 when
     * call info cannot be read.
     */
    public int getTotalDurationMillis() {
        try {
            return getInfo().getTotalDuration().getSec() * 1000 + getInfo().getTotalDuration().getMsec();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return -1;
    }

    public VideoPreview getVideoPreview() {
        return mVideoPreview;
    }

    public VideoWindow getVideoWindow() {
        return mVideoWindow;
    }

    /**
     * The state is set to DISCONNECTED before hanging up, so a second hangUpCall is ignored even
     * while the library call is pending. Local completion runs before hangup so tones and alerts
     * stop at once; if hangup throws, delete frees the call directly.
     */
    public void hangUpCall() {
        Logger.i(TAG, "hangUpCall mCurrentCallState " + mCurrentCallState);
        if (!mCurrentCallState.equals("DISCONNECTED") && !localCompleted) {
            mCurrentCallState = "DISCONNECTED";
            CallOpParam prm = new CallOpParam();
            try {
                localCallCompletion();
                hangup(prm);
            } catch (Exception e) {
                Logger.e(TAG, "Failed to hangUp call", e);
                delete();
            }
        } else {
            Logger.i(TAG, "Call already hangUp");
        }
    }

    /**
     * Builds a looping pattern at 425 Hz: 200 ms on, 200 ms off, 200 ms on, then 4400 ms off, a
     * 5000 ms cycle that repeats until checkAndStopIncomingToneGenerator runs. It plays on the
     * local playback device only.
     */
    public synchronized void incomingCallTonePlay() {
        checkAndStopIncomingToneGenerator();
        mIncomingToneGenerator = new ToneGenerator();
        ToneDescVector toneVector = new ToneDescVector();
        ToneDesc tone = new ToneDesc();
        tone.setFreq1((short) 425);
        tone.setFreq2((short) 5);
        tone.setOn_msec((short) 200);
        tone.setVolume((short) 32767);
        toneVector.add(tone);
        //Off tone
        ToneDesc offTone = new ToneDesc();
        offTone.setFreq1((short) 0);
        offTone.setFreq2((short) 0);
        offTone.setOn_msec((short) 200);
        offTone.setVolume((short) 0);
        toneVector.add(offTone);
        // On tone
        tone = new ToneDesc();
        tone.setFreq1((short) 425);
        tone.setFreq2((short) 5);
        tone.setOn_msec((short) 200);
        tone.setVolume((short) 32767);
        toneVector.add(tone);
        // Off tone
        offTone = new ToneDesc();
        offTone.setFreq1((short) 0);
        offTone.setFreq2((short) 0);
        offTone.setOn_msec((short) 4400);
        offTone.setVolume((short) 0);
        toneVector.add(offTone);
        try {
            mIncomingToneGenerator.createToneGenerator();
            mIncomingToneGenerator.startTransmit(mSipService.getAudDevManager().getPlaybackDevMedia());
            mIncomingToneGenerator.play(toneVector, true);
        } catch (Exception ex) {
            Logger.e(TAG, "Disconnect BackTone error:", ex);
        }
    }

    /**
     * Tests callType, not the conferenceCall flag returned by getConferenceCall.
     */
    public boolean isConferenceCall() {
        return callType == CallType.CONFERENCE;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isCurrent() {
        return localCurrent;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isIgnored() {
        return isIgnored;
    }

    public boolean isIncomingConferenceCall() {
        return isIncomingConferenceCall;
    }

    /**
     * True only while an incoming call is still in the ringing state string.
     */
    public boolean isIncomingNotAnsweredCall() {
        return callType == CallType.INCOMING && getCurrentCallState().equals("CALL_INCOMING_RINGING");
    }

    public boolean isIncomingVideoMute() {
        return incomingVideoMute;
    }

    public boolean isLocalCompleted() {
        return localCompleted;
    }

    public boolean isLocalHold() {
        return localHold;
    }

    public boolean isLocalTransfer() {
        return localTransfer;
    }

    public boolean isMicrophoneMuted() {
        return isMicrophoneMuted;
    }

    /**
     * True only while an outgoing call is still in its ringing state string set by the CALLING
     * state.
     */
    public boolean isOutgoingNotAnsweredCall() {
        return callType == CallType.OUTGOING && getCurrentCallState().equals("CALL_OUTGIONG_RINGING");
    }

    public boolean isPreviewVideoMute() {
        return previewVideoMute;
    }

    public boolean isSmartCancel() {
        return smartCancel;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public boolean isVideoConference() {
        return videoConference;
    }

    /**
     * Marks the call finished locally and clears current and hold availability so no hold
     * re-INVITE can follow, then hands the current-call role to another call and broadcasts
     * DISCONNECTED.
     */
    public void localCallCompletion() {
        Logger.i(TAG, "localCallCompletion");
        localCompleted = true;
        localCurrent = false;
        isHoldAvailable = false;
        // Alerts and tones are always stopped; the disconnect tone and silencing happen only when
        // the app's notifications are enabled.
        answerCallAlerts.stop();
        checkAndStopLocalRingBackTone();
        checkAndStopIncomingToneGenerator();
        checkAndStopDtmfToneGenerator();
        // The disconnect tone and silencing run only when the app's notifications are enabled, and
        // conference calls get no disconnect tone.
        boolean channelsEnabled = NotificationManagerCompat.from(mSipService).areNotificationsEnabled();
        if (channelsEnabled) {
            if (!isConferenceCall()) {
                disconnectTonePlay();
            }
            setSilence(true);
        }
        // If no call is current but other common calls exist, a transfer call is preferred (its
        // transfer flag is cleared), otherwise any call that is neither current nor incoming. The
        // chosen call becomes current and is taken off hold when registered, this call was no
        // transfer, no mobile call rings and no conference exists; otherwise, unless a mobile call
        // rings, it is only silenced. When this call was a transfer and a current call remains,
        // that call is taken off hold.
        if (!mSipService.hasCurrentCall() && mSipService.hasCommonCalls()) {
            SipCall newCurrentCall = null;
            if (mSipService.hasTransferCall()) {
                newCurrentCall = mSipService.getTransferCall();
                newCurrentCall.setLocalTransfer(false);
            } else {
                newCurrentCall = mSipService.getNotCurrentAndNotIncomingCallIfExist();
            }
            if (newCurrentCall != null) {
                mSipService.setCurrentCallById(newCurrentCall.getId());
                if (mSipService.isRegistered() && !localTransfer && !mSipService.isMobileRinging() && !mSipService.hasConferenceCall()) {
                    mSipService.getCurrentCall().setLocalHold(false);
                } else if (!mSipService.isMobileRinging()) {
                    mSipService.getCurrentCall().setSilence(true);
                }
            }
        } else if (localTransfer && mSipService.hasCurrentCall() && mSipService.isRegistered() && !mSipService.isMobileRinging()) {
            mSipService.getCurrentCall().setLocalHold(false);
        }
        mSipBroadcaster.broadcastCallStatus(getIdentifier(), "DISCONNECTED");
    }

    /**
     * Applies the media counts and, for audio-only calls, keeps disabled media lines before the
     * base class sends the INVITE.
     */
    @Override
    public void makeCall(String dst_uri, CallOpParam prm) throws Exception {
        setMediaParams(prm);
        if (!videoCall)
            prm.getOpt().setFlag(pjsua_call_flag.PJSUA_CALL_INCLUDE_DISABLED_MEDIA);
        Logger.d(TAG, "dst_uri:" + dst_uri + " prm:" + prm
                + " prm.Reason:" + prm.getReason()
                + " prm.Opt:" + prm.getOpt().toString()
        );

        super.makeCall(dst_uri, prm);
    }

    /**
     * A format change on any media is broadcast as CALL_MEDIA_INIT_COMPLEET before the base
     * handler runs.
     */
    @Override
    public void onCallMediaEvent(OnCallMediaEventParam prm) {
        if (prm.getEv().getType() == pjmedia_event_type.PJMEDIA_EVENT_FMT_CHANGED) {
            try {
                mSipBroadcaster.broadcastCallStatus(getIdentifier(), "CALL_MEDIA_INIT_COMPLEET");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCallMediaEvent(prm);
    }

    /**
     * Call info is read once; if that fails nothing is connected.
     */
    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        super.onCallMediaState(prm);
        CallInfo callInfo;
        try {
            callInfo = getInfo();
        } catch (Exception e) {
            Logger.e(TAG, "onCallMediaState: error while getting call info", e);
            return;
        }
        // Each active audio media with a media object is connected to the sound devices; each
        // active video media with an incoming window id other than -1 gets fresh preview and
        // window objects.
        for (int i = 0; i < callInfo.getMedia().size(); i++) {
            Media media = this.getMedia(i);
            CallMediaInfo mi = callInfo.getMedia().get(i);
            if (mi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && media != null && mi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                handleAudioMedia(media);
            } else if (mi.getType() == pjmedia_type.PJMEDIA_TYPE_VIDEO && mi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE && mi.getVideoIncomingWindowId() != -1) {
                handleVideoMedia(mi);
            }
        }
    }

    /**
     * In any DTMF mode other than 0, every trace of payload type 120 is removed from the local SDP
     * before it is sent; in mode 0 the SDP is passed on unchanged.
     */
    @Override
    public void onCallSdpCreated(OnCallSdpCreatedParam prm) {
        int dtmfMode = account.getData().getServiceSettings().getDtmfMode();
        Logger.i(TAG, "dtmfMode " + dtmfMode);
        if (dtmfMode != 0) {
            String sdpString = prm.getSdp().getWholeSdp();
            String[] lines = sdpString.split("\\r\\n");
            List<String> lineList = new ArrayList<>(Arrays.asList(lines));
            ListIterator<String> it = lineList.listIterator();
            while (it.hasNext()) {
                String item = it.next();
                try {
                    // Attribute lines for payload 120 are deleted through the iterator, so the
                    // list shrinks in place.
                    if (item.startsWith("a=rtpmap:120") || item.startsWith("a=fmtp:120")) {
                        it.remove();
                    } else {
                        // An audio media line whose format list reaches " 120" is replaced by the
                        // matched text minus its last four characters: "m=audio 4000 RTP/AVP 0 8
                        // 120" becomes "m=audio 4000 RTP/AVP 0 8". Errors on a single line are
                        // printed and that line is kept.
                        Pattern mediaPattern = Pattern.compile("m=audio \\d+ RTP/AVP [\\d+ ]* 120");
                        Matcher mediaMatcher = mediaPattern.matcher(item);
                        if (mediaMatcher.find()) {
                            String mediaLine = mediaMatcher.group();
                            if (mediaLine.length() < 4)
                                throw new RuntimeException("sdpString < 4. Wrong Pattern.");
                            it.set(mediaMatcher.group().substring(0, mediaLine.length() - 4));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SdpSession sdp = new SdpSession();
            String delimiter = StringUtils.NEWLINE;
            StringBuilder builder = new StringBuilder();
            boolean firstElements = true;
            // Lines are joined with CRLF between them, matching the split above, and the new text
            // replaces the SDP in the callback parameter.
            for (String item : lineList) {
                if (!firstElements) {
                    builder.append("\r\n");
                }
                builder.append(item);
                firstElements = false;
            }


            sdp.setWholeSdp(builder.toString());
            prm.setSdp(sdp);
        }
        super.onCallSdpCreated(prm);
    }

    /**
     * Handles every invite-session state change from the library; any exception is logged so the
     * library callback does not see it.
     */
    @Override
    public void onCallState(OnCallStateParam prm) {
        try {
            CallInfo callInfo = getInfo();
            // The identifier becomes the numeric call id here, replacing any UUID made by
            // getIdentifier.
            mIdentifier = String.valueOf(callInfo.getId());
            int callId = callInfo.getId();
            int callState = callInfo.getState();
            Logger.d(TAG, "onCallState " + callState + ", callID " + callId);
            // Last-call info for the journal is rebuilt on every state change, preferring the
            // parsed decline reason over the library's last reason; failures here do not stop the
            // state handling.
            try {
                CallerInfo callerInfo = CallerInfoUtilsKt.toCallerInfo(this);
                EndCallInfo endCallInfo = new EndCallInfo(
                        callerInfo.getName(),
                        CallerInfoUtilsKt.getPhoneNumber(callerInfo),
                        TextUtils.isEmpty(messageReason) ? callInfo.getLastReason() : messageReason
                );
                account.getService().setLastCallInfo(endCallInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (callState) {
                case pjsip_inv_state.PJSIP_INV_STATE_NULL:
                    break;
                case pjsip_inv_state.PJSIP_INV_STATE_CALLING:
                    mCurrentCallState = "CALL_OUTGIONG_RINGING";
                    callType = CallType.OUTGOING;
                    break;
                case pjsip_inv_state.PJSIP_INV_STATE_INCOMING:
                    // Conference calls leave state and call type unchanged on the INCOMING state.
                    if (callType == CallType.CONFERENCE) {
                        return;
                    }
                    mCurrentCallState = "CALL_INCOMING_RINGING";
                    // Keeps a type already set to MISSED, REDIRECTED or BLOCKED so DND,
                    // redirection or blocking results survive this callback.
                    if (callType != CallType.MISSED && callType != CallType.REDIRECTED && callType != CallType.BLOCKED)
                        callType = CallType.INCOMING;
                    break;
                case pjsip_inv_state.PJSIP_INV_STATE_EARLY:
                    // A 180 seen as caller starts the local ringback, replacing any running one,
                    // unless the call was already hung up; 183 stops it.
                    int code = callInfo.getLastStatusCode();
                    if (code == pjsip_status_code.PJSIP_SC_RINGING
                            && callInfo.getRole() == pjsip_role_e.PJSIP_ROLE_UAC
                            && !mCurrentCallState.equals("DISCONNECTED")
                    ) {
                        // Local ringback tone for an outgoing call on 180 Ringing
                        checkAndStopLocalRingBackTone();
                        mRingBackToneGenerator = new android.media.ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100);
                        mRingBackToneGenerator.startTone(android.media.ToneGenerator.TONE_SUP_RINGTONE);
                    } else if (code == pjsip_status_code.PJSIP_SC_PROGRESS) {
                        checkAndStopLocalRingBackTone();
                    }
                    break;
                case pjsip_inv_state.PJSIP_INV_STATE_CONNECTING:
                    checkAndStopLocalRingBackTone();
                    onCallConnected();
                    break;
                case pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED:
                    // On CONFIRMED the connect time is stored, video transmit is resumed for a
                    // live video call, and hold becomes available for setLocalHold and setCurrent.
                    connectTimestampMillis = System.currentTimeMillis();
                    if (videoCall && !mCurrentCallState.equals("DISCONNECTED")) {
                        setVideoMute(false);
                        startSendingKeyFrame();
                    }
                    isHoldAvailable = true;
                    mSipBroadcaster.broadcastCallStatus(getIdentifier(), "CONFIRMED");
                    break;
                case pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED:
                    Logger.d(TAG, "Delete SipCall object with id: " + callId);
                    // With more than one active call, a dedicated disconnect broadcast carries
                    // caller info, call info and the decline reason.
                    if (mSipService.getActiveCallList().size() > 1)
                        mSipBroadcaster.broadcastActiveCallDisconnect(getIdentifier(),
                                CallerInfoUtilsKt.toCallerInfo(this), callInfo, messageReason);
                    mCurrentCallState = "DISCONNECTED";
                    // Completion runs here only for remote or library-initiated ends; local
                    // actions have already set localCompleted. delete follows in every case.
                    if (!localCompleted) {
                        localCallCompletion();
                    }
                    delete();
                    break;
            }
        } catch (
                Exception exc) {
            Logger.e(TAG, "onCallState:", exc);
        }
    }

    /**
     * Any transfer status re-enables hold, which transferTo had disabled.
     */
    @Override
    public void onCallTransferStatus(OnCallTransferStatusParam prm) {
        super.onCallTransferStatus(prm);
        Logger.d(TAG, "Call transfer state:" + prm.getReason());
        mSipBroadcaster.broadcastCallTransferStatus(getIdentifier(), "TRANSFER_STATUS", prm.getStatusCode(), prm.getReason());
        isHoldAvailable = true;
    }

    /**
     * Runs for each SIP transaction of the call. The received message updates callRef and
     * inputMessage; on 200 OK the display name is sought in Remote-Party-ID, then
     * P-Asserted-Identity, then To for an outgoing ringing call, after which video mute and hold
     * direction are rechecked and, once connecting or confirmed, the remote tag is read.
     */
    @Override
    public void onCallTsxState(OnCallTsxStateParam prm) {
        super.onCallTsxState(prm);
        String body_string = prm.getE().getBody().getTsxState().getSrc().getRdata().getWholeMsg();
        tryToExecuteCallRef(body_string);
        if (!body_string.isEmpty()) {
            inputMessage = body_string;
        }
        int statusCode = prm.getE().getBody().getTsxState().getTsx().getStatusCode();
        if (statusCode == pjsip_status_code.PJSIP_SC_OK) {
            if (!isExecuteDisplayName) {
                isExecuteDisplayName = tryToExecuteDisplayName(inputMessage, "Remote-Party-ID");
            }
            if (!isExecuteDisplayName) {
                isExecuteDisplayName = tryToExecuteDisplayName(inputMessage, "P-Asserted-Identity");
            }
            if (!isExecuteDisplayName && isOutgoingNotAnsweredCall()) {
                isExecuteDisplayName = tryToExecuteDisplayName(inputMessage, "To");
            }
            isExecuteDisplayName = false;
            checkLocalVideoMute();
            checkRemoteHoldStatus(inputMessage);
            try {
                int state = getInfo().getState();
                if ((state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) || (state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING)) {
                    fillRemoteTag(prm, callType);
                }
            } catch (Exception exc) {
                Logger.e(TAG, "onCallTsxState Exception:", exc);
            }
        } else {
            // For other status codes only Remote-Party-ID quoted names are read, without updating
            // remoteUri.
            tryToExecuteDisplayName(inputMessage);
        }
        if (inputMessage.contains("Reason: SIP;cause=200")) {
            smartCancel = true;
        }
        // A 403 while this video call is on local hold stops video transmit and marks it, so
        // leaving hold later re-INVITEs video.
        if (statusCode == pjsip_status_code.PJSIP_SC_FORBIDDEN && isLocalHold() && isVideoCall() && !localVideoMute) {
            localVideoMute = true;
            setVideoMute(true);
        }
        // A 603 response stores the decline reason parsed from the last message.
        if (prm.getE().getBody().getTsxState().getTsx().getStatusCode() == pjsip_status_code.PJSIP_SC_DECLINE) {
            messageReason = getReason(inputMessage);
        }
    }

    /**
     * Sends 180 first; if that throws, the service is not told about the call and no state is
     * broadcast. The local incoming tone plays only when the service reports more than one active
     * common call.
     */
    public void onIncomingCall(CallerInfo callerInfo) {
        mCurrentCallState = "CALL_INCOMING_RINGING";
        try {
            answerWithCode(pjsip_status_code.PJSIP_SC_RINGING);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mSipService.onIncomingCall(callerInfo);
        if (mSipService.getNumberOfActiveCommonCalls() > 1) {
            incomingCallTonePlay();
        }
        mSipBroadcaster.broadcastCallStatus(getIdentifier(), mCurrentCallState);
    }

    /**
     * Captures the library's call dump before the stream is destroyed so getLocalDump still has it
     * afterwards.
     */
    @Override
    public void onStreamDestroyed(OnStreamDestroyedParam prm) {
        Logger.d(TAG, "onStreamDestroyed StreamIdx:" + prm.getStreamIdx());
        try {
            localDump = dump(true, " ");
        } catch (Exception exc) {
            Logger.e(TAG, "get call dump exception:", exc);
        }
        super.onStreamDestroyed(prm);
    }

    public void redirect(String host) {
        String contact =
                host.startsWith("sip:") ? "<" + host + ">" :
                        host.contains("@" + account.getData().getHost()) ? "<sip:" + host + ">" :
                                "<sip:" + host + "@" + account.getData().getHost() + ">";
        Logger.i(TAG, "redirect to " + host);
        SipHeader contactHeader = new SipHeader();
        contactHeader.setHName("Contact");
        contactHeader.setHValue(contact);

        SipHeaderVector headers = new SipHeaderVector();
        headers.add(contactHeader);

        SipTxOption txOption = new SipTxOption();
        txOption.setHeaders(headers);

        CallOpParam prm = new CallOpParam();
        prm.setStatusCode(pjsip_status_code.PJSIP_SC_TEMPORARILY_MOVED);
        prm.setTxOption(txOption);
        try {
            answer(prm);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Re-INVITE with the current media counts, used to bring video back after a hold-triggered
     * mute.
     */
    public void reinviteVideo() throws Exception {
        CallOpParam prm = new CallOpParam();
        setMediaParams(prm);
        reinvite(prm);
    }

    /**
     * Ignored once the call is DISCONNECTED or completed locally. Completion runs before the final
     * response so tones stop first; if answer throws, delete frees the call.
     */
    public void rejectCall(int code) {
        if (!mCurrentCallState.equals("DISCONNECTED") && !localCompleted) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(code);
            try {
                localCallCompletion();
                answer(prm);
            } catch (Exception e) {
                Logger.e(TAG, "Failed to decline incoming call", e);
                delete();
            }
        } else {
            Logger.i(TAG, "Call already localCompleted");
        }
    }

    /**
     * Tears down both video feeds before the re-INVITE so new media-state callbacks build fresh
     * preview and window objects.
     */
    public void restartVideo() throws Exception {
        CallOpParam prm = new CallOpParam();
        setMediaParams(prm);
        stopVideoFeeds();
        reinvite(prm);
    }

    public void sendBusyHereToIncomingCall() {
        Logger.i(TAG, "sendBusyHereToIncomingCall");
        rejectCall(pjsip_status_code.PJSIP_SC_BUSY_HERE);
    }

    /**
     * Mode 0 goes through dialDtmf, 1 through SIP INFO and 2 in-band; any other mode sends
     * nothing.
     */
    public void sendDTMF(String number) throws Exception {
        int dtmfMode = account.getData().getServiceSettings().getDtmfMode();
        if (dtmfMode == 0) {
            sendRFC2833(number);
        } else if (dtmfMode == 1) {
            sendSipInfo(number);
        } else if (dtmfMode == 2) {
            sendInband(number);
        }
    }

    public void sendForbidden() {
        Logger.i(TAG, "forbidden");
        rejectCall(pjsip_status_code.PJSIP_SC_FORBIDDEN);
    }

    public void sendNoCodecsMatch() {
        Logger.i(TAG, "sendNoCodecsMatch");
        rejectCall(pjsip_status_code.PJSIP_SC_NOT_ACCEPTABLE_HERE);
    }

    public void sendNotThisUser() {
        Logger.i(TAG, "userNotMatch");
        rejectCall(pjsip_status_code.PJSIP_SC_NOT_FOUND);
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public void setConferenceCall(boolean conferenceCall) {
        this.conferenceCall = conferenceCall;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * Becoming non-current puts the call on hold; becoming current takes it off hold unless the
     * account is conference-focused. Both need isHoldAvailable, and CHANGE_CURRENT is broadcast
     * either way.
     */
    public void setCurrent(boolean current) {
        localCurrent = current;
        if (isHoldAvailable && !(account.isConferenceFocused() && current)) {
            setLocalHold(!current);
        }
        mSipBroadcaster.broadcastCallStatus(getIdentifier(), "CHANGE_CURRENT");
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFrontCamera(boolean state) {
        this.frontCamera = state;
    }

    public void setIgnored(boolean isIgnored) {
        this.isIgnored = isIgnored;
    }

    public void setIncomingConferenceCall(boolean incomingConferenceCall) {
        isIncomingConferenceCall = incomingConferenceCall;
    }

    public void setLocalDump(String localDump) {
        this.localDump = localDump;
    }

    /**
     * Throws while hold is unavailable and returns when the value is unchanged. Unholding while a
     * mobile call rings shows a toast on the main thread and changes nothing.
     */
    public void setLocalHold(boolean localHold) {
        Logger.i(TAG, "setHold " + localHold);
        if (!isHoldAvailable)
            throw new RuntimeException("Try to hold not confirmed call");
        if (this.localHold == localHold) return;
        if (mSipService.isMobileRinging() && !localHold) {
            mSipService.getHandlerMain().post(() -> {
                Toast.makeText(mSipService, R.string.mobile_call_exist, Toast.LENGTH_SHORT).show();
            });
            return;
        }
        // Unholding a regular call while a conference exists silences the conference so only one
        // call is heard.
        if (!isConferenceCall() && mSipService.hasConferenceCall() && !localHold) {
            mSipService.getConferenceCall().setSilence(true);
        }
        this.localHold = localHold;
        setSilence(localHold);
        // Silence is applied locally before signalling; a video call muted by a 403 gets its video
        // re-INVITE before the unhold re-INVITE sent by setHold.
        if (!this.localHold && localVideoMute) {
            this.localVideoMute = false;
            try {
                this.reinviteVideo();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        setHold(localHold);
    }

    public void setLocalTransfer(boolean localTransfer) {
        this.localTransfer = localTransfer;
    }

    /**
     * Sets the level first, then the flag that setSilence reads to keep the microphone muted when
     * silence is lifted.
     */
    public void setMicrophoneMute(boolean microphoneMute) {
        long volume = microphoneMute ?
                VOLUME_MUTED :
                VOLUME_UNMUTED;
        updateMicrophoneVolume(volume);
        isMicrophoneMuted = microphoneMute;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    /**
     * Microphone level is 2 only when not silenced and not muted, speaker level is 2 whenever not
     * silenced; e.g. silence off with mute on gives microphone 0 and speaker 2. The incoming tone
     * is muted or restored with the same switch.
     */
    public void setSilence(boolean isSilence) {
        final long microphoneNewVolume = !isSilence && !isMicrophoneMuted ?
                VOLUME_UNMUTED :
                VOLUME_MUTED;
        final long speakerNewVolume = !isSilence ?
                VOLUME_UNMUTED :
                VOLUME_MUTED;
        try {
            updateMicrophoneVolume(microphoneNewVolume);
            updateSpeakerVolume(speakerNewVolume);
            if (mIncomingToneGenerator != null) {
                mIncomingToneGenerator.adjustTxLevel(isSilence ? 0.0f : 1f);
            }
        } catch (Exception ex) {
            Logger.e(TAG, "Error set Silence " + isSilence + ", error:", ex);
        }
    }

    /**
     * Starts or stops sending video on the call's video stream; errors are logged only.
     */
    public void setVideoMute(boolean isMute) {
        int op = isMute ?
                pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_STOP_TRANSMIT :
                pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_START_TRANSMIT;
        try {
            vidSetStream(op, new CallVidSetStreamParam());
        } catch (Exception e) {
            Logger.e(TAG, "Error while toggling video transmission", e);
        }
    }

    public void setVideoParams(boolean videoCall, boolean videoConference) {
        this.videoCall = videoCall;
        this.videoConference = videoConference;
    }

    public void setVideoPreview(VideoPreview mVideoPreview) {
        this.mVideoPreview = mVideoPreview;
    }

    public void setVideoWindow(VideoWindow mVideoWindow) {
        this.mVideoWindow = mVideoWindow;
    }

    /**
     * Points the incoming video window at the given surface; without a window object from
     * handleVideoMedia it does nothing.
     */
    public void startIncomingVideoFeed(Surface surface) {
        Logger.d(TAG, "startIncomingVideoFeed");
        if (mVideoWindow != null) {
            final VideoWindowHandle videoWindowHandle = new VideoWindowHandle();
            videoWindowHandle.getHandle().setWindow(surface);
            try {
                mVideoWindow.setWindow(videoWindowHandle);
            } catch (Exception e) {
                Logger.e(TAG, "Unable to setup Incoming Video Feed", e);
            }
        }
    }

    /**
     * Starts the local preview on the given surface when a preview object exists; errors are
     * logged.
     */
    public void startPreviewVideoFeed(Surface surface) {
        if (mVideoPreview != null) {
            VideoWindowHandle videoWindowHandle = new VideoWindowHandle();
            videoWindowHandle.getHandle().setWindow(surface);

            VideoPreviewOpParam param = new VideoPreviewOpParam();
            param.setWindow(videoWindowHandle);
            try {
                mVideoPreview.start(param);
            } catch (Exception e) {
                Logger.e(TAG, "Unable to start Video Preview", e);
            }
        }
    }

    public void stopIncomingVideoFeed() {
        if (getVideoWindow() != null) {
            try {
                stopVideoWindow();
            } catch (Exception e) {
                Logger.e(TAG, "Unable to stop remote video feed", e);
            }
        }
    }

    public void stopPreviewVideoFeed() {
        if (getVideoPreview() != null) {
            try {
                stopVideoPreview();
            } catch (Exception e) {
                Logger.e(TAG, "Unable to stop preview video feed", e);
            }
        }
    }

    /**
     * Expects a preview object; stopPreviewVideoFeed checks for null before calling this.
     */
    public void stopVideoPreview() throws Exception {
        mVideoPreview.stop();
        mVideoPreview.delete();
        mVideoPreview = null;
    }

    /**
     * Expects a window object; stopIncomingVideoFeed checks for null before calling this.
     */
    public void stopVideoWindow() {
        mVideoWindow.delete();
        mVideoWindow = null;
    }

    /**
     * Muting stops the incoming feed; unmuting only flips the flag, leaving startIncomingVideoFeed
     * to attach a surface again.
     */
    public boolean toggleIncomingVideoMute() {
        incomingVideoMute = !incomingVideoMute;
        if (incomingVideoMute) {
            stopIncomingVideoFeed();
        }
        return incomingVideoMute;
    }

    /**
     * The level is chosen from the old flag before flipping it: unmuted becomes level 0 and
     * returns true.
     */
    public boolean toggleMute() {
        updateMicrophoneVolume(isMicrophoneMuted ? VOLUME_UNMUTED : VOLUME_MUTED);
        isMicrophoneMuted = !isMicrophoneMuted;
        return isMicrophoneMuted;
    }

    /**
     * Muting stops the preview and video transmit; unmuting restarts video through a re-INVITE,
     * and a failure there is rethrown unchecked.
     */
    public boolean togglePreviewVideoMute() {
        previewVideoMute = !previewVideoMute;
        if (previewVideoMute) {
            stopPreviewVideoFeed();
            setVideoMute(previewVideoMute);
        } else {
            try {
                restartVideo();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return previewVideoMute;
    }

    /**
     * Flips both video flags and renegotiates; if the restart throws, both flags are flipped back
     * to their previous values.
     */
    public boolean toggleVideo() {
        setVideoParams(!videoCall, !videoConference);
        try {
            restartVideo();
        } catch (Exception exc) {
            setVideoParams(!videoCall, !videoConference);
            Logger.e(TAG, "toggleVideo error:" + exc);
        }
        return videoCall;
    }

    /**
     * Builds the target URI like redirect and sends a REFER; hold stays disabled until
     * onCallTransferStatus re-enables it.
     */
    public void transferTo(String host) throws Exception {
        String dst_uri =
                host.startsWith("sip:") ? "<" + host + ">" :
                        host.contains("@" + account.getData().getHost()) ? "<sip:" + host + ">" :
                                "<sip:" + host + "@" + account.getData().getHost() + ">";
        CallOpParam prm = new CallOpParam();
        xfer(dst_uri, prm);
        isHoldAvailable = false;
    }

    public void sendBusyHereToIncomingCall(String message) {
        Logger.i(TAG, "sendBusyHereToIncomingCall message:" + message);
        rejectCall(pjsip_status_code.PJSIP_SC_BUSY_HERE, message);
    }

    public void declineIncomingCall(String message) {
        Logger.i(TAG, "declineIncomingCall message:" + message);
        setCallType(CallType.BLOCKED);
        rejectCall(pjsip_status_code.PJSIP_SC_DECLINE, message);
    }

    /**
     * Same flow as rejectCall(int) but also sets the reason phrase of the response.
     */
    public void rejectCall(int code, String message) {
        if (!mCurrentCallState.equals("DISCONNECTED") && localCompleted == false) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(code);
            prm.setReason(message);
            try {
                localCallCompletion();
                answer(prm);
            } catch (Exception exc) {
                Logger.e(TAG, "Failed to decline incoming call", exc);
                delete();
            }
        } else {
            Logger.i(TAG, "Call already localСompleted");
        }
    }

    /**
     * Finds every quoted Remote-Party-ID name in the text and keeps the last one found, without
     * broadcasting a change.
     */
    private void tryToExecuteDisplayName(String lines) {
        if (lines.contains("Remote-Party-ID")) {
            Pattern pattern = Pattern.compile("Remote-Party-ID: \"(.*?)\" <sip", Pattern.DOTALL);
            Matcher matcher = pattern.matcher(lines);
            while (matcher.find()) {
                displayName = matcher.group(1);
                Logger.i(TAG, "detect displayName: " + displayName);
            }
        }
    }
}
