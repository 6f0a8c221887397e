/*
 * Exercises SipService end to end on StubSipNetwork under Robolectric. setUp binds Room's
 * invalidation service, creates the service and registers a loopback account. Each test then
 * drives it through start-command actions, StubSipNetwork events, system broadcasts, push
 * messages, media-button presses or WorkManager jobs. Assertions read the SIP messages
 * StubSipNetwork recorded, the service's state, notifications and started components. The
 * WorkManager tests install an instance on the looper's clock, so idling the looper makes delayed
 * work due, and tearDown removes it.
 */
package org.cyberix.android.app.elph.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import androidx.room.MultiInstanceInvalidationService;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.time.Duration;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cyberix.android.app.elph.call_control.CallControlService;
import org.cyberix.android.app.elph.calling.CallActivity;
import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs;
import org.cyberix.android.app.elph.notifications.PushNotificationManager;
import org.cyberix.android.app.elph.receiver.BootUpReceiver;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.sip.recievers.ScreenOffReceiver;
import org.cyberix.android.app.elph.sip.worker.AupReconfigureWorker;
import org.cyberix.android.app.elph.utils.AccountPrefs;
import org.cyberix.android.app.elph.utils.CallStateTelephonyCallback;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.teleconference.ui.conference.TeleconferenceActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.StubSipNetwork;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** SIP jobs through SipService and the pjsua2 stand-in: register, dial, answer, decline, its actions and receivers; push, boot and workers start it. */
@RunWith(RobolectricTestRunner.class)
public class SipServiceTest {
    /**
     * Prefix of the service's intent actions and unique work names. action appends the short name,
     * as in HANGUP_CURRENT_CALL.
     */
    private static final String ACTION = "org.cyberix.android.app.ip_phone.";
    private Application app;
    private ServiceController<SipService> controller;
    private SipService service;

    /**
     * Loopback account with number and auth name 2001. It is public and static so other test
     * classes can build the same account.
     */
    public static SipAccountData account() {
        SipAccountData a = SipAccountData.getDefault();
        a.setHost("127.0.0.1");
        a.setNumber("2001");
        a.setAuthName("2001");
        a.setPassword("secret");
        return a;
    }

    /**
     * The flush delivers StubSipNetwork's pending replies and events first, and idling then runs
     * what they posted to the main looper. Every step that should cause traffic is followed by
     * this.
     */
    public static void settle() {
        StubSipNetwork.flush();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds what Android would: Room's invalidation service (the app's databases share it) and, given, the SIP service. */
    public static void bindServices(Application app, SipService sip) {
        Intent room = new Intent(app, MultiInstanceInvalidationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(room, room.getComponent(),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        Intent intent = new Intent(app, SipService.class);
        // setUp passes null, so there only Room's service is bound.
        if (sip != null) shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), sip.onBind(intent));
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Bound before SipService is created, so the binder is in place from the service's first
        // step.
        bindServices(app, null);
        // StubSipNetwork's state is static. Registrations get 200, and messages from earlier tests
        // are dropped.
        StubSipNetwork.regCode = 200;
        StubSipNetwork.sent.clear();
        controller = Robolectric.buildService(SipService.class).create();
        service = controller.get();
        // settle delivers the registration's 200, so every test starts registered.
        service.registerAccount(account());
        settle();
    }

    @After
    public void tearDown() {
        // Destroying the controller stops the service. setDelegate(null) takes out any WorkManager
        // that workManager installed.
        controller.destroy();
        WorkManagerImpl.setDelegate(null);
    }

    private void action(String action, String... extras) {
        Intent intent = new Intent(app, SipService.class).setAction(ACTION + action);
        // Extras come as key and value pairs. An odd last key is ignored because the loop needs i
        // + 1 in range, so ("a", "1", "b") puts only a=1.
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // Delivered as onStartCommand with start id 1, as startService would, then settled.
        controller.withIntent(intent).startCommand(0, 1);
        settle();
    }

