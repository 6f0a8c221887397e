/*
 * Runs the call screen against a real SipService created by Robolectric, with StubSipNetwork
 * taking the part of the SIP network. Tests raise incoming calls and far-side responses on it, and
 * read its sent list of outgoing signalling lines, each prefixed by the call id. A test's usual
 * path is a call started on the service, then screen() turning the activity intent the service
 * started into a CallActivity. Clicks on the screen's bound views follow, deliver() hands the
 * screen's service intents to the service, and settle() from SipServiceTest runs between steps.
 * StubSipNetwork's static fields are reset in setUp, and the screen and main activities kept in
 * fields are closed in tearDown before the service is destroyed.
 */
package org.cyberix.android.app.elph.calling;

import static org.cyberix.android.app.elph.sip.SipServiceTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.cyberix.android.app.elph.calling.switch_audio_device_dialog.SwitchAudioDeviceDialogFragment;
import org.cyberix.android.app.elph.sip.SipCall;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.sip.SipServiceTest;
import org.cyberix.android.app.elph.ui.MainActivity;
import org.cyberix.android.app.elph.utils.AccountPrefs;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.ip_phone.databinding.ActivityCallBinding;
import org.cyberix.android.app.teleconference.model.CallInfoToAddToConf;
import org.cyberix.android.app.teleconference.ui.conference.TeleconferenceActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.StubSipNetwork;
import org.pjsip.pjsua2.pjsua_call_media_status;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The call screen's jobs: CallActivity bound to SipService over the pjsua2 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    private Application app;
    /**
     * Owns the service's lifecycle; deliver() sends intents through it and tearDown destroys it.
     */
    private ServiceController<SipService> controller;
    private SipService service;
    /**
     * The last CallActivity built by screen(), kept so the next screen() and tearDown can close
     * it.
     */
    private ActivityController<CallActivity> screen;
    /**
     * Set only by main(), so tearDown closes it only in the tests that opened it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registration is answered with 200 unless a test changes it, as the unregistered test
        // does with 403.
        StubSipNetwork.regCode = 200;
        // sent is static and so outlives a test; clearing it keeps sent() from matching lines of
        // an earlier test.
        StubSipNetwork.sent.clear();
        controller = Robolectric.buildService(SipService.class).create();
        service = controller.get();
        SipServiceTest.bindServices(app, service);
        Robolectric.setupContentProvider(TedPermissionProvider.class); // Android creates it at start: it keeps the context
        // Each test starts with the account from SipServiceTest.account() registered and settled
        // before the test body runs.
        service.registerAccount(SipServiceTest.account());
        settle();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        // Undoes the paused choreographer that main() sets, before the frame-draining idle below.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // compose frames run dry
        // The service is destroyed only after the activities above are gone.
        controller.destroy();
    }

    /** MainActivity with the configured account, bound to the service; its start tab is Phone. */
    private MainActivity main() {
        // Stores the account MainActivity will read as configured, before the activity is built.
        new AccountPrefs(app).persistConfiguredAccounts(SipServiceTest.account());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE);
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves, so endless animations end
        // Initializing a second default FirebaseApp throws, so it is set up only when none exists
        // yet.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
                new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main.get();
    }

    private static List<SemanticsNode> nodes(View v) {
        // A compose root yields its whole semantics tree unmerged, so a text node is found apart
        // from the clickable that holds it.
        if (v instanceof RootForTest) return SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) v).getSemanticsOwner(), false, true);
        List<SemanticsNode> all = new ArrayList<>();
        // Other views are searched child by child; a leaf that is not a compose root contributes
        // nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all.addAll(nodes(((ViewGroup) v).getChildAt(i)));
        return all;
    }

    /** The first compose node of the window that matches, once it is there. */
    private static SemanticsNode node(View window, Predicate<SemanticsConfiguration> which) {
        // Up to 50 rounds of 20 ms of main-looper time, so a node has 1 s of simulated time to
        // appear before the test fails.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each round rescans the whole window and keeps the first match in tree order.
            SemanticsNode node = nodes(window).stream().filter(n -> which.test(n.getConfig())).findFirst().orElse(null);
            if (node != null) return node;
        }
        throw new AssertionError("not shown");
    }

    /** Taps the node as a finger would (the clickable that holds it). */
    private static void tap(View window, Predicate<SemanticsConfiguration> which) {
        // The matched node may be a label without a click action of its own; the loop below climbs
        // to the nearest node that has OnClick, the node itself included.
        SemanticsNode node = node(window, which);
        while (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
        // The click runs through the semantics action rather than touch events, and 300 ms of
        // looper time then let its effects play out.
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches the plain
        // string; the search is depth first and stops at the first hit.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static Predicate<SemanticsConfiguration> tag(String tag) {
        // The tag must end with a slash and the name: a tag "dialer/Number text" matches
        // tag("Number text"), while a bare "Number text" does not.
        return c -> c.contains(SemanticsProperties.INSTANCE.getTestTag()) && c.get(SemanticsProperties.INSTANCE.getTestTag()).endsWith("/" + tag);
    }

    /** Opens the call screen the service asked for (the one before is closed). */
    private CallActivity screen() {
        // Only one call screen is open at a time, so the previous one is closed first.
        if (screen != null) screen.pause().stop().destroy();
        Intent started;
        // Started activities are drained until one names CallActivity, so the screen is built from
        // the very intent and extras the app started.
        do started = shadowOf(app).getNextStartedActivity();
        while (!CallActivity.class.getName().equals(started.getComponent().getClassName()));
        screen = Robolectric.buildActivity(CallActivity.class, started).setup();
        settle();
        return screen.get();
    }

    /** Hands the actions the screen sent to the service, as Android would. */
    private void deliver() {
        // Drains every service start; only intents for SipService that carry an action are passed
        // to its onStartCommand, and the rest are dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (SipService.class.getName().equals(i.getComponent().getClassName()) && i.getAction() != null)
                controller.withIntent(i).startCommand(0, 1);
        settle();
    }

    private boolean sent(String prefix) {
        // Lines begin with the call id, so a prefix like "3 BYE" names both the call and the
        // message; the space after the id keeps call 3 from matching call 31.
        return StubSipNetwork.sent.stream().anyMatch(s -> s.startsWith(prefix));
    }

    private SipCall answered(String number) {
        // An outgoing call is made on the service, answered with 200 by the far side and settled,
        // so it is up before the screen opens.
        service.makeCall(number);
        SipCall call = service.getCurrentCall();
        StubSipNetwork.respond(call.getId(), 200, null);
        settle();
        return call;
    }

    /** The screen picks a number (ContactsActivity or HoldedCallsActivity) and gets it back. */
    private void pick(CallActivity s, int requestCode, Intent result) {
        // The picker must have been started for a result with the expected request code; the tests
        // use 8 for adding a call and 7 for a transfer.
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The chosen number comes back as RESULT_OK on the picker's intent.
        shadowOf(s).receiveResult(started.intent, Activity.RESULT_OK, result);
        settle();
    }

    @Test
    public void incomingCallIsDeclinedWithATextIgnoredOrAnswered() {
        // The first caller has a display name; the returned id prefixes this call's lines in sent.
        int first = StubSipNetwork.incomingCall("\"Bob\" <sip:2002@127.0.0.1>", null);
        settle();
        CallActivity s = screen();
        // Quick answer opens a dialog of canned texts, and choosing the first produces a service
        // intent that deliver() passes on.
        s.activityCallBinding.buttonQuickCallAnswer.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.quick_call_answer_message_text_first).performClick();
        deliver();
        // The decline goes out as 603 carrying the chosen text.
        assertTrue(sent(first + " 603 " + app.getString(R.string.quick_call_answer_text1)));

        int second = StubSipNetwork.incomingCall("<sip:2003@127.0.0.1>", null);
        settle();
        s = screen();
        // Ignoring closes the screen and marks the call ignored without answering or declining it;
        // the far side's hangup then clears it before the next call.
        s.activityCallBinding.ignoreButtonLayout.performClick();
        assertTrue(s.isFinishing());
        assertTrue(service.getIncomingCall().isIgnored());
        StubSipNetwork.hangup(second, null);
        settle();

        int third = StubSipNetwork.incomingCall("<sip:2004@127.0.0.1>", null);
        settle();
        // Pickup also travels as a service intent, so it takes effect only after deliver().
        screen().activityCallBinding.buttonPickup.performClick();
        deliver();
        // The answer goes out as 200 OK, and the answered call becomes the current one.
        assertTrue(sent(third + " 200 OK"));
        assertEquals(third, service.getCurrentCall().getId());
    }

    @Test
    public void inCallControlsMuteHoldSpeakerDtmfAndHangUp() {
        SipCall call = answered("2002");
        ActivityCallBinding b = screen().activityCallBinding;
        b.toolButtons.buttonMute.performClick();
        // Mute changes both the call's microphone state and the button's activated look.
        assertTrue(call.isMicrophoneMuted() && b.toolButtons.buttonMute.isActivated());
        b.toolButtons.buttonHold.performClick();
        settle();
        // Hold goes out as a re-INVITE with sendonly; the second tap resumes the call.
        assertTrue(call.isLocalHold() && sent(call.getId() + " INVITE sendonly"));
        b.toolButtons.buttonHold.performClick();
        settle();
        assertFalse(call.isLocalHold());
        b.toolButtons.buttonSpeakerDevice.performClick();
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        // The DTMF button opens the dial pad, whose key 5 is sent as DTMF 5 on this call.
        b.toolButtons.buttonDtmf.performClick();
        b.dialer.findViewById(R.id.dialpadButton5).performClick();
        assertTrue(sent(call.getId() + " DTMF 5"));
        // Hang-up is a service intent too, sent as BYE once delivered.
        b.toolButtons.toolButtonHangup.performClick();
        deliver();
        assertTrue(sent(call.getId() + " BYE"));
        // 3 s of looper time pass before the screen is expected to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void addsASecondCallSwapsAndPicksOneFromTheHeldCalls() {
        SipCall first = answered("2002");
        CallActivity s = screen();
        // The contacts button puts the connected call on hold before the number picker opens.
        s.activityCallBinding.toolButtons.buttonContacts.performClick();
        settle();
        assertTrue(first.isLocalHold());
        // The number returned under request code 8 is dialed as the new current call.
        pick(s, 8, new Intent().putExtra("number", "2003"));
        SipCall second = service.getCurrentCall();
        assertTrue(sent(second.getId() + " INVITE <sip:2003@127.0.0.1>"));
        StubSipNetwork.respond(second.getId(), 200, null);
        settle();
        // Tapping the held call's panel swaps the calls: the first resumes and the second goes on
        // hold.
        s.activityCallBinding.layoutHoldedCallInformation.getRoot().performClick();
        settle();
        assertEquals(first.getId(), service.getCurrentCall().getId());
        assertTrue(second.isLocalHold() && !first.isLocalHold());
        // The held-calls list opens for a result under request code 9.
        s.activityCallBinding.layoutHoldedCalls.performClick();
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);
        ActivityController<HoldedCallsActivity> held = Robolectric.buildActivity(HoldedCallsActivity.class, started.intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the duration tick fills the list
        // Row 0 is the call now on hold, the second; tapping it finishes the list with that choice
        // as its result.
        layout(held.get().findViewById(R.id.calls_recycler_view)).getChildAt(0).performClick();
        assertTrue(held.get().isFinishing());
        // The list's result intent is handed back by hand, and the screen makes the chosen call
        // current.
        shadowOf(s).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(held.get()).getResultIntent());
        held.pause().stop().destroy();
        settle();
        assertEquals(second.getId(), service.getCurrentCall().getId());
    }

    @Test
    public void transfersTheCallToAnsweredTarget() {
        SipCall first = answered("2002");
        CallActivity s = screen();
        // Transfer also holds the call first; the target number comes back under request code 7.
        s.activityCallBinding.toolButtons.buttonTransfer.performClick();
        settle();
        assertTrue(first.isLocalHold());
        pick(s, 7, new Intent().putExtra("number", "2003"));
        // The target is dialed as a separate transfer call, not as the current call.
        SipCall target = service.getTransferCall();
        StubSipNetwork.respond(target.getId(), 200, null);
        settle();
        // The transfer button is activated once the target has answered, and tapping it sends
        // REFER for the first call toward the target's URI.
        assertTrue(s.activityCallBinding.transferCallerButtonLayout.getRoot().isActivated());
        s.activityCallBinding.transferCallerButtonLayout.getRoot().performClick();
        settle();
        assertTrue(sent(first.getId() + " REFER <sip:2003@127.0.0.1>"));
    }

    @Test
    public void backingOutOfTheTransferPickTakesTheCallOffHold() {
        SipCall call = answered("2002");
        CallActivity s = screen();
        s.activityCallBinding.toolButtons.buttonTransfer.performClick();
        settle();
        assertTrue(call.isLocalHold());
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        shadowOf(s).receiveResult(started.intent, Activity.RESULT_CANCELED, null); // back in the number picker
        settle();
        // Cancelling the picker resumes the held call with a sendrecv re-INVITE.
        assertFalse(call.isLocalHold());
        assertTrue(sent(call.getId() + " INVITE sendrecv"));
    }

    @Test
    public void holdAndUnholdAreAnsweredOnlyAfterTheTapAndKeepWorking() throws Exception {
        SipCall call = answered("2002");
        ActivityCallBinding b = screen().activityCallBinding;
        // Four taps alternate hold and resume, so repeated toggling is checked, not just one
        // change.
        for (boolean hold : new boolean[] {true, false, true, false}) {
            // Marks where this round's lines start in sent, so the check below sees only lines
            // this tap caused.
            int before = StubSipNetwork.sent.size();
            b.toolButtons.buttonHold.performClick();
            Thread.sleep(100); // time enough for an answer that would come before the tap has returned
            // Before settle() the media status is still the old one: active when a hold starts,
            // not active when a resume starts.
            assertEquals(hold, call.getInfo().getMedia().get(0).getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
            settle(); // now the far side's 200 OK is in
            // After the far side's answer the status has flipped: not active on hold, active on
            // resume.
            assertEquals(!hold, call.getInfo().getMedia().get(0).getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
            assertTrue(call.isLocalHold() == hold && StubSipNetwork.sent.subList(before, StubSipNetwork.sent.size()).stream().anyMatch(m -> m.startsWith(call.getId() + " INVITE ")));
        }
    }

    private static RecyclerView layout(RecyclerView list) {
        // An exact 1000 by 9000 measure and layout makes the list create its row views, which a
        // list that was never laid out lacks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 9000);
        return list;
    }

    /** Picks a row (a device code) in the audio output dialog the speaker button opens. */
    private void chooseOutput(CallActivity s, int device) {
        s.activityCallBinding.toolButtons.buttonSpeakerDevice.performClick();
        settle();
        // The dialog is found by its tag in the screen's fragment manager.
        SwitchAudioDeviceDialogFragment dialog = (SwitchAudioDeviceDialogFragment) s.getSupportFragmentManager().findFragmentByTag(SwitchAudioDeviceDialogFragment.TAG);
        RecyclerView list = layout(dialog.requireView().findViewById(R.id.recycler_dialog_switch));
        // findViewHolderForItemId matches the adapter's item ids, so device is the id of the row
        // to tap.
        list.findViewHolderForItemId(device).itemView.performClick();
        settle();
    }

    @Test
    public void choosesTheAudioOutputWithHeadsetAndBluetooth() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger, not focus keys, picks the row
        // A connected Bluetooth headset and a wired headset are set up before the call starts.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        shadowOf(bt).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setWiredHeadsetOn(true);
        answered("2002");
        CallActivity s = screen();
        // Picking 3 turns on Bluetooth SCO, 4 switches to the speaker and drops SCO, and 6 leaves
        // both off.
        chooseOutput(s, 3);
        assertTrue(audio.isBluetoothScoOn());
        chooseOutput(s, 4);
        assertTrue(audio.isSpeakerphoneOn() && !audio.isBluetoothScoOn());
        chooseOutput(s, 6);
        assertFalse(audio.isSpeakerphoneOn() || audio.isBluetoothScoOn());
    }

    @Test
    public void videoFromTheCallScreenMutesAndSwitchesTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SipCall call = answered("2002");
        ActivityCallBinding b = screen().activityCallBinding;
        // The video button starts a permission request through TedPermissionActivity; building
        // that activity completes it, since CAMERA is granted above.
        b.toolButtons.buttonVideo.performClick();
        settle();
        Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup(); // the camera permission, granted
        settle();
        assertTrue(call.isVideoCall());
        // Video is added by a sendrecv re-INVITE whose body holds an m=video line.
        assertTrue(StubSipNetwork.sent.stream().anyMatch(m -> m.startsWith(call.getId() + " INVITE sendrecv") && m.contains("m=video")));
        b.bottomToolButtons.cameraMute.performClick();
        // Camera mute and camera switch each show as activated after their tap.
        assertTrue(b.bottomToolButtons.cameraMute.isActivated());
        b.bottomToolButtons.changeCamera.performClick();
        assertTrue(b.bottomToolButtons.changeCamera.isActivated());
    }

    @Test
    public void callTurnsIntoAConferenceOrIsHeldWhenThatFails() {
        // A conference server URL is set on the account data before the call.
        service.getAccountData().setConferenceServerUrl("https://127.0.0.1/");
        SipCall call = answered("2002");
        CallActivity s = screen();
        s.activityCallBinding.toolButtons.buttonConference.performClick();
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        // The conference button opens TeleconferenceActivity for a result under request code 18,
        // passing the call's id string in a parcelable list.
        assertEquals(18, started.requestCode);
        assertEquals(TeleconferenceActivity.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<CallInfoToAddToConf> info = started.intent.getParcelableArrayListExtra("call_info_to_add_to_conf");
        assertEquals(call.getInfo().getCallIdString(), info.get(0).callId);
        // A cancelled result counts as a failed conference: the call stays on hold and a toast
        // says so.
        shadowOf(s).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(call.isLocalHold());
        assertEquals(app.getString(R.string.failed_to_organize_a_conference), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialsFromThePhoneTabAndTheCallScreenOpensAgainOnResume() {
        MainActivity m = main();
        // Selecting the phone tab composes the dialer inside MainActivity's window, which the
        // semantics helpers then search.
        m.getBottomNavigation().setSelectedItemId(R.id.phoneFragment);
        settle();
        View window = m.getWindow().getDecorView();
        // The match is the first clickable node with neither a test tag nor a selected state.
        tap(window, c -> c.contains(SemanticsActions.INSTANCE.getOnClick()) && !c.contains(SemanticsProperties.INSTANCE.getTestTag())
                && !c.contains(SemanticsProperties.INSTANCE.getSelected())); // the keypad button
        // the dialer is composed but not laid out here, so its key grid is empty: the digits go into its number field
        node(window, tag("Number text")).getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                .invoke(new AnnotatedString("2002", List.of(), List.of()));
        // Earlier started activities are cleared so that screen() finds the CallActivity this dial
        // starts.
        shadowOf(app).clearNextStartedActivities();
        tap(window, tag("Dialpad call button"));
        SipCall call = service.getCurrentCall();
        assertTrue(sent(call.getId() + " INVITE <sip:2002@127.0.0.1>"));
        // The dialed number is also kept as LAST_DIAL in PHONE_PREFS.
        assertEquals("2002", app.getSharedPreferences("PHONE_PREFS", 0).getString("LAST_DIAL", null));
        // The call screen receives the number in its phone-number extra.
        assertTrue(screen().getIntent().getStringExtra("phone-number").contains("2002"));
        StubSipNetwork.respond(call.getId(), 200, null);
        settle();
        assertEquals("CONNECTED", call.getCurrentCallState());
        shadowOf(app).clearNextStartedActivities();
        // With a connected call, resuming MainActivity starts CallActivity again, found as the
        // next started activity.
        main.pause().resume();
        assertEquals(CallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callWantsRegistrationAndIsLeftToTheServiceWhileUnbound() {
        MainActivity m = main();
        service.setKeepAlive(true); // the screen stays bound while unregistered
        // A 403 answer makes the second registration fail.
        StubSipNetwork.regCode = 403;
        service.registerAccount(SipServiceTest.account());
        settle();
        // onCall refuses while unregistered: no call exists on the service, and a dialog shows the
        // not-registered text.
        m.onCall("2002");
        assertFalse(service.hasCommonCalls());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> shows(d.getWindow().getDecorView(), app.getString(R.string.account_not_registered))));
        // With the connection dropped, onCall hands the number to the service through a
        // START_OUTGOING_CALL intent.
        m.getSipServiceConnection().disconnect();
        m.onCall("2003");
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.getAction() != null
                && i.getAction().endsWith(".START_OUTGOING_CALL") && "2003".equals(i.getStringExtra("number"))));
    }

    @Test
    public void videoCallAnsweredWhileTheScreenIsOpenStaysOnIt() {
        // The screen is opened before the far side answers, so the answer arrives while it is
        // showing.
        service.makeCall("2002", true);
        SipCall call = service.getCurrentCall();
        CallActivity s = screen();
        StubSipNetwork.respond(call.getId(), 200, null);
        settle();
        assertEquals("CONNECTED", call.getCurrentCallState());
        // The answer leaves the open screen running rather than finishing it.
        assertFalse(s.isFinishing());
    }
}
