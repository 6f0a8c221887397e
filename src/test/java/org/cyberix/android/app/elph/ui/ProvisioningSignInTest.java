package org.cyberix.android.app.elph.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import net.openid.appauth.AuthorizationManagementActivity;

import org.cyberix.android.app.PhoneLauncher;
import org.cyberix.android.app.elph.provisioning.KeyCloakWebView;
import org.cyberix.android.app.elph.provisioning.ProvisioningDoneActivity;
import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;
import org.cyberix.android.app.elph.ui.settings_ui.ConfigurationSettingsActivity;
import org.cyberix.android.app.elph.utils.AccountPrefs;
import org.cyberix.android.app.ip_phone.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Provider;
import java.security.Security;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.platform.Platform;
import okhttp3.tls.Certificates;
import okhttp3.tls.HandshakeCertificates;
import stubs.provisioning.ProvisioningServer;

/** Sign-in and configuration download against the provisioning stand-in, from a deep link and from configuration settings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which the stand-in server's one-port TLS/HTTP needs
public class ProvisioningSignInTest {

    private final ProvisioningServer server = new ProvisioningServer();
    private String drt;
    // left by earlier tests in this JVM: Conscrypt first among the providers and OkHttp's platform made for it
    private final Provider conscrypt = Security.getProvider("Conscrypt");
    private final Platform platform = Platform.get();

    @Before
    public void setUp() throws Exception {
        Security.removeProvider("Conscrypt");
        Platform.Companion.resetForTests(new Platform());
        // Android's system CA store: the platform's own class, here over an empty system folder
        if (Security.getProvider("AndroidCAStore") == null) Security.addProvider(new Provider("AndroidCAStore", "1", "") {
            { put("KeyStore.AndroidCAStore", "com.android.org.conscrypt.TrustedCertificateKeyStoreSpi"); }
        });
        server.start();
        server.setUser("alice", "pw", "Alice");
        server.setSipAccount("alice", "2001", "sippw", "127.0.0.1");
        drt = server.addDevice("alice", "alice.json");
        // a browser on the phone, as AppAuth looks for one
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("stand.in.browser", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, filter);
        for (String app : new String[] {browser.getPackageName(), RuntimeEnvironment.getApplication().getPackageName()}) { // the app's link filter counts too
            packages.getInternalMutablePackageInfo(app).signatures = new Signature[] {new Signature("00")};
        }
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        WorkManagerImpl.setDelegate(null);
        if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        Platform.Companion.resetForTests(platform);
    }

    /** The activity of that type that from starts, waited for (network calls run in the background). */
    private static Intent awaitStarted(Activity from, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** KeyCloakWebView from its start intent to its result: the user signs in in the browser, then taps "ready". */
    private Activity signIn(Intent start) throws Exception {
        KeyCloakWebView waiting = Robolectric.buildActivity(KeyCloakWebView.class, start).setup().get();
        Intent auth = awaitStarted(waiting, AuthorizationManagementActivity.class);
        ActivityController<AuthorizationManagementActivity> manager = Robolectric.buildActivity(AuthorizationManagementActivity.class, auth).setup();
        Uri page = shadowOf(manager.get()).getNextStartedActivity().getData(); // the browser opens the sign-in page
        // the browser (a stand-in): loads the page, the server signs in the login_hint and redirects
        HandshakeCertificates trust = new HandshakeCertificates.Builder().addTrustedCertificate(Certificates.decodeCertificatePem(server.certificatePem())).build();
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();
        String redirect;
        try (okhttp3.Response r = browser.newCall(new Request.Builder().url(page.toString()).build()).execute()) {
            redirect = r.header("Location");
        }
        manager.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(manager.get(), Uri.parse(redirect))).resume();
        shadowOf(waiting).receiveResult(auth, shadowOf(manager.get()).getResultCode(), shadowOf(manager.get()).getResultIntent());
        Intent done = awaitStarted(waiting, ProvisioningDoneActivity.class);
        shadowOf(waiting).receiveResult(done, Activity.RESULT_OK, null);
        assertEquals(10, shadowOf(waiting).getResultCode());
        return waiting;
    }

    /** The start from the device's provisioning link: the user signs in and the configuration comes back to main. */
    private MainActivity provisioned() throws Exception {
        MainActivity main = PhoneLauncher.launch(PhoneLauncher.intentFor(server.provisioningLink(drt)));
        Intent start = awaitStarted(main, KeyCloakWebView.class);
        Activity waiting = signIn(start);
        assertTrue(new File(main.getFilesDir(), "PROXY_CERTIFICATE.crt").exists()); // the self-signed server was trusted by download
        assertFalse(ProvisioningPrefs.getStringFromPrefs("user_refresh_token", main).isEmpty());

        shadowOf(main).receiveResult(start, 10, shadowOf(waiting).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void deepLinkSignsInAndTheDownloadedConfigurationMakesTheAccount() throws Exception {
        MainActivity main = provisioned();
        assertEquals("2001", new AccountPrefs(main).loadConfiguredAccounts().getNumber());
        assertEquals("Alice", main.getSipService().getAccountData().getDisplayName());
    }

    /** The AUP certificate the user installed is not a readable certificate: provisioning ends in "unable to connect", not a crash. */
    @Test
    public void unreadableAupCertificateEndsInUnableToConnect() throws Exception {
        File aup = new File(RuntimeEnvironment.getApplication().getFilesDir(), "aup.crt");
        Files.writeString(aup.toPath(), "-----BEGIN CERTIFICATE-----\nnot a certificate\n-----END CERTIFICATE-----\n");
        RuntimeEnvironment.getApplication().getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", 0).edit().putString("KEY_AUP_CONF", aup.getPath()).commit();
        MainActivity main = PhoneLauncher.launch(PhoneLauncher.intentFor(server.provisioningLink(drt)));
        Activity waiting = Robolectric.buildActivity(KeyCloakWebView.class, awaitStarted(main, KeyCloakWebView.class)).setup().get();
        for (int i = 0; i < 200 && !waiting.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(main.getString(R.string.unable_to_connect_to_server), ShadowToast.getTextOfLatestToast());
    }

    /** The server now gives alice that name; the display name in use once the configuration's interval (its default, 3 h) has passed. */
    private String afterAnInterval(MainActivity main, String name) throws InterruptedException {
        server.setUser("alice", "pw", name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10800));
        for (int i = 0; i < 100 && !name.equals(main.getSipService().getAccountData().getDisplayName()); i++) {
            Thread.sleep(50); // the worker, then refresh token, ticket, RPT and configuration run in the background
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main.getSipService().getAccountData().getDisplayName();
    }

    @Test
    public void automaticUpdateFetchesTheChangedConfigurationEachIntervalUntilUnticked() throws Exception {
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(RuntimeEnvironment.getApplication(), new Configuration.Builder() // on the looper's clock
                .setDefaultProcessName(RuntimeEnvironment.getApplication().getPackageName()).setClock(android.os.SystemClock::uptimeMillis).build()));
        MainActivity main = provisioned(); // configuration settings never opened: automatic update as they show it, on
        assertEquals("Alice B", afterAnInterval(main, "Alice B"));
        assertEquals("Alice C", afterAnInterval(main, "Alice C"));
        assertEquals(0, ProvisioningPrefs.getIntFromPrefs("provisioning_background_code", main));
        ConfigurationSettingsActivity config = Robolectric.buildActivity(ConfigurationSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        config.findViewById(R.id.configurationAutoUpdateCheckBoxButton).performClick(); // the user unticks the box
        assertEquals("Alice C", afterAnInterval(main, "Alice D"));
    }

    @Test
    public void configurationSettingsReprovisionByQrAndToggleAutoUpdate() throws Exception {
        SipAccountData account = new SipAccountData();
        account.setNumber("1001");
        account.setHost("localhost");
        new AccountPrefs(RuntimeEnvironment.getApplication()).persistConfiguredAccounts(account);
        PhoneLauncher.launch(PhoneLauncher.intentFor(""));
        ProvisioningPrefs.saveQrData(new QuickResponseCode(server.baseUrl(), drt, "alice", "alice.json"), RuntimeEnvironment.getApplication());
        ConfigurationSettingsActivity config = Robolectric.buildActivity(ConfigurationSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        config.findViewById(R.id.configurationAutoUpdateCheckBoxButton).performClick(); // off
        assertFalse(ProvisioningPrefs.getBooleanFromPrefs(ProvisioningPrefs.PROVISIONING_FLAG_AUTO, config));
        config.findViewById(R.id.configurationAutoUpdateCheckBoxButton).performClick(); // on again: the periodic re-configuration is set
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(config)
                .getWorkInfosForUniqueWork("org.cyberix.android.app.ip_phone.ALARM_AUP_RECONFIGURING").get().get(0).getState());

        config.findViewById(R.id.configurationReadQrButton).performClick();
        Intent scan = awaitStarted(config, ScannerActivity.class);
        shadowOf(config).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("qrcode", new QuickResponseCode(server.baseUrl(), drt, "alice", "alice.json")));
        Intent start = awaitStarted(config, KeyCloakWebView.class);
        shadowOf(config).receiveResult(start, 10, shadowOf(signIn(start)).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2001", new AccountPrefs(config).loadConfiguredAccounts().getNumber()); // the service applied it
    }
}
