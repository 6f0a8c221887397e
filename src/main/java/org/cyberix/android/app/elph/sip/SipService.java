/*
 * Runs the SIP phone as a long-lived service. onCreate builds the helpers, goes foreground,
 * registers receivers and the network monitor, and registers the saved account; onStartCommand
 * maps action intents onto calls and registration. registerAccount creates the SipEndpoint once
 * and replaces the single active SipAccount. Every registration outcome goes through
 * onRegistrationChanged, which updates the indication, the notification, the wake lock and a
 * SIP_SERVICE_STATUS broadcast. The call helpers delegate to activeSipAccount and fall back to
 * null, false, 0 or an empty list when it is absent.
 */
package org.cyberix.android.app.elph.sip;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.cyberix.android.app.elph.audio.AudioRouter;
import org.cyberix.android.app.elph.call_control.CallControlListener;
import org.cyberix.android.app.elph.call_control.CallControlService;
import org.cyberix.android.app.elph.calling.CallActivity;
import org.cyberix.android.app.elph.calling.CallStatusReceiver;
import org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlerts;
import org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallRinger;
import org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallScreenWake;
import org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallVibration;
import org.cyberix.android.app.elph.notifications.NotificationDisplayManager;
import org.cyberix.android.app.elph.notifications.StatusNotification;
import org.cyberix.android.app.elph.provisioning.ProvisioningConfigurer;
import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs;
import org.cyberix.android.app.elph.provisioning.background.ProvisioningBackgroundLoader;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.receiver.reachability.ReachabilityInterface;
import org.cyberix.android.app.elph.receiver.reachability.ReachabilityMonitor;
import org.cyberix.android.app.elph.sip.data.ServiceSettings;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.sip.listeners.AccountStatusListener;
import org.cyberix.android.app.elph.sip.listeners.SipServiceBackgroundProvisioningListener;
import org.cyberix.android.app.elph.sip.recievers.AUPReconfigureReceiver;
import org.cyberix.android.app.elph.sip.recievers.RegistrationUpdateReceiver;
import org.cyberix.android.app.elph.sip.recievers.ScreenOffReceiver;
import org.cyberix.android.app.elph.sip.worker.AupReconfigureWorker;
import org.cyberix.android.app.elph.sip.worker.SipRegistrationWorker;
import org.cyberix.android.app.elph.ui.journal.EndCallInfo;
import org.cyberix.android.app.elph.utils.AccountPrefs;
import org.cyberix.android.app.elph.utils.BroadcastReceiverManager;
import org.cyberix.android.app.elph.utils.CallStateTelephonyCallback;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.teleconference.model.ConferenceData;
import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.OnRegStateParam;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The foreground service that owns the pjsua2 library (SipEndpoint) and the SIP account. Screens
 * bind it through SipServiceConnection; notifications, workers, receivers and pushes reach it
 * with the action intents of performActionOnSipService. Call state reaches the screens as the
 * SipBroadcaster broadcasts, registration state as SIP_SERVICE_STATUS and the status listener.
 */
public class SipService extends Service implements AccountStatus, ReachabilityInterface, CallStatusReceiver.Listener {
    private static final String TAG = "SipService";
    /**
     * Prefix of the action strings. onStartCommand strips it so the switch uses bare names, and
     * receiver actions and unique work names are built by appending to it.
     */
    private static final String ACTION = "org.cyberix.android.app.ip_phone.";

    /**
     * Main-looper handler: incoming-call and disconnect work is posted here, and the same handler
     * is passed to the registration toast and exposed to screens.
     */
    private final Handler handlerMain = new Handler(Looper.getMainLooper());
    private final ConferenceData conferenceData = new ConferenceData();
    private SipEndpoint endpoint;
    private SipAccount activeSipAccount;
    private SipAccountData accountData;
    private SipBroadcaster sipBroadcaster;
    private NotificationDisplayManager notificationDisplayManager;
    private AudioRouter audioRouter;
    private IncomingCallAlerts incomingCallAlerts;
    private PowerManager.WakeLock wakeLock;
    private RunnableStartForeground foreground;
    private RegistrationNotificationToast registrationToast;
    private ReachabilityMonitor reachabilityMonitor;
    private BroadcastReceiverManager receivers;
    private CallStatusReceiver callStatusReceiver;
    private BroadcastReceiver registrationUpdateReceiver, aupReconfigureReceiver, screenOffReceiver;
    private AccountStatusListener accountStatusListener;
    private SipServiceBackgroundProvisioningListener provisioningListener;
    private CallStateTelephonyCallback telephonyCallback;
    private SharedPreferences prefs;
    /**
     * Starts as an empty record, so getLastEndCallInfo has a non-null value until setLastCallInfo
     * replaces it.
     */
    private EndCallInfo lastEndCallInfo = new EndCallInfo("", "", "");
    private long lastCallDisconnectTime;
    private String currentConferenceId;
    /**
     * accountRegistered is the on/off switch for SIP registration, reset in onCreate from
     * AccountPrefs; keepAlive is read only by isCanStop; networkLost remembers a loss until the
     * next network-available callback.
     */
    private boolean accountRegistered = true, mobileRinging, keepAlive, needReconfiguringWhenNetworkChanged, networkLost;

