/*
 * Runs end-to-end flows of the app's start under Robolectric. Each test launches MainActivity
 * through PhoneLauncher, with or without a stored SIP account, then walks into wizards, settings
 * screens, permission prompts, deep links or Compose pages. It checks stored preferences, the
 * bound SipService and the intents started along the way. The helpers share the main and sip
 * fields that launch sets. started drains main's queue of started intents until one matches, child
 * builds that activity from its intent, and returnResult hands the child's result back to main.
 * Background work is awaited by polling with short sleeps and looper idles.
 */
package org.cyberix.android.app.elph.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.cyberix.android.app.PhoneLauncher;
import org.cyberix.android.app.elph.changelog.ChangelogDialog;
import org.cyberix.android.app.elph.changelog.ContactDegradationDialog;
import org.cyberix.android.app.elph.provisioning.KeyCloakWebView;
import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.sip.data.CodecPriority;
import org.cyberix.android.app.elph.sip.data.ServiceSettings;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;
import org.cyberix.android.app.elph.ui.settings_ui.AccountSettingsActivity;
import org.cyberix.android.app.elph.ui.settings_ui.AdditionalSettingsActivity;
import org.cyberix.android.app.elph.ui.settings_ui.CertificateSettingsActivity;
import org.cyberix.android.app.elph.ui.settings_ui.ConfigurationSettingsActivity;
import org.cyberix.android.app.elph.ui.settings_ui.ProfileFragment;
import org.cyberix.android.app.elph.ui.settings_ui.ServiceSettingsActivity;
import org.cyberix.android.app.elph.ui.settings_ui.SettingsFragment;
import org.cyberix.android.app.elph.ui.start_settings_wizard.SettingsWizardActivity;
import org.cyberix.android.app.elph.utils.AccountPrefs;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.StubSipNetwork;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start's jobs, each from MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** A configuration as the sign-in screen returns it. */
    private static final String CONFIG = "{\"host\":\"127.0.0.1\",\"username\":\"2001\",\"login\":\"2001\",\"password\":\"pw\"}";

    /**
     * Set by launch, and reassigned by the deep-link test; every helper that reads a window, an
     * intent queue or fragments works on it.
     */
    private MainActivity main;
    private SipService sip; // the one the launch bound (the activity lets go of it once registered)

    private void launch(boolean withAccount) {
        // A stored account makes the start go straight to the main screens, while tests without
        // one expect ConfigSelectionActivity to be started instead.
        if (withAccount) {
            SipAccountData account = new SipAccountData();
            account.setNumber("2001");
            account.setHost("localhost");
            account.setAuthName("2001");
            account.setPassword("pw");
            ServiceSettings settings = new ServiceSettings();
            // List.of is unmodifiable, so the two codec priorities are copied into an ArrayList.
            settings.setCodecPriorities(new ArrayList<>(List.of(new CodecPriority("PCMA/8000/1", (short) 1), new CodecPriority("PCMU/8000/1", (short) 2))));
            account.setServiceSettings(settings);
            // Persisted before launch, so MainActivity reads the account during its own start.
            new AccountPrefs(RuntimeEnvironment.getApplication()).persistConfiguredAccounts(account);
        }
        main = PhoneLauncher.launch(PhoneLauncher.intentFor(""));
        // Runs main-looper work queued by the launch before the bound service is read.
        idle();
        sip = main.getSipService();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock; delayed tasks
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the activity of this type that main (or its fragments) started next. */
    private Intent started(Class<? extends Activity> type) {
        // Each round pops one intent from main's started queue, and non-matching intents are
        // dropped for good, so tests must ask for activities in the order main starts them.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component and are passed over.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        }
        // Reached when the queue runs dry before a match.
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** That activity, built and shown. */
    private <T extends Activity> T child(Class<T> type) {
        // Built from the very intent main started, so its extras reach the child, and taken
        // through create, start and resume.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Taps the compose node of main's window whose text is label, as a finger would, and lets frames run. */
    private void tap(String label) {
        // Breadth-first walk over main's whole view tree: children are appended as each group is
        // read, so the growing list is covered by the same loop.
        List<View> views = new ArrayList<>(List.of(main.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) views.add(((ViewGroup) view).getChildAt(c));
            // Only Compose roots expose a semantics owner; other views are just walked through.
            if (!(view instanceof RootForTest)) continue;
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, true)) {
                AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                // A node's text property is a list of strings, so String.valueOf renders it as
                // "[label]"; the node must also carry a click action.
                if (click != null && ("[" + label + "]").equals(String.valueOf(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null)))) {
                    click.getAction().invoke();
                    // Twenty 50 ms steps move the clock one second in all, so frames and
                    // animations the click starts get to run.
                    for (int f = 0; f < 20; f++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    return;
                }
            }
        }
        // No clickable node with that text was found in any Compose root of the window.
        throw new AssertionError(label + " not shown");
    }

    /** Hands the child's result back to main as the system does. */
    private void returnResult(Activity child) {
        // The child's own result code and data, as it set them, reach main's result handling under
        // an intent for the child's class; idling then runs what main queues in response.
        shadowOf(main).receiveResult(new Intent(main, child.getClass()), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * layout is the id of a TextInputLayout, and the text goes into its inner EditText.
     */
    private static void type(Activity activity, int layout, String text) {
        ((TextInputLayout) activity.findViewById(layout)).getEditText().setText(text);
    }

    private static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idled after each click so work the click posts has run before the next step.
        idle();
    }

    private static boolean serviceStartedWith(String action) {
        // Looks at every service start the application recorded so far, not just the last, and
        // matches the action prefixed with the app package.
        return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(intent -> ("org.cyberix.android.app.ip_phone." + action).equals(intent.getAction()));
    }

    private static Intent lastServiceStart() {
        List<Intent> starts = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // With no recorded start the index is -1 and get throws.
        return starts.get(starts.size() - 1);
    }

    /** Bottom navigation "settings": the profile page, then (hub = true) its "Settings": the settings hub. */
    private Fragment settingsPage(boolean hub) {
        // Selecting the tab swaps the page inside the container's navigation host; the page shown
        // is that host's primary navigation fragment.
        main.getBottomNavigation().setSelectedItemId(R.id.settingsFragment);
        idle();
        // The profile page's Settings button moves the nested host on to the settings hub.
        if (hub) click(main, R.id.settings);
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Starts without an account, picks the wizard and types the user name and host. */
    private SettingsWizardActivity wizardWithAccount() {
        launch(false);
        // Without an account the start asks for a configuration choice; the wizard option is
        // handed back to main as if picked there.
        shadowOf(main).receiveResult(new Intent(main, ConfigSelectionActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(ConfigSelectionActivity.CONFIG_SELECTION_OPTION, ConfigSelectionActivity.CONFIG_SELECTION_WIZARD));
        // child finds the wizard intent that main started in answer to that choice.
        SettingsWizardActivity wizard = child(SettingsWizardActivity.class);
        type(wizard, R.id.wizard_username, "2001");
        type(wizard, R.id.wizard_host, "127.0.0.1");
        return wizard;
    }

    @Test
    public void wizardAccountIsSavedAndApplied() {
        SettingsWizardActivity wizard = wizardWithAccount();
        // Next with no first proxy must be refused, with first_proxy_empty shown on the proxy
        // field.
        click(wizard, R.id.button_next);
        assertEquals(wizard.getString(R.string.first_proxy_empty),
                String.valueOf(((TextInputLayout) wizard.findViewById(R.id.wizard_firstProxyTextInputLayout)).getEditText().getError()));
        type(wizard, R.id.wizard_firstProxyTextInputLayout, "127.0.0.1:5060");
        // Once the proxy address is accepted, the next page takes the login and password, and the
        // remaining Next presses pass the later pages before Done.
        click(wizard, R.id.button_next);
        type(wizard, R.id.wizard_login, "alice");
        type(wizard, R.id.wizard_password, "secret");
        click(wizard, R.id.button_next);
        click(wizard, R.id.button_next);
        click(wizard, R.id.button_done);
        // The wizard finishes with result code 10, which main handles below.
        assertEquals(10, shadowOf(wizard).getResultCode());

        // Main stores the account and applies it to the bound service: auth name alice, and the
        // first proxy's host without its port.
        returnResult(wizard);
        assertTrue(new AccountPrefs(main).isAccountExist());
        assertEquals("alice", sip.getAccountData().getAuthName());
        assertEquals("127.0.0.1", sip.getAccountData().getFirstProxyHost());
        assertNotNull(main.getBottomNavigation()); // the main screens
    }

    @Test
    public void profileSwitchesDndAndForwarding() {
        launch(true);
        // Without the hub step, the settings tab shows the profile page.
        assertTrue(settingsPage(false) instanceof ProfileFragment);
        // The DND switch acts on the live service, not just on a stored flag.
        click(main, R.id.dndSwitch);
        assertTrue(sip.isDND());

        // Turning forwarding on opens a bottom sheet, found by its tag.
        click(main, R.id.redirectionSwitch);
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("RedirectionSettingBottomSheetFragment");
        ((EditText) sheet.requireView().findViewById(R.id.ed_redirection_number)).setText("3003");
        ((androidx.fragment.app.DialogFragment) sheet).dismiss();
        // Dismissing the sheet stores the typed number under redirection_number_pref in
        // SipServiceprefs and turns forwarding on in the service.
        idle();
        assertEquals("3003", main.getSharedPreferences("SipServiceprefs", 0).getString("redirection_number_pref", ""));
        assertTrue(sip.isRedirection());
    }

    @Test
    public void profileUnlocksAsSoonAsTheConferenceEnds() {
        launch(true);
        // The conference server URL is set on the live account before the call arrives.
        sip.getAccountData().setConferenceServerUrl("https://127.0.0.1/");
        settingsPage(false);
        // The stub network delivers an incoming call whose Contact user part is conf-id:1
        // percent-encoded; the returned id is used to hang up later.
        int call = StubSipNetwork.incomingCall("\"Conference\" <sip:conf@127.0.0.1>", "Contact: <sip:conf-id%3a1@127.0.0.1>\r\n");
        idle();
        // The answer is sent to the service directly as an ANSWER_INCOMING_CALL start.
        sip.onStartCommand(new Intent("org.cyberix.android.app.ip_phone.ANSWER_INCOMING_CALL"), 0, 1);
        main.updateTransitionToConferenceView();
        idle();
        // While the conference view is active, the profile's DND switch cannot be clicked.
        assertFalse(main.findViewById(R.id.dndSwitch).isClickable());
        StubSipNetwork.hangup(call, null);
        main.updateTransitionToConferenceView(); // the profile unlocks as soon as the app sees the conference is over
        // No idle between the hang-up and this check: the switch must be clickable as soon as
        // updateTransitionToConferenceView returns.
        assertTrue(main.findViewById(R.id.dndSwitch).isClickable());
        click(main, R.id.dndSwitch);
        assertTrue(sip.isDND());
    }

    @Test
    public void exitCancelledKeepsTheServiceConfirmedStopsItAndFinishes() {
        launch(true);
        settingsPage(false);
        click(main, R.id.logout);
        // Cancel must neither stop a service nor finish main.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelExit).performClick();
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertFalse(main.isFinishing());
        click(main, R.id.logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second logout dialog is confirmed this time.
        dialog.findViewById(R.id.btnConfirmExit).performClick();
        idle();
        // Confirming marks the app as exiting, finishes main and stops SipService, read as the
        // next stopped service.
        assertTrue(new AccountPrefs(main).isApplicationExiting());
        assertTrue(main.isFinishing());
        assertEquals(SipService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void settingsHubAppliesAccountSettingsAndSwitchesSip() {
        launch(true);
        assertTrue(settingsPage(true) instanceof SettingsFragment);
        click(main, R.id.accountSettingsButton);
        AccountSettingsActivity account = child(AccountSettingsActivity.class);
        // The account screen opens filled from the stored account.
        assertEquals("2001", ((EditText) account.findViewById(R.id.username)).getText().toString());
        ((EditText) account.findViewById(R.id.displayname)).setText("Alice");
        ((EditText) account.findViewById(R.id.sipHost)).setText("");
        // Applying with an empty host is refused with host_empty on that field.
        account.onOptionsItemSelected(new RoboMenuItem(R.id.action_apply));
        assertEquals(account.getString(R.string.host_empty), String.valueOf(((EditText) account.findViewById(R.id.sipHost)).getError()));
        ((EditText) account.findViewById(R.id.sipHost)).setText("127.0.0.1");
        account.onOptionsItemSelected(new RoboMenuItem(R.id.action_apply));
        // After the second apply succeeds, its result reaches main, which saves the display name
        // and applies the host to the service.
        returnResult(account);
        assertEquals("Alice", new AccountPrefs(main).loadConfiguredAccounts().getDisplayName());
        assertEquals("127.0.0.1", sip.getAccountData().getHost());

        // Switching SIP off sets the service-exiting flag and starts the service with an intent.
        click(main, R.id.sipSwitch); // off
        assertTrue(new AccountPrefs(main).isServiceExiting());
        // Robolectric records service starts without delivering them, so the test hands the intent
        // to the bound service itself.
        sip.onStartCommand(lastServiceStart(), 0, 1); // the service takes the switch's start
        assertEquals(null, sip.getActiveSipAccount());
        click(main, R.id.sipSwitch); // on
        // Delivered with start id 2, after the first delivery's 1.
        sip.onStartCommand(lastServiceStart(), 0, 2);
        assertNotNull(sip.getActiveSipAccount());
    }

    @Test
    public void serviceSettingsAreSavedAndApplied() {
        launch(true);
        settingsPage(true);
        click(main, R.id.serviceSettingsButton);
        ServiceSettingsActivity settings = child(ServiceSettingsActivity.class);
        click(settings, R.id.audioCodecsSettings);
        AudioCodecsActivity codecs = child(AudioCodecsActivity.class);
        ((ViewGroup) codecs.findViewById(R.id.audioCodecsRecycler)).getChildAt(0).performClick(); // the first codec off
        codecs.onOptionsItemSelected(new RoboMenuItem(R.id.action_apply));
        // The codec result goes to the service settings screen, which opened the codec list, not
        // to main.
        shadowOf(settings).receiveResult(new Intent(settings, AudioCodecsActivity.class), shadowOf(codecs).getResultCode(), shadowOf(codecs).getResultIntent());
        EditText expires = settings.findViewById(R.id.expiresTimeout);
        // 100 is below the minimum, so the first apply raises the field to 3600, and a second
        // apply is needed before the screen sets RESULT_SERVICE_APPLY.
        expires.setText("100");
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.action_apply));
        assertEquals("3600", expires.getText().toString()); // raised to the minimum
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.action_apply));
        assertEquals(ServiceSettingsActivity.RESULT_SERVICE_APPLY, shadowOf(settings).getResultCode());
        returnResult(settings);
        SipAccountData saved = new AccountPrefs(main).loadConfiguredAccounts();
        assertEquals(3600, saved.getExpires());
        // One of the two stored codecs stays enabled after the first was switched off.
        assertEquals(1, saved.getServiceSettings().getCodecPriorities().stream().filter(c -> c.getPriority() != CodecPriority.PRIORITY_DISABLED).count());
        // Main answers the apply result by starting the service with SETTINGS_APPLY.
        assertTrue(serviceStartedWith("SETTINGS_APPLY"));
    }

    @Test
    public void changelogShowsAfterAnUpdate() {
        // A stored version code of 2312 makes the start show ChangelogDialog and replace the
        // stored code with 2413.
        new AccountPrefs(RuntimeEnvironment.getApplication()).setLastVersionCode(2312);
        launch(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangelogDialog);
        assertEquals(2413, (int) new AccountPrefs(main).getLastVersionCode());
    }

    @Test
    public void configurationSettingsUpdateAndRemoveTheAccount() throws Exception {
        // provisioned from a server that is now out of reach
        ProvisioningPrefs.saveQrData(new QuickResponseCode("https://127.0.0.1:1/", "t1", "alice", "alice.json"), RuntimeEnvironment.getApplication());
        launch(true);
        settingsPage(true);
        click(main, R.id.configurationSettingsButton);
        ConfigurationSettingsActivity config = child(ConfigurationSettingsActivity.class);
        // A second instance is built directly, and its check-updates click is what starts
        // SYNCHRONIZE_AUP.
        ConfigurationSettingsActivity update = Robolectric.buildActivity(ConfigurationSettingsActivity.class).setup().get();
        idle();
        click(update, R.id.configurationCheckUpdatesButton); // locks the screen until the answer
        assertTrue(serviceStartedWith("SYNCHRONIZE_AUP"));

        // Removing asks for confirmation, and the positive button starts the logout.
        click(config, R.id.configurationRemoveButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        boolean restarted = false; // the sign-in service's logout runs in the background
        // Up to 100 rounds of a 50 ms sleep and an idle, about five seconds, each draining
        // config's started intents for one that restarts MainActivity.
        for (int i = 0; i < 100 && !restarted; i++) {
            Thread.sleep(50);
            idle();
            for (Intent next; (next = shadowOf(config).getNextStartedActivity()) != null; ) {
                // filterEquals compares action, data, type, class and categories but not extras.
                restarted |= new Intent(main, MainActivity.class).filterEquals(next);
            }
        }
        assertTrue(restarted);
        // After the restart the account is gone and the alarm logout start has been recorded.
        assertFalse(new AccountPrefs(main).isAccountExist());
        assertTrue(serviceStartedWith("ALARM_ACCOUNT_LOGOUT"));
    }

    @Test
    public void certificatePickedForAServiceIsCopiedAndStored() throws Exception {
        launch(true);
        settingsPage(true);
        click(main, R.id.accountSettingsButton);
        // The certificate screen is reached through account settings.
        click(child(AccountSettingsActivity.class), R.id.btnCertificateActivity);
        CertificateSettingsActivity certificates = child(CertificateSettingsActivity.class);
        click(certificates, R.id.certificateForChatServerButton);
        // The chat-server button starts a GET_CONTENT pick.
        Intent pick = shadowOf(certificates).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://picker/chat.crt");
        // The shadow content resolver serves the bytes "PEM" for the picked URI.
        shadowOf(certificates.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("PEM".getBytes()));
        shadowOf(certificates).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        // The screen copies the picked content into a file and stores its path under
        // KEY_CHAT_SERVER, so reading that file back must give the same bytes.
        String path = certificates.getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", 0).getString("KEY_CHAT_SERVER", "");
        assertEquals("PEM", new String(Files.readAllBytes(Paths.get(path))));

        click(certificates, R.id.removeCertificateButton);
        // Removing deletes the key itself, not just its value.
        assertFalse(certificates.getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", 0).contains("KEY_CHAT_SERVER"));
    }

    @Test
    public void deniedMicrophoneShutsTheAccountDown() {
        launch(true);
        // Right after launch, the status text reads unregistered while the service already holds
        // an active account.
        assertEquals(main.getString(R.string.unregistered), ((TextView) main.findViewById(R.id.tv_reg_status)).getText().toString());
        assertNotNull(sip.getActiveSipAccount());
        Intent ask;
        // Skips started intents until one whose extras mention RECORD_AUDIO.
        do ask = shadowOf(main).getNextStartedActivity(); while (!String.valueOf(ask.getExtras()).contains(Manifest.permission.RECORD_AUDIO));
        Activity prompt = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // The permission screen built from that intent is answered with a denial of its last
        // request, as the system would answer.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "Close"
        // Choosing Close in the dialog that follows the denial drops the service's active account.
        idle();
        assertEquals(null, sip.getActiveSipAccount());
    }

    @Test
    public void logsAreAssembledForTheChosenFolder() throws Exception {
        launch(true);
        settingsPage(true);
        click(main, R.id.logsButton);
        // The logs button asks for a folder with OPEN_DOCUMENT_TREE.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // Returning a tree URI starts assembly and shows the progress bar at once, before any
        // idle.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ALogs")));
        assertTrue(main.findViewById(R.id.logsAssemblingBar).isShown());
        File log = new File(main.getFilesDir(), Logger.LOG_FILE_NAME);
        String text = "";
        // Up to 100 polls 50 ms apart, about five seconds, for the log file under filesDir to hold
        // onCreate.
        for (int i = 0; i < 100 && !text.contains("onCreate"); i++) { // assembled in the background
            Thread.sleep(50);
            if (log.exists()) text = new String(Files.readAllBytes(log.toPath()));
        }
        assertTrue(text.contains("onCreate"));
    }

    @Test
    public void deepLinkLeadsToSignInWhoseConfigurationMakesTheAccount() {
        // A dri value of %%% cannot be decoded and gives the invalid_link toast.
        main = PhoneLauncher.launch(PhoneLauncher.intentFor("https://127.0.0.1/p?dri=%%%"));
        assertEquals(main.getString(R.string.invalid_link), ShadowToast.getTextOfLatestToast());

        String json = "{\"aup_base_url\":\"https://127.0.0.1:1/\",\"drt\":\"t1\",\"login_hint\":\"alice\",\"cfg_filename\":\"alice.json\"}";
        // A valid link carries Base64 JSON with a login_hint; main stores it as QR data and starts
        // KeyCloakWebView, found after skipping earlier intents.
        main = PhoneLauncher.launch(PhoneLauncher.intentFor("https://127.0.0.1/p?dri=" + Uri.encode(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP))));
        idle();
        Intent signIn;
        do signIn = shadowOf(main).getNextStartedActivity(); while (!new Intent(main, KeyCloakWebView.class).filterEquals(signIn));
        assertEquals("alice", ProvisioningPrefs.getQrData(main).getLoginHint());

        // Sign-in answers with result code 10 and a ResponseConfig parsed from CONFIG, which main
        // turns into a stored account.
        shadowOf(main).receiveResult(signIn, 10, new Intent().putExtra("config", new Gson().fromJson(CONFIG, ResponseConfig.class)));
        idle();
        assertTrue(new AccountPrefs(main).isAccountExist());
    }

    @Test
    public void configurationChoiceLeadsToTheChosenWayOrOut() {
        launch(false);
        // The selection intent is kept and reused for each later choice handed back to main.
        Intent selection = started(ConfigSelectionActivity.class);
        shadowOf(main).receiveResult(selection, Activity.RESULT_OK, new Intent().putExtra(ConfigSelectionActivity.CONFIG_SELECTION_OPTION, ConfigSelectionActivity.CONFIG_SELECTION_AUP_QR));
        // A scanned code comes back to main as the "qrcode" extra.
        shadowOf(main).receiveResult(started(ScannerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("qrcode", new QuickResponseCode("https://127.0.0.1:1/", "t1", "alice", "alice.json")));
        started(KeyCloakWebView.class); // the scanned code goes to sign-in
        shadowOf(main).receiveResult(selection, Activity.RESULT_OK, new Intent().putExtra(ConfigSelectionActivity.CONFIG_SELECTION_OPTION, ConfigSelectionActivity.CONFIG_SELECTION_AUP_WITHOUT_QR));
        // A cancelled provisioning-without-QR screen returns no data.
        shadowOf(main).receiveResult(started(ProvisioningWithoutQRActivity.class), Activity.RESULT_CANCELED, null);
        started(ConfigSelectionActivity.class); // no link: back to the choice
        // Choosing exit finishes main.
        shadowOf(main).receiveResult(selection, Activity.RESULT_OK, new Intent().putExtra(ConfigSelectionActivity.CONFIG_SELECTION_OPTION, ConfigSelectionActivity.CONFIG_SELECTION_EXIT));
        assertTrue(main.isFinishing());
    }

    @Test
    public void contactsPageShowsTheDegradationNoticeOnce() {
        launch(true);
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves, so the page's endless animations end
        try {
            // tap matches node text against the localized string, so the label follows the test's
            // locale.
            tap(main.getString(R.string.contacts));
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice instanceof ContactDegradationDialog);
            // Confirming the notice records in AccountPrefs that it was shown.
            notice.findViewById(R.id.ok).performClick();
            idle();
            assertTrue(new AccountPrefs(main).isContactDegradationShown());
            tap(main.getString(R.string.journal));
            tap(main.getString(R.string.contacts));
            // Counted over every dialog shown so far, so a second showing on return would make
            // this 2.
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ContactDegradationDialog).count());
            tap(main.getString(R.string.journal)); // leaves the page and its animations
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // frames run dry, so later compose windows find compose's dispatcher idle
    }

    @Test
    public void vendorBackgroundScreenOpensMiuiEditorsOnXiaomiOnly() {
        launch(true);
        settingsPage(true);
        // The real manufacturer is saved and restored in finally, so later tests see it unchanged.
        String maker = Build.MANUFACTURER;
        try {
            // As Xiaomi, the hub's button opens AdditionalSettingsActivity, whose buttons start
            // MIUI's autostart manager and permission editor.
            ShadowBuild.setManufacturer("Xiaomi");
            click(main, R.id.backgroundPermissionXiaomiButton);
            AdditionalSettingsActivity miui = child(AdditionalSettingsActivity.class);
            click(miui, R.id.setAutoRunXiaomiButton);
            assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", shadowOf(miui).getNextStartedActivity().getComponent().getClassName());
            click(miui, R.id.setAdditionalSettingsXiaomiButton);
            Intent editor = shadowOf(miui).getNextStartedActivity();
            assertEquals("miui.intent.action.APP_PERM_EDITOR", editor.getAction());
            // Returning from the editor brings up an alert whose title asks to restart the app.
            shadowOf(miui).receiveResult(editor, Activity.RESULT_OK, null);
            assertEquals(miui.getString(R.string.to_accept_the_settings_you_need_to_restart_the_application),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

            ShadowBuild.setManufacturer("Google");
            // A fresh screen built under another maker hides both MIUI buttons.
            AdditionalSettingsActivity other = Robolectric.buildActivity(AdditionalSettingsActivity.class).setup().get();
            assertEquals(View.GONE, other.findViewById(R.id.setAutoRunXiaomiButton).getVisibility());
            assertEquals(View.GONE, other.findViewById(R.id.setAdditionalSettingsXiaomiButton).getVisibility());
            click(other, R.id.setBackgroundSettingsXiaomiButton);
            // Its background button then only shows battery_optimization_already_enabled as a
            // toast.
            assertEquals(other.getString(R.string.battery_optimization_already_enabled), ShadowToast.getTextOfLatestToast());
        } finally {
            ShadowBuild.setManufacturer(maker);
        }
    }

    @Test
    public void failedBackgroundUpdateAtStartAsksToSignInAgain() throws Exception {
        // provisioned from a server now out of reach; background errors may be shown
        ProvisioningPrefs.saveQrData(new QuickResponseCode("https://127.0.0.1:1/", "t1", "alice", "alice.json"), RuntimeEnvironment.getApplication());
        // Clearing the ban lets the background error dialog appear.
        ProvisioningPrefs.saveInPrefs(ProvisioningPrefs.PROVISIONING_BACKGROUND_ERROR_SHOW_BAN, false, RuntimeEnvironment.getApplication());
        launch(true);
        // Up to 100 rounds of a 50 ms sleep and an idle, stopping as soon as any alert exists.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) { // the update runs in the background
            Thread.sleep(50);
            idle();
        }
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.get_aup_config_mistake), shadowOf(ask).getMessage().toString());
        // The positive button starts sign-in, whose answer is result code 10 with CONFIG.
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(main).receiveResult(started(KeyCloakWebView.class), 10, new Intent().putExtra("config", new Gson().fromJson(CONFIG, ResponseConfig.class)));
        idle();
        assertEquals("127.0.0.1", sip.getAccountData().getHost()); // the new sign-in's configuration is applied
    }

    @Test
    public void wizardTakesASecondProxyWithoutAFirst() {
        SettingsWizardActivity wizard = wizardWithAccount();
        // Only the second proxy is filled, and Next must accept it with no error on the
        // first-proxy field.
        type(wizard, R.id.wizard_secondProxyTextInputLayout, "127.0.0.1:5060");
        click(wizard, R.id.button_next);
        assertNull(((TextInputLayout) wizard.findViewById(R.id.wizard_firstProxyTextInputLayout)).getEditText().getError());
        assertEquals(1, ((ViewPager) wizard.findViewById(R.id.view_pager)).getCurrentItem()); // on to the login page
    }

    @Test
    public void forwardingNumberTypedIsKeptWhenTheUserComesBack() {
        launch(true);
        settingsPage(false);
        click(main, R.id.redirectionSwitch);
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("RedirectionSettingBottomSheetFragment");
        ((EditText) sheet.requireView().findViewById(R.id.ed_redirection_number)).setText("3003");
        // the user leaves the app for a moment and comes back to the open sheet
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(sheet, Lifecycle.State.STARTED).commitNow();
        // Dropping the sheet to STARTED and raising it back to RESUMED pauses and resumes it
        // without destroying its view; the typed number must survive until dismiss saves it.
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(sheet, Lifecycle.State.RESUMED).commitNow();
        ((androidx.fragment.app.DialogFragment) sheet).dismiss();
        idle();
        assertEquals("3003", main.getSharedPreferences("SipServiceprefs", 0).getString("redirection_number_pref", ""));
    }

    @Test
    public void serviceSettingsWithoutAnAccountOpenAndApply() {
        launch(true);
        // Built directly rather than from the hub, with an expiry already at 3600, so one apply is
        // enough for RESULT_SERVICE_APPLY.
        ServiceSettingsActivity settings = Robolectric.buildActivity(ServiceSettingsActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.expiresTimeout)).setText("3600");
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.action_apply));
        assertEquals(ServiceSettingsActivity.RESULT_SERVICE_APPLY, shadowOf(settings).getResultCode());
    }
}