    private boolean sent(String prefix) {
        return StubSipNetwork.sent.stream().anyMatch(s -> s.startsWith(prefix));
    }

    @Test
    public void registersAndShowsTheStatus() {
        assertTrue(sent("REGISTER sip:127.0.0.1"));
        assertTrue(service.isRegistered());
        assertEquals(app.getString(R.string.registered), service.getAccountData().getIndicationStatus());
    }

    @Test
    public void refusedRegistrationStaysUnregistered() {
        // With 403 set for registrations, registering again leaves the account unregistered, and
        // its status text says so.
        StubSipNetwork.regCode = 403;
        service.registerAccount(account());
        settle();
        assertFalse(service.isRegistered());
        assertEquals(app.getString(R.string.unregistered), service.getAccountData().getIndicationStatus());
    }

    @Test
    public void dialsAnsweredCallAndHangsUp() {
        service.makeCall("2002");
        SipCall call = service.getCurrentCall();
        assertTrue(sent(call.getId() + " INVITE <sip:2002@127.0.0.1>"));
        // Dialing also starts CallActivity.
        assertEquals(CallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // 200 answers the INVITE and brings the call to CONNECTED.
        StubSipNetwork.respond(call.getId(), 200, null);
        settle();
        assertEquals("CONNECTED", call.getCurrentCallState());
        // The hang-up action sends BYE and leaves no call.
        action("HANGUP_CURRENT_CALL");
        assertTrue(sent(call.getId() + " BYE"));
        assertFalse(service.hasCommonCalls());
    }

    @Test
    public void incomingCallForAnotherUserIsRefused() {
        // Renumbering the active account to 2009 makes the incoming call one for another user, so
        // it gets 404 and no call is kept.
        service.getActiveSipAccount().getData().setNumber("2009");
        int id = StubSipNetwork.incomingCall("<sip:2002@127.0.0.1>", null);
        settle();
        assertTrue(sent(id + " 404"));
        assertFalse(service.hasCommonCalls());
    }

    /**
     * Dials, answers the INVITE with 200 and settles, then returns the connected call.
     */
    private SipCall answered(String number, boolean video) {
        service.makeCall(number, video);
        SipCall call = service.getCurrentCall();
        StubSipNetwork.respond(call.getId(), 200, null);
        settle();
        return call;
    }

    @Test
    public void videoCallOffersVideo() {
        SipCall call = answered("2002", true);
        // The video flag puts an m=video line into the INVITE's SDP.
        assertTrue(StubSipNetwork.sent.stream().anyMatch(s -> s.startsWith(call.getId() + " INVITE <sip:2002") && s.contains("m=video")));
        assertTrue(call.isVideoCall());
    }

    @Test
    public void cellularCallHoldsTheSipCall() {
        SipCall call = answered("2002", false);
        // A cellular call going off-hook puts the SIP call on local hold, seen as a re-INVITE
        // marked sendonly.
        new CallStateTelephonyCallback(service).onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
        settle();
        assertTrue(call.isLocalHold());
        assertTrue(sent(call.getId() + " INVITE sendonly"));
    }

    @Test
    public void statusBroadcastsAndNotificationsFollowTheCall() {
        List<Intent> got = new ArrayList<>();
        // The receiver sits on LocalBroadcastManager, where the service's CALL_STATUS updates are
        // expected.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { got.add(i); }
        }, new android.content.IntentFilter(ACTION + "CALL_STATUS"));
        // A ringing call with display name Bob, which must post a notification.
        int id = StubSipNetwork.incomingCall("\"Bob\" <sip:2002@127.0.0.1>", null);
        settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
        // The caller hangs up before any answer, which leaves a notification on the missed-calls
        // channel.
        StubSipNetwork.hangup(id, null);
        settle();
        assertFalse(got.isEmpty());
        assertTrue(shadowOf(nm).getAllNotifications().stream().anyMatch(n -> "elph_channel_missed".equals(n.getChannelId())));
    }

    @Test
    public void reRegistersWhenTheNetworkComesBack() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network net = cm.getActiveNetwork();
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Active info is null while onLost runs and restored before onAvailable. sent is cleared
        // in between, so only the REGISTER sent on the network's return counts.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onLost(net));
        shadowOf(cm).setActiveNetworkInfo(info);
        StubSipNetwork.sent.clear();
        shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onAvailable(net));
        settle();
        assertTrue(sent("REGISTER sip:127.0.0.1"));
    }

    @Test
    public void settingsApplyDeclineWithoutNetworkAndLogoutActions() {
        // The account is stored first so SETTINGS_APPLY has one to register.
        new AccountPrefs(app).persistConfiguredAccounts(account());
        StubSipNetwork.sent.clear();
        action("SETTINGS_APPLY");
        assertTrue(sent("REGISTER sip:127.0.0.1"));
        int id = StubSipNetwork.incomingCall("<sip:2002@127.0.0.1>", null);
        settle();
        // Declining for lack of network answers the ringing call with 480.
        action("DECLINE_CALL_WITHOUT_NETWORK");
        assertTrue(sent(id + " 480"));
        // Logout sends a REGISTER ending in expires=0, leaves the account unregistered, and the
        // service stops itself.
        action("ALARM_ACCOUNT_LOGOUT");
        assertTrue(StubSipNetwork.sent.stream().anyMatch(m -> m.startsWith("REGISTER ") && m.endsWith("expires=0")));
        assertFalse(service.isRegistered());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private void assertSipStarted() {
        // Checks and then clears the started services, so each trigger in a test is judged on its
        // own.
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(i -> SipService.class.getName().equals(i.getComponent().getClassName())));
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void registerPushAndBootStartTheService() {
        shadowOf(app).clearStartedServices();
        new AccountPrefs(app).persistConfiguredAccounts(account());
        PushNotificationManager push = Robolectric.buildService(PushNotificationManager.class).create().get();
        // A register push, an invite push and the boot broadcast must each start SipService anew.
        push.onMessageReceived(new RemoteMessage.Builder("sip@fcm").addData("type", "register").build());
        assertSipStarted();
        push.onMessageReceived(new RemoteMessage.Builder("sip@fcm").addData("type", "invite").build());
        assertSipStarted();
        new BootUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertSipStarted();
    }

    @Test
    public void missedCallsPushNotifiesWithACallBackAndRefreshesTheJournal() {
        List<Intent> got = new ArrayList<>();
        // Registered on the app context, not exported, for the journal refresh broadcast.
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { got.add(i); }
        }, new android.content.IntentFilter("cyberix.intent.action.LAST_JOURNAL"), Context.RECEIVER_NOT_EXPORTED);
        Robolectric.buildService(PushNotificationManager.class).create().get().onMessageReceived(new RemoteMessage.Builder("sip@fcm").addData("type", "missed_calls")
                .addData("calls", "[{\"call_ref\":\"r1\",\"remote_uri\":\"sip:2002@127.0.0.1\",\"date\":\"1700000000\"}]").build());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polled, since the notification may need more looper turns than one settle.
        until(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> "elph_channel_missed".equals(n.getChannelId())));
        android.app.Notification missed = shadowOf(nm).getAllNotifications().stream().filter(n -> "elph_channel_missed".equals(n.getChannelId())).findFirst().get();
        // The first action of the missed-call notification is the call back: it starts the service
        // with START_OUTGOING_CALL.
        assertEquals(ACTION + "START_OUTGOING_CALL", shadowOf(missed.actions[0].actionIntent).getSavedIntent().getAction());
        // A push brings exactly one journal refresh.
        assertEquals(1, got.size());
    }

    @Test
    public void twoMissedCallsKeepEachTheirCallBackAndOpening() throws Exception {
        Robolectric.buildService(PushNotificationManager.class).create().get().onMessageReceived(new RemoteMessage.Builder("sip@fcm").addData("type", "missed_calls")
                .addData("calls", "[{\"id\":1,\"call_ref\":\"r1\",\"remote_uri\":\"sip:2002@127.0.0.1\",\"date\":\"1700000000\"},"
                        + "{\"id\":2,\"call_ref\":\"r2\",\"remote_uri\":\"sip:2003@127.0.0.1\",\"date\":\"1700000100\"}]").build());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> missed = new ArrayList<>();
        // The list is refilled on each poll, so it holds exactly the current missed-call
        // notifications.
        until(() -> { missed.clear(); shadowOf(nm).getAllNotifications().stream().filter(n -> "elph_channel_missed".equals(n.getChannelId())).forEach(missed::add); return missed.size() == 2; });
        // None of the call-back intents is cancelled. Sending the first notification's content
        // intent must leave the second's in force.
        assertTrue(missed.stream().noneMatch(n -> shadowOf(n.actions[0].actionIntent).isCanceled()));
        missed.get(0).contentIntent.send();
        assertFalse(shadowOf(missed.get(1).contentIntent).isCanceled());
    }

    /** A headset button press, as Android hands it to the media session. */
    private static void press(CallControlService control, int key) throws Exception {
        // The media session callback is a private field reached by reflection. Calling it directly
        // skips the session's routing of the key.
        java.lang.reflect.Field f = CallControlService.class.getDeclaredField("callback");
        f.setAccessible(true);
        ((MediaSessionCompat.Callback) f.get(control)).onMediaButtonEvent(
                new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        settle();
    }

    @Test
    public void answeredConferenceCallNotificationOpensTheConference() {
        // With a conference server URL set, answering a call whose Contact header carries a
        // conference id goes to the conference.
        service.getAccountData().setConferenceServerUrl("https://127.0.0.1");
        StubSipNetwork.incomingCall("\"Conference\" <sip:conf@127.0.0.1>", "Contact: <sip:conf-id%3am1@127.0.0.1>\r\n");
        settle();
        action("ANSWER_INCOMING_CALL");
        settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification progress = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "elph_channel_call_in_progress".equals(n.getChannelId())).findFirst().get();
        Intent open = shadowOf(progress.contentIntent).getSavedIntent();
        assertEquals(TeleconferenceActivity.class.getName(), open.getComponent().getClassName());
        // The conference opens with the account's number, 2001.
        assertEquals("2001", open.getStringExtra("number"));
    }

    @Test
    public void headsetButtonsDeclineAnswerAndHangUpWhileTheNotificationFollows() throws Exception {
        int first = StubSipNetwork.incomingCall("<sip:2002@127.0.0.1>", null);
        settle();
        // A ringing call starts CallControlService. The test builds its own instance to press
        // buttons on.
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(i -> CallControlService.class.getName().equals(i.getComponent().getClassName())));
        ServiceController<CallControlService> started = Robolectric.buildService(CallControlService.class).create();
        CallControlService control = started.get();
        // NEXT declines the ringing call with 603.
        press(control, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(sent(first + " 603"));
        int second = StubSipNetwork.incomingCall("<sip:2003@127.0.0.1>", null);
        settle();
        // PLAY answers the second call with 200 OK, and the in-progress notification then opens
        // CallActivity.
        press(control, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(sent(second + " 200 OK"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification progress = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "elph_channel_call_in_progress".equals(n.getChannelId())).findFirst().get();
        assertEquals(CallActivity.class.getName(), shadowOf(progress.contentIntent).getSavedIntent().getComponent().getClassName());
        // PAUSE hangs the connected call up with BYE, and the in-progress notification is removed.
        press(control, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertTrue(sent(second + " BYE"));
        assertTrue(shadowOf(nm).getAllNotifications().stream().noneMatch(n -> "elph_channel_call_in_progress".equals(n.getChannelId())));
        started.destroy();
    }

    @Test
    public void bluetoothScoDropAnswersAndRoutesBackToBluetooth() {
        // An enabled adapter with a connected headset profile makes the headset an audio route.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        ServiceController<CallControlService> control = Robolectric.buildService(CallControlService.class).create();
        int id = StubSipNetwork.incomingCall("<sip:2002@127.0.0.1>", null);
        settle();
        // Headset audio dropping while the call rings answers it and turns SCO back on.
        app.sendBroadcast(new Intent("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED").putExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED));
        settle();
        assertTrue(sent(id + " 200 OK"));
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isBluetoothScoOn());
        control.destroy();
    }

    @Test
    public void screenOffSilencesTheIncomingCall() {
        int id = StubSipNetwork.incomingCall("<sip:2002@127.0.0.1>", null);
        settle();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Screen off stops the vibration but keeps the call as the incoming one.
        assertTrue(shadowOf(vibrator).isVibrating());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(id, service.getIncomingCall().getId());
    }

    /**
     * WorkManager as androidx.startup starts it, but in the app's process, which Robolectric leaves unnamed, and on the
     * looper's clock, so delayed work is due once the looper has run that long. Put in front of the one a launch's
     * androidx.startup may have started (once a JVM, for another test's app); tearDown takes it away again.
     */
    private WorkManager workManager() {
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder()
                .setDefaultProcessName(app.getPackageName()).setClock(android.os.SystemClock::uptimeMillis).build()));
        // getInstance hands back the delegate set just above.
        return WorkManager.getInstance(app);
    }

    /** Runs the main looper until done holds (WorkManager's threads hand on to it). */
    private static void until(BooleanSupplier done) {
        // Settles once before the first check, then runs up to 300 rounds of a 50 ms sleep and
        // settle, about 15 s of wall time. The final assert fails if done still does not hold.
        settle();
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void registrationWorkerReRegistersAtHalfTheExpiryAgainAndAgain() throws Exception {
        SipAccountData alarm = account();
        // Alarm mode with 600 s expiry, so the worker is due at 300 s, half the expiry.
        alarm.setRegistrationMode(SipAccountData.RegistrationMode.ALARM_SCHEDULER);
        alarm.setExpires(600);
        WorkManager work = workManager();
        service.registerAccount(alarm);
        for (int round = 0; round < 2; round++) {
            settle(); // each REGISTER that succeeds schedules the worker anew
            assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork(ACTION + "ALARM_ACCOUNT_REGISTER").get().get(0).getState());
            StubSipNetwork.sent.clear();
            // Advancing the looper by 300 s makes the worker due, and a REGISTER follows. The
            // second round shows the work is scheduled again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
            until(() -> sent("REGISTER sip:127.0.0.1"));
        }
        // Cancelled and awaited so no work is left over for later tests.
        work.cancelUniqueWork(ACTION + "ALARM_ACCOUNT_REGISTER").getResult().get();
    }

    @Test
    public void reprovisioningIsScheduledAndAsksTheAupServer() throws Exception {
        MockWebServer aup = new MockWebServer();
        // The AUP server answers 500, which the service's configuration code must then report.
        aup.enqueue(new MockResponse().setResponseCode(500));
        aup.start();
        // Base URL under which the worker asks for /.well-known/authz-configuration.
        ProvisioningPrefs.saveInPrefs("aup_base_url", aup.url("/").toString(), app);
        WorkManager work = workManager();
        // Periodic work every 180000 ms (180 s) under the unique name, tagged with
        // AupReconfigureWorker's class name.
        service.setPeriodicWorkManagerAction(180000, ACTION + "ALARM_AUP_RECONFIGURING");
        assertTrue(work.getWorkInfosForUniqueWork(ACTION + "ALARM_AUP_RECONFIGURING").get().get(0).getTags().contains(AupReconfigureWorker.class.getName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180)); // the worker is due
        // Waits until the configuration code holds any value other than -1, then expects 500.
        until(() -> !Integer.valueOf(-1).equals(service.getSipResponseConfigurationCodeLiveData().getValue()));
        assertEquals("/.well-known/authz-configuration", aup.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS).getPath());
        assertEquals(500, service.getSipResponseConfigurationCodeLiveData().getValue());
        aup.shutdown();
    }

    @Test
    public void automaticUpdateReProvisionsAtTheConfiguredIntervalAgainAndAgain() throws Exception {
        int[] fetched = {0};
        MockWebServer aup = new MockWebServer(); // the provisioning server and its sign-in service, one configuration per run
        aup.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // Discovery returns this server as the authorization endpoint, and /token issues
                // tokens. A request without Authorization gets 401 with a UMA ticket. An
                // authorised one counts a fetch and returns an account that asks for a repeat
                // every 14400 s.
                if (r.getPath().endsWith("/authz-configuration")) return new MockResponse().setBody("{\"authorization_cfg_endpoint\":\"" + aup.url("/") + "\"}");
                if (r.getPath().endsWith("/token")) return new MockResponse().setBody("{\"access_token\":\"at\",\"refresh_token\":\"rt\"}");
                if (r.getHeader("Authorization") == null) return new MockResponse().setResponseCode(401).setHeader("WWW-Authenticate", "UMA as_uri=\"" + aup.url("/realm") + "\", ticket=\"t\"");
                fetched[0]++;
                return new MockResponse().setBody("{\"username\":\"2001\",\"login\":\"2001\",\"password\":\"secret\",\"host\":\"127.0.0.1\",\"transport\":\"udp\",\"autoprovision_repeat_interval\":14400}");
            }
        });
        aup.start();
        ProvisioningPrefs.saveInPrefs("aup_base_url", aup.url("/").toString(), app);
        ProvisioningPrefs.saveInPrefs(ProvisioningPrefs.PROVISIONING_FLAG_AUTO, true, app); // the configuration settings' automatic update
        WorkManager work = workManager();
        // Schedules the repeat from the stored automatic-update setting.
        service.setAutoProvisionRepeatAction();
        for (int round = 1; round <= 2; round++) {
            assertTrue(work.getWorkInfosForUniqueWork(ACTION + "ALARM_AUP_RECONFIGURING").get().stream().anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14400)); // the configuration's interval
            // Copied into an effectively final local so the lambda can read it.
            int runs = round;
            // Each round must add exactly one fetch and end with configuration code 0.
            until(() -> fetched[0] == runs && Integer.valueOf(0).equals(service.getSipResponseConfigurationCodeLiveData().getValue()));
        }
        aup.shutdown();
    }

    @Test
    public void aStoppedServiceLeavesNoReceiverBehind() {
        Robolectric.buildService(SipService.class).create().destroy(); // a second service, stopped as on exit
        // Only setUp's service is still running, so any receiver left by the destroyed one would
        // raise the count above 3.
        assertEquals(3, shadowOf(app).getRegisteredReceivers().stream() // those of setUp's running service only
                .filter(w -> w.broadcastReceiver.getClass().getPackage() == ScreenOffReceiver.class.getPackage()).count());
    }

    @Test
    public void incomingCallKeepsTheCallReferenceOfItsCrlfHeader() {
        // Extra headers end with CRLF, and the x-call-ref value becomes the call's reference.
        StubSipNetwork.incomingCall("<sip:2002@127.0.0.1>", "x-call-ref: r7\r\n");
        settle();
        assertEquals("r7", service.getIncomingCall().getCallRef());
    }

    @Test
    public void aStoppedServiceNoLongerFollowsCellularCalls() {
        // Following the phone state needs READ_PHONE_STATE, so the listener can be set.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ServiceController<SipService> other = Robolectric.buildService(SipService.class).create();
        other.get().setTelephoneListener();
        other.destroy();
        // The off-hook state arrives after the second service was destroyed, and that service must
        // not report the phone ringing.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        settle();
        assertFalse(other.get().isMobileRinging());
    }
}