    /**
     * Returned by onBind so bound clients get this service instance directly; onBind makes a new
     * binder for each bind.
     */
    public class SipBinder extends Binder {
        public SipService getService() {
            return SipService.this;
        }
    }

    /** Java callers write SipService.Companion.performActionOnSipService(...). */
    public static final class Companion {
        public static void performActionOnSipService(Context context, String action, String... extras) {
            SipService.performActionOnSipService(context, action, extras);
        }
    }

    /** Sends an action (and "key", "value" string extras) to the running service. */
    public static void performActionOnSipService(Context context, String action, String... extras) {
        Intent intent = new Intent(context, SipService.class).setAction(action);
        // Extras are read as key/value pairs; with an odd count the last element has no partner
        // and is dropped, e.g. ("number", "100", "x") puts only number=100.
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // startService delivers the intent to onStartCommand, creating the service first if it
        // isn't running.
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(SipServiceConstantsKt.PREFS_NAME, MODE_PRIVATE);
        sipBroadcaster = new SipBroadcaster(this);
        notificationDisplayManager = new NotificationDisplayManager(this);
        audioRouter = new AudioRouter(this);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        incomingCallAlerts = new IncomingCallAlerts(new IncomingCallRinger(this, audioRouter),
                new IncomingCallVibration((AudioManager) getSystemService(AUDIO_SERVICE), (Vibrator) getSystemService(VIBRATOR_SERVICE)),
                new IncomingCallScreenWake(pm));
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "elph:sip_register");
        // Not reference-counted, so one release clears it however many times it was acquired;
        // onRegistrationChanged releases it once a registration attempt settles.
        wakeLock.setReferenceCounted(false);
        registrationToast = new RegistrationNotificationToast(handlerMain, this, handlerMain);
        provisioningListener = new SipServiceBackgroundProvisioningListener(this);
        // Goes foreground right away with an UNKNOWN status and empty name, before the receivers
        // and the account are set up.
        foreground = new RunnableStartForeground(StatusNotification.NotificationStatus.UNKNOWN, "", this);
        foreground.run();
        receivers = BroadcastReceiverManager.fromContext(this);
        receivers.registerReceiverViaGlobalBroadcastManager(registrationUpdateReceiver = new RegistrationUpdateReceiver(this), ContextCompat.RECEIVER_NOT_EXPORTED, ACTION + "ALARM_ACCOUNT_REGISTER");
        receivers.registerReceiverViaGlobalBroadcastManager(aupReconfigureReceiver = new AUPReconfigureReceiver(this), ContextCompat.RECEIVER_NOT_EXPORTED, ACTION + "ALARM_AUP_RECONFIGURING");
        // The two alarm receivers are registered as not exported; screen-off is a system
        // broadcast, and its receiver is registered exported.
        receivers.registerReceiverViaGlobalBroadcastManager(screenOffReceiver = new ScreenOffReceiver(this), ContextCompat.RECEIVER_EXPORTED, Intent.ACTION_SCREEN_OFF);
        callStatusReceiver = new CallStatusReceiver(this);
        // Call status is received over the local manager, the same channel SipBroadcaster sends it
        // on.
        receivers.registerReceiverViaLocalBroadcastManager(callStatusReceiver, ACTION + "CALL_STATUS");
        // Hands the media-session listener to CallControlService so headset and Bluetooth buttons
        // reach the calls here.
        CallControlService.Companion.setListener(callControlListener);
        reachabilityMonitor = new ReachabilityMonitor(this, this);
        reachabilityMonitor.startListening();
        AccountPrefs accountPrefs = new AccountPrefs(this);
        // accountRegistered is false when AccountPrefs reports the service as exiting, so
        // registerAccount below then only reports UNREGISTERED without creating an account.
        accountRegistered = !accountPrefs.isServiceExiting();
        SipAccountData saved = accountPrefs.loadConfiguredAccounts();
        if (saved != null) registerAccount(saved);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request re-asserts the foreground notification; a null intent, as on a
        // sticky restart, does nothing more.
        foreground.run();
        if (intent == null) return START_STICKY;
        // PARAM_REG_STATUS can ride on any action and is applied before it, so one intent can
        // switch registration and act.
        if (intent.hasExtra(SipServiceConstantsKt.PARAM_REG_STATUS)) {
            setAccountRegistered(intent.getBooleanExtra(SipServiceConstantsKt.PARAM_REG_STATUS, true));
        }
        // Strips the prefix, so ACTION + "START_OUTGOING_CALL" and a bare "START_OUTGOING_CALL"
        // reach the same case; a missing action becomes "" and matches no case.
        String action = intent.getAction() == null ? "" : intent.getAction().replace(ACTION, "");
        Logger.i(TAG, "onStartCommand " + action);
        switch (action) {
            case "START_OUTGOING_CALL":
                makeCall(intent.getStringExtra("number"));
                break;
            case "ANSWER_INCOMING_CALL":
                answerIncomingCall();
                break;
            case "DECLINE_INCOMING_CALL":
                if (hasIncomignCall()) {
                    String message = intent.getStringExtra("message");
                    // A missing or empty message declines plainly; otherwise the message variant
                    // is used.
                    if (message == null || message.isEmpty()) getIncomingCall().declineIncomingCall();
                    else getIncomingCall().declineIncomingCall(message);
                }
                break;
            case "DECLINE_CALL_WITHOUT_NETWORK":
                // 480 is the SIP Temporarily Unavailable response.
                if (hasIncomignCall()) getIncomingCall().rejectCall(480);
                break;
            case "HANGUP_CURRENT_CALL":
                // Ends one call only: the current one first, else the outgoing one, else the
                // conference.
                if (hasCurrentCall()) getCurrentCall().hangUpCall();
                else if (hasOutgoingCall()) getOutgoingCall().hangUpCall();
                else if (hasConferenceCall()) getConferenceCall().hangUpCall();
                break;
            case "SETTINGS_APPLY":
                // Reloads from AccountPrefs rather than reusing accountData, so settings saved
                // elsewhere take effect; a null result leaves the account as it is.
                SipAccountData saved = new AccountPrefs(this).loadConfiguredAccounts();
                if (saved != null) registerAccount(saved);
                break;
            case "SYNCHRONIZE_AUP":
                synchronizeAUP(true);
                break;
            case "ALARM_ACCOUNT_REGISTER":
                // Worker-driven re-REGISTER. It is skipped when there is no account or its
                // registration is already started.
                if (activeSipAccount != null && !activeSipAccount.isRegStarted()) activeSipAccount.setRegistration(true);
                break;
            case "ALARM_ACCOUNT_LOGOUT":
                // Unregisters and then stops the service; the shutdownAccount in onDestroy then
                // gets null and returns at once, because activeSipAccount was cleared here.
                shutdownAccount(activeSipAccount);
                stopSelf();
                break;
            case "ALARM_AUP_RECONFIGURING":
                synchronizeAUP(false);
                break;
        }
        // START_STICKY has the system recreate the service after it is killed, which is where the
        // null intent above comes from.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new SipBinder();
    }

    @Override
    public void onDestroy() {
        // Monitors and receivers are stopped first, calls are removed before the account is shut
        // down, and the library is destroyed only after the account that uses it.
        reachabilityMonitor.stopListening();
        unregisterTelephonyCallback();
        receivers.unregisterReceiver(callStatusReceiver);
        receivers.unregisterReceiver(registrationUpdateReceiver);
        receivers.unregisterReceiver(aupReconfigureReceiver);
        receivers.unregisterReceiver(screenOffReceiver);
        registrationToast.destroy();
        incomingCallAlerts.stop();
        if (activeSipAccount != null) activeSipAccount.removeAllCalls();
        shutdownAccount(activeSipAccount);
        notificationDisplayManager.destroy();
        if (endpoint != null) endpoint.libDestroy();
        endpoint = null;
        // SERVICE_STOPPED is broadcast only after everything is released.
        sipBroadcaster.broadcastServiceStatus("SERVICE_STOPPED");
        super.onDestroy();
    }

    // ---- account and registration

    /** Applies the account: starts the library if needed, replaces the SIP account and REGISTERs it. */
    public void registerAccount(SipAccountData data) {
        // A null argument leaves the current account and state untouched.
        if (data == null) return;
        // Stored even if it proves invalid below, so a later setAccountRegistered(true) retries
        // with it.
        accountData = data;
        try {
            // The endpoint is created once and reused; its ports and QoS come from the settings at
            // that moment, so a later account does not restart the transports.
            if (endpoint == null) {
                endpoint = new SipEndpoint();
                endpoint.start(getServiceSettings());
            }
            // The old account is shut down even when the new one will not be registered.
            if (activeSipAccount != null) activeSipAccount.shutdown();
            activeSipAccount = null;
            // Registration switched off or invalid data ends here with UNREGISTERED and no
            // account.
            if (!accountRegistered || !data.isValid()) {
                onRegistrationChanged(StatusNotification.NotificationStatus.UNREGISTERED, getString(R.string.unregistered));
                return;
            }
            // IN_PROCESS is the one status for which onRegistrationChanged keeps the wake lock
            // held.
            onRegistrationChanged(StatusNotification.NotificationStatus.IN_PROCESS, getString(R.string.register_in_process));
            activeSipAccount = new SipAccount(this, data, this);
            // The registration outcome comes back through the AccountStatus callbacks below.
            activeSipAccount.create();
        } catch (Exception e) {
            // Any failure, endpoint start included, leaves no account and reports UNREGISTERED.
            Logger.e(TAG, "registerAccount error", e);
            activeSipAccount = null;
            onRegistrationChanged(StatusNotification.NotificationStatus.UNREGISTERED, getString(R.string.unregistered));
        }
    }

    /** Saves the account and applies it. */
    public void setAccountData(SipAccountData data) {
        new AccountPrefs(this).persistConfiguredAccounts(data);
        registerAccount(data);
    }

    public SipAccountData getAccountData() {
        return accountData;
    }

    public ServiceSettings getServiceSettings() {
        // Without account data a fresh default ServiceSettings is returned and not stored.
        if (accountData == null) return new ServiceSettings();
        try {
            return accountData.getServiceSettings();
        } catch (RuntimeException e) {
            accountData.setServiceSettings(null);
            return accountData.getServiceSettings();
        }
    }

    /** Maps a provisioned configuration onto the account and its service settings, applies them, and books the periodic re-provisioning. */
    public void setResponseConfig(ResponseConfig config) {
        // The endpoint has to exist because mapToServiceConfiguration is given it; without account
        // data the defaults are registered.
        if (endpoint == null) registerAccount(accountData == null ? SipAccountData.getDefault() : accountData);
        // A one-element array lets the callback lambda reach the configurer that is still being
        // constructed.
        ProvisioningConfigurer[] configurer = new ProvisioningConfigurer[1];
        configurer[0] = new ProvisioningConfigurer(() -> {
            // The callback maps the config onto copies of the current account data and settings,
            // then setAccountData saves them and re-registers.
            SipAccountData data = configurer[0].mapToUserData(new SipAccountData(accountData == null ? SipAccountData.getDefault() : accountData), this);
            data.setServiceSettings(configurer[0].mapToServiceConfiguration(new ServiceSettings(getServiceSettings()), endpoint));
            setAccountData(data);
        }, this);
        configurer[0].setForceConfiguring(true);
        configurer[0].setResponseConfig(config);
        // Rescheduled or cancelled after each provisioning response, according to the
        // automatic-update preference.
        setAutoProvisionRepeatAction();
    }

    /** Switches SIP registration on or off (the settings' SIP switch, permissions). */
    public void setAccountRegistered(boolean registered) {
        accountRegistered = registered;
        // Off shuts the account down but keeps accountData; on registers again only when no
        // account exists, so a running account is not restarted.
        if (!registered) {
            shutdownAccount(activeSipAccount);
        } else if (activeSipAccount == null && accountData != null) {
            registerAccount(accountData);
        }
    }

    public void shutdownAccount(SipAccount account) {
        if (account == null) return;
        // The unREGISTER is sent only while the account is still valid; shutdown follows either
        // way.
        if (account.isValid()) account.setRegistration(false);
        account.shutdown();
        // Only the active account's field is cleared, so passing another account leaves the active
        // one in place, but UNREGISTERED is still reported.
        if (account == activeSipAccount) activeSipAccount = null;
        onRegistrationChanged(StatusNotification.NotificationStatus.UNREGISTERED, getString(R.string.unregistered));
    }

    public SipAccount getActiveSipAccount() {
        return activeSipAccount;
    }

    public boolean isRegistered() {
        try {
            // getInfo is reached only for a valid account; any exception from it counts as not
            // registered.
            return activeSipAccount != null && activeSipAccount.isValid() && activeSipAccount.getInfo().getRegIsActive();
        } catch (Exception e) {
            return false;
        }
    }

    public void setAccountStatusListener(AccountStatusListener listener) {
        accountStatusListener = listener;
    }

    @Override
    public void onAccountRegistered(SipAccount account, OnRegStateParam prm) {
        onRegistrationChanged(StatusNotification.NotificationStatus.REGISTERED, getString(R.string.registered));
        // In the alarm modes each REGISTER that succeeds asks the worker for the next at half the expiry.
        int mode = accountData.getRegistrationMode();
        if (mode == SipAccountData.RegistrationMode.ALARM_SCHEDULER || mode == SipAccountData.RegistrationMode.ALARM_SCHEDULER_PUSH_PROXY) {
            // E.g. an expiry of 3600 s gives 3600 * 1000 / 2 = 1 800 000 ms, a re-REGISTER after
            // 30 minutes; the long literal keeps the multiplication out of int range.
            setPeriodicWorkManagerAction(accountData.getRegExpirationTimeout() * 1000L / 2, ACTION + "ALARM_ACCOUNT_REGISTER");
        }
    }

    @Override
    public void onAccountUnregistered(SipAccount account, OnRegStateParam prm) {
        // A failure only for a non-2xx code in LIST_INCORRECT_REGISTER_CODES; then the toast shows
        // code and reason, e.g. "403 Forbidden", and is flagged. Otherwise it shows the generic
        // not-registered text.
        boolean fail = prm.getCode() / 100 != 2 && SipServiceConstantsKt.LIST_INCORRECT_REGISTER_CODES.contains(prm.getCode());
        onRegistrationChanged(StatusNotification.NotificationStatus.UNREGISTERED, getString(R.string.unregistered));
        registrationToast.showRegistrationToast(fail ? prm.getCode() + " " + prm.getReason() : getString(R.string.account_not_registered), fail);
    }

    @Override
    public void onAccountInvalidState(SipAccount account, Exception e) {
        Logger.e(TAG, "onAccountInvalidState", e);
        // The status is UNKNOWN, but the indication text still reads unregistered.
        onRegistrationChanged(StatusNotification.NotificationStatus.UNKNOWN, getString(R.string.unregistered));
    }

    private void onRegistrationChanged(StatusNotification.NotificationStatus status, String indication) {
        // The indication text and the listener are updated only when account data exists; the
        // notification, wake lock and broadcast happen regardless.
        if (accountData != null) {
            accountData.setIndicationStatus(indication);
            if (accountStatusListener != null) accountStatusListener.onAccountStatusChanged(accountData);
        }
        foreground.setNotification(status, accountData == null ? "" : accountData.getIndicationName());
        foreground.run();
        // Released on any settled status; while IN_PROCESS it stays held and keeps the CPU awake
        // until the REGISTER is answered.
        if (wakeLock.isHeld() && status != StatusNotification.NotificationStatus.IN_PROCESS) wakeLock.release();
        sipBroadcaster.broadcastServiceStatus("ACCOUNT_REGISTRATION_CHANGE");
    }

    // ---- calls

    /** Dials a number or SIP address from the active account and opens the call screen. */
    public void makeCall(String number) {
        makeCall(number, false);
    }

    /** With video the call offers the camera from the start. */
    public void makeCall(String number, boolean video) {
        // A null or empty number or a missing account is only logged.
        if (number == null || number.isEmpty() || activeSipAccount == null) {
            Logger.e(TAG, "makeCall: no number or no account");
            return;
        }
        // The single video argument is passed for both video flags.
        SipCall call = activeSipAccount.addOutgoingCall(number, video, video);
        if (call == null) return;
        // The new call becomes current before audio focus and the control service start; only then
        // does the call screen open.
        setCurrentCallById(call.getId());
        audioRouter.focus();
        CallControlService.Companion.changeCallControlServiceState(this, true);
        startCallActivity(call);
    }

    /** A second call for an attended transfer: the current call is held and the new one marked as the transfer call. */
    public void makeTransferCall(String number) {
        if (activeSipAccount == null) return;
        // Audio only. Unlike makeCall, it does not make the new call current, so
        // transferCallSemiAttended later acts on the call that was current before.
        SipCall call = activeSipAccount.addOutgoingCall(number, false, false);
        if (call == null) return;
        call.setLocalTransfer(true);
        startCallActivity(call);
    }

    /** Attended transfer: the held call goes to the party of the transfer call, then both legs are ours to end. */
    public void transferCallAttended() {
        if (!hasTransferCall() || !hasCurrentCall()) return;
        // The remote URI of the transfer call becomes the destination.
        transferCallSemiAttended(getTransferCall().getInfo().getRemoteUri());
    }

    /** Transfers the current (held) call to dst; the transfer call, still ringing or answered, is ended. */
    public void transferCallSemiAttended(String dst) {
        try {
            SipCall transfer = hasTransferCall() ? getTransferCall() : null;
            SipCall current = getCurrentCall();
            // Removes one leading < and one trailing >, e.g. "<sip:200@host>" becomes
            // "sip:200@host". A missing current call or null dst throws and is only logged.
            current.transferTo(dst.replaceAll("^<|>$", ""));
            // The transfer call is ended only when it is a different call from the current one.
            if (transfer != null && transfer != current) transfer.hangUpCall();
        } catch (Exception e) {
            Logger.e(TAG, "transfer failed", e);
        }
    }

    /** Stops ringing for the incoming call; it stays until the caller gives up. */
    public void ignoreIncomingCall() {
        if (!hasIncomignCall()) return;
        getIncomingCall().setIgnored(true);
        // The call itself is neither answered nor declined; only the alerts and the notification
        // go away.
        incomingCallAlerts.stop();
        notificationDisplayManager.removeIncomingCallNotification();
    }

    private void answerIncomingCall() {
        if (!hasIncomignCall()) return;
        SipCall call = getIncomingCall();
        // Ringing and the notification stop before the call is accepted; then the call becomes
        // current and audio focus is taken.
        incomingCallAlerts.stop();
        notificationDisplayManager.removeIncomingCallNotification();
        call.acceptIncomingCall();
        setCurrentCallById(call.getId());
        audioRouter.focus();
    }

    /** SipCall reports a new incoming call after its 180 Ringing: ring, notify and show it. */
    public void onIncomingCall(CallerInfo callerInfo) {
        Logger.i(TAG, "onIncomingCall " + callerInfo.getRemoteUri());
        // Posted to the main thread; by then the call may be gone, so it checks again first.
        handlerMain.post(() -> {
            if (!hasIncomignCall()) return;
            // No ringing while a cellular call rings or when two or more common calls are active;
            // the notification and the screen still appear.
            if (!mobileRinging && getNumberOfActiveCommonCalls() <= 1) incomingCallAlerts.start();
            notificationDisplayManager.showIncomingCallNotification(0, true);
            CallControlService.Companion.changeCallControlServiceState(this, true);
            startCallActivity(getIncomingCall());
        });
    }

    public void startCallActivity(SipCall call) {
        CallerInfo info = CallerInfoUtilsKt.toCallerInfo(call);
        // NEW_TASK is needed to start an activity from a service context. The same data type is
        // set for every call, outgoing ones too, and the screen gets the name and remote URI as
        // extras.
        startActivity(new Intent(this, CallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setDataAndType(Uri.EMPTY, "type-incoming-call")
                .putExtra("contact-name", info.getName())
                .putExtra("phone-number", info.getRemoteUri()));
    }

    /**
     * This and the lookups below delegate to the active account and fall back to doing nothing,
     * null, false or 0 when there is none.
     */
    public void removeCall(SipCall call) {
        if (activeSipAccount != null) activeSipAccount.removeCall(call);
    }

    public void removeConferenceCall() {
        if (activeSipAccount != null) activeSipAccount.removeConferenceCall();
    }

    public void setCurrentCallById(int callId) {
        if (activeSipAccount != null) activeSipAccount.setCurrentCallById(callId);
    }

    public SipCall getCallForId(int id) {
        return activeSipAccount == null ? null : activeSipAccount.getCallForId(id);
    }

    public boolean existInActiveCalls(int id) {
        return activeSipAccount != null && activeSipAccount.existInActiveCalls(id);
    }

    public boolean hasCurrentCall() {
        return activeSipAccount != null && activeSipAccount.hasCurrentCall();
    }

    public SipCall getCurrentCall() {
        return activeSipAccount == null ? null : activeSipAccount.getCurrentCall();
    }

    public boolean hasIncomignCall() {
        return activeSipAccount != null && activeSipAccount.hasIncomignCall();
    }

    public SipCall getIncomingCall() {
        return activeSipAccount == null ? null : activeSipAccount.getIncomignCall();
    }

    public boolean hasOutgoingCall() {
        return activeSipAccount != null && activeSipAccount.hasOutgoingCall();
    }

    public SipCall getOutgoingCall() {
        return activeSipAccount == null ? null : activeSipAccount.getOutgoingCall();
    }

    public boolean hasTransferCall() {
        return activeSipAccount != null && activeSipAccount.hasTransferCall();
    }

    public SipCall getTransferCall() {
        return activeSipAccount == null ? null : activeSipAccount.getTransferCall();
    }

    public boolean hasConferenceCall() {
        return activeSipAccount != null && activeSipAccount.hasConferenceCall();
    }

    public SipCall getConferenceCall() {
        return activeSipAccount == null ? null : activeSipAccount.getConferenceCall();
    }

    public boolean hasCommonCalls() {
        return activeSipAccount != null && activeSipAccount.hasCommonCalls();
    }

    public boolean hasNotAnsweredCalls() {
        return activeSipAccount != null && activeSipAccount.hasNotAnsweredCalls();
    }

    public int getNumberOfActiveCommonCalls() {
        return activeSipAccount == null ? 0 : activeSipAccount.getNumberOfActiveCommonCalls();
    }

    public SipCall getNotCurrentCallIfExist() {
        return activeSipAccount == null ? null : activeSipAccount.getNotCurrentCallIfExist();
    }

    public SipCall getNotCurrentAndNotIncomingCallIfExist() {
        return activeSipAccount == null ? null : activeSipAccount.getNotCurrentAndNotIncomingCallIfExist();
    }

    public ArrayList<SipCall> getActiveCallList() {
        // A new empty list when there is no account; otherwise the account's own list.
        return activeSipAccount == null ? new ArrayList<>() : activeSipAccount.getActiveCallList();
    }

    public ArrayList<CallerInfo> getActiveCallerInfoList() {
        ArrayList<CallerInfo> list = new ArrayList<>();
        for (SipCall call : getActiveCallList()) list.add(CallerInfoUtilsKt.toCallerInfo(call));
        return list;
    }

    /** The calls on hold: answered common calls other than the current one. */
    public ArrayList<CallerInfo> getHoldedCallerInfoList() {
        ArrayList<CallerInfo> list = new ArrayList<>();
        for (SipCall call : getActiveCallList()) {
            // Leaves out the current call, the unanswered incoming one and calls marked locally
            // completed.
            if (!call.isCurrent() && !call.isIncomingNotAnsweredCall() && !call.isLocalCompleted()) list.add(CallerInfoUtilsKt.toCallerInfo(call));
        }
        return list;
    }

    public void setLastCallInfo(EndCallInfo info) {
        lastEndCallInfo = info;
    }

    public EndCallInfo getLastEndCallInfo() {
        return lastEndCallInfo;
    }

    public long getLastCallDisconnectTime() {
        return lastCallDisconnectTime;
    }

    @Override
    public void onCallMediaInitComplete() {
        notificationDisplayManager.showCallInProgressNotification();
    }

    @Override
    public void onCallConfirmed() {
        // Once the call is confirmed, the ringing and the incoming notification give way to the
        // in-progress notification.
        incomingCallAlerts.stop();
        notificationDisplayManager.removeIncomingCallNotification();
        notificationDisplayManager.showCallInProgressNotification();
    }

    @Override
    public void onCallDisconnected() {
        // The time is taken on the calling thread, before the posted cleanup, so it marks the
        // disconnect itself.
        lastCallDisconnectTime = System.currentTimeMillis();
        handlerMain.post(() -> {
            // Alerts stop only when no incoming call remains, so ending another call doesn't
            // silence one that is ringing.
            if (!hasIncomignCall()) {
                incomingCallAlerts.stop();
                notificationDisplayManager.removeIncomingCallNotification();
            }
            // Audio focus and the call control service are released only when neither common calls
            // nor a conference call remain.
            if (!hasCommonCalls()) {
                notificationDisplayManager.removeCallInProgressNotification();
                if (!hasConferenceCall()) {
                    audioRouter.unfocus();
                    CallControlService.Companion.changeCallControlServiceState(this, false);
                }
            }
        });
    }

    /** Headset and Bluetooth buttons (CallControlService's media session) act on the calls. */
    private final CallControlListener callControlListener = new CallControlListener() {
        public boolean isBluetoothAvailable() { return audioRouter.isBluetoothRouteAvailable(); }
        public boolean isIncomingCall() { return hasIncomignCall(); }
        public boolean isCurrentCall() { return hasCurrentCall(); }
        public boolean isOutgoingCall() { return hasOutgoingCall(); }
        public boolean isConferenceCall() { return hasConferenceCall(); }
        public void answer(Context context) { answerIncomingCall(); }
        // Each action first checks for its call, so a button press with no matching call does
        // nothing.
        public void decline(Context context) { if (hasIncomignCall()) getIncomingCall().declineIncomingCall(); }
        public void hangUpCurrentCall(Context context) { if (hasCurrentCall()) getCurrentCall().hangUpCall(); }
        public void hangUpConferenceCall(Context context) { if (hasConferenceCall()) getConferenceCall().hangUpCall(); }
        public void routeViaBluetooth() { audioRouter.switchRoute(AudioRouter.ROUTE_BT); }
    };

    // ---- DND, redirection, cellular calls

    public boolean isDND() {
        return prefs.getBoolean(SipServiceConstantsKt.PREFS_KEY_DND, false);
    }

    public void setDND(boolean dnd) {
        prefs.edit().putBoolean(SipServiceConstantsKt.PREFS_KEY_DND, dnd).apply();
        // A presence update is sent from the active account, if one exists, after the preference
        // changes.
        if (activeSipAccount != null) activeSipAccount.sendPresStatus(1);
    }

    public boolean isRedirection() {
        // On only when the flag is set and a number is stored; e.g. the flag true with an empty
        // number reads as off.
        return prefs.getBoolean(SipServiceConstantsKt.PREFS_KEY_REDIRECTION, false) && !getRedirectionNumber().isEmpty();
    }

    public void setRedirection(boolean redirection) {
        prefs.edit().putBoolean(SipServiceConstantsKt.PREFS_KEY_REDIRECTION, redirection).apply();
    }

    public String getRedirectionNumber() {
        return prefs.getString(SipServiceConstantsKt.PREFS_KEY_REDIRECTION_NUMBER, "");
    }

    public String getCurrentAccountNumber() {
        return accountData == null ? "" : accountData.getNumber();
    }

    /** A new call is refused with 486 while a cellular call is on or all lines are taken. */
    public boolean isBusyHere() {
        return mobileRinging || getNumberOfActiveCommonCalls() >= SipServiceConstantsKt.MAXIMUM_CALLS;
    }

    public boolean isMobileRinging() {
        return mobileRinging;
    }

    public void setMobileRinging(boolean mobileRinging) {
        this.mobileRinging = mobileRinging;
    }

    public boolean hasCallsOtherApp() {
        return audioRouter.hasTooMuchActiveRecordingsConfigurations();
    }

    /** Follows cellular calls (needs READ_PHONE_STATE): they hold or refuse our calls. */
    public void setTelephoneListener() {
        // registerTelephonyCallback exists from Android 12 (S); on older versions cellular calls
        // are not tracked here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return;
        // Any earlier callback is removed first, so repeated calls keep at most one registered.
        unregisterTelephonyCallback();
        try {
            CallStateTelephonyCallback callback = new CallStateTelephonyCallback(this);
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                    .registerTelephonyCallback(ContextCompat.getMainExecutor(this), callback);
            telephonyCallback = callback;
        } catch (SecurityException e) {
            Logger.e(TAG, "setTelephoneListener", e);
        }
    }

    private void unregisterTelephonyCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || telephonyCallback == null) return;
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).unregisterTelephonyCallback(telephonyCallback);
        telephonyCallback = null;
    }

    // ---- conference

    public ConferenceData getConferenceData() {
        return conferenceData;
    }

    public String getCurrentConferenceId() {
        return currentConferenceId;
    }

    public void setCurrentConferenceId(String id) {
        currentConferenceId = id;
    }

    public boolean isConferenceExist() {
        return conferenceData.isConferenceExist();
    }

    public boolean hasConference() {
        return hasConferenceCall() || isConferenceExist();
    }

    public boolean isConferenceAccountExist() {
        // A conference account needs a non-null, non-empty conference server URL.
        return accountData != null && accountData.getConferenceServerUrl() != null && !accountData.getConferenceServerUrl().isEmpty();
    }

    // ---- background provisioning and workers

    /** Fetches the user configuration from the provisioning server again; the listener applies it. */
    public void synchronizeAUP(boolean showToast) {
        provisioningListener.setToastMessageEnabled(showToast);
        // Clearing the flag means a later network return triggers no further sync unless
        // setNeedReconfiguringWhenNetworkChanged sets it again.
        needReconfiguringWhenNetworkChanged = false;
        new ProvisioningBackgroundLoader(this).getAuthzConfiguration(this, provisioningListener);
    }

    public MutableLiveData getSipResponseConfigurationCodeLiveData() {
        return provisioningListener.getSipResponseConfigurationCodeLiveData();
    }

    public void setNeedReconfiguringWhenNetworkChanged(boolean need) {
        needReconfiguringWhenNetworkChanged = need;
    }

    /** Schedules the periodic re-provisioning when the automatic update is on, cancels it otherwise. */
    public void setAutoProvisionRepeatAction() {
        // Automatic provisioning counts as on when the preference is missing; e.g. an interval of
        // 86400 s gives a delay of 86 400 000 ms.
        if (ProvisioningPrefs.getBooleanFromPrefs(ProvisioningPrefs.PROVISIONING_FLAG_AUTO, this, true)) {
            setPeriodicWorkManagerAction(ProvisioningPrefs.getProvisionRepeatInterval() * 1000L, ACTION + "ALARM_AUP_RECONFIGURING");
        } else {
            WorkManager.getInstance(this).cancelUniqueWork(ACTION + "ALARM_AUP_RECONFIGURING");
        }
    }

    /** Runs the worker that broadcasts action (ALARM_AUP_RECONFIGURING or ALARM_ACCOUNT_REGISTER) after delayMs. */
    public void setPeriodicWorkManagerAction(long delayMs, String action) {
        // The worker is chosen by the action's suffix; any action not ending in
        // ALARM_AUP_RECONFIGURING gets SipRegistrationWorker.
        Class<? extends androidx.work.ListenableWorker> worker = action.endsWith("ALARM_AUP_RECONFIGURING") ? AupReconfigureWorker.class : SipRegistrationWorker.class;
        // Unique work named after the action with REPLACE, so a new request replaces the pending
        // one of that name. Each request is one-time, and repetition comes from enqueuing again,
        // as onAccountRegistered does after each REGISTER.
        WorkManager.getInstance(this).enqueueUniqueWork(action, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(worker).setInitialDelay(delayMs, TimeUnit.MILLISECONDS).build());
    }

    public void cancelAllWorkers() {
        // Cancels all work of this app's WorkManager, not only the two named jobs.
        WorkManager.getInstance(this).cancelAllWork();
    }

    @Override
    public void onNetworkAvailable(boolean isAvailable) {
        if (!isAvailable) {
            // A loss is only remembered; the account and the calls are left as they are.
            networkLost = true;
            return;
        }
        if (needReconfiguringWhenNetworkChanged) synchronizeAUP(false);
        // After a loss the account re-REGISTERs unless its registration is already started;
        // without a prior loss, only the pending sync runs.
        if (networkLost && activeSipAccount != null && !activeSipAccount.isRegStarted()) activeSipAccount.setRegistration(true);
        networkLost = false;
    }

    // ---- service state and helpers for the screens

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /** Nothing keeps the service: no account to register and no calls. */
    public boolean isCanStop() {
        // keepAlive alone is enough to keep the service, even with no account and no calls.
        return !keepAlive && activeSipAccount == null && !hasCommonCalls() && !hasConferenceCall();
    }

    public boolean isPushProxyWithoutForeground() {
        return accountData != null && accountData.getRegistrationMode() == SipAccountData.RegistrationMode.PUSH_PROXY_WITHOUT_FOREGROUND;
    }

    public boolean isExistTcpTransport() {
        // A failed transportCreate leaves -1, which counts as no transport, as does a missing
        // endpoint.
        return endpoint != null && endpoint.tcpTransport >= 0;
    }

    public boolean isExistUdpTransport() {
        return endpoint != null && endpoint.udpTransport >= 0;
    }

    public int getRequireForegroundType() {
        // The same phone-call foreground type is returned in every case.
        return ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL;
    }

    public AudDevManager getAudDevManager() {
        // Works only after registerAccount has created the endpoint.
        return endpoint.audDevManager();
    }

    public void setCaptureOrient(int device, int orientation, boolean keep) {
        endpoint.vidDevManager().setCaptureOrient(device, orientation, keep);
    }

    public Handler getHandlerMain() {
        return handlerMain;
    }

    public SipBroadcaster getSipBroadcaster() {
        return sipBroadcaster;
    }

    public NotificationDisplayManager getNotificationDisplayManager() {
        return notificationDisplayManager;
    }

    public AudioRouter getAudioRouter() {
        return audioRouter;
    }

    public IncomingCallAlerts getIncomingCallAlerts() {
        return incomingCallAlerts;
    }

    public PowerManager.WakeLock getWakeLock() {
        // Callers can acquire it; onRegistrationChanged releases it on any status except
        // IN_PROCESS.
        return wakeLock;
    }
}
