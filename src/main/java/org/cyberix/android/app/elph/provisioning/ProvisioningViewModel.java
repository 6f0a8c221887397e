/*
 * Drives auto-provisioning. It builds an AppAuth configuration whose HTTPS connections use a
 * socket factory chosen from stored certificate data. It fetches the user configuration through a
 * ticket exchange with the provisioning repository. Static helpers check the proxy connection for
 * a scanned QR code, show error and re-authorisation dialogs, and launch KeyCloakWebView. Both
 * repository fields start null, so initProvisioningRepository and initKeycloackRepository must run
 * before the methods that delegate to them. QR data is saved to prefs before each web view launch,
 * which is what lets the re-authorisation dialogs read it back later.
 */
package org.cyberix.android.app.elph.provisioning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import kotlin.Pair;
import kotlin.Unit;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.browser.BrowserAllowList;
import net.openid.appauth.browser.BrowserMatcher;
import net.openid.appauth.browser.VersionedBrowserMatcher;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.cyberix.android.app.certificate.ElphCertificateTrust;
import org.cyberix.android.app.certificate.ProvisionOkHttpClientKt;
import org.cyberix.android.app.certificate.certifacate_download.ElphCertificateDownloaderKt;
import org.cyberix.android.app.certificate.check.ConnectionState;
import org.cyberix.android.app.certificate.check.ElphSafeConnectionCheckerKt;
import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.ApplicationIpPhone;
import org.cyberix.android.app.elph.contacts.StateLiveData;
import org.cyberix.android.app.elph.provisioning.model.AuthzConfiguration;
import org.cyberix.android.app.elph.provisioning.model.DynamicClientRegistrationResponse;
import org.cyberix.android.app.elph.provisioning.model.OpenidDiscoveryResponse;
import org.cyberix.android.app.elph.provisioning.model.RefreshTokenResponse;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.provisioning.model.RptResponse;
import org.cyberix.android.app.elph.provisioning.repository.KeycloackRepository;
import org.cyberix.android.app.elph.provisioning.repository.ProvisioningRepository;
import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;
import org.cyberix.android.app.elph.utils.ProvisioningListenerUtilsKt;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

import retrofit2.Response;

public class ProvisioningViewModel extends ViewModel {

    private final String TAG = this.getClass().getName();
    private ProvisioningRepository provisioningRepository;
    private KeycloackRepository keycloackRepository;
    /**
     * Only the subscription from the most recent getConfiguration call is kept here; onCleared
     * disposes that one.
     */
    private Disposable configurationDisposable = null;
    private final StateLiveData<ResponseConfig> userConfigurationLiveData = new StateLiveData<>();
    private final StateLiveData<AuthzConfiguration> authzConfigurationLiveData = new StateLiveData<>();


    /**
     * Looks up the platform's default hostname verifier on every check. The custom socket factory
     * therefore changes which certificates are trusted but not how host names are matched.
     */
    private static boolean verifyWithDefaultHostnameVerifier (String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }


    /**
     * Serves as AppAuth's connection builder. For HTTPS URLs it installs the chosen socket factory
     * and the delegating hostname verifier; plain HTTP connections are returned as opened.
     */
    private static HttpURLConnection
    openAuthConnection(final SSLSocketFactory socketFactory,
                       final Uri uri) throws IOException {
        URL url = new URL(uri.toString());
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        if (urlConnection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) urlConnection;
            httpsConnection.setSSLSocketFactory(socketFactory);
            httpsConnection.setHostnameVerifier(ProvisioningViewModel::verifyWithDefaultHostnameVerifier);
        }
        return urlConnection;
    }

    public AppAuthConfiguration getAppAuthConfig(){
        Context context = ApplicationIpPhone.getContext();
        SharedPreferences preferences = context.getSharedPreferences("KEY_AUP_CONF", Context.MODE_PRIVATE);
        // The same key names both the preferences file and the entry inside it. A missing entry
        // yields an empty string, which keeps the ElphCertificateTrust factory chosen below.
        String auth_cer = preferences.getString("KEY_AUP_CONF", "");
        String aubaseUrl = ProvisioningPrefs.getStringFromPrefs("aup_base_url", context);
        ElphCertificateTrust certificateTrust = ElphCertificateTrust.INSTANCE;
        Pair<SSLContext, ?> trustManagers =  certificateTrust.getElphSignedSslFactoryAndTrustManager(aubaseUrl, auth_cer);
        SSLContext sslContext;
        // Starts from the factory ElphCertificateTrust builds for the stored AUP base URL and
        // certificate string; it is replaced only when a certificate string is stored.
        SSLSocketFactory manager = trustManagers.getFirst().getSocketFactory();
        Objects.requireNonNull(manager);
        if (!auth_cer.isEmpty()){
            sslContext = ProvisionOkHttpClientKt.getSSLContextForAutoProvision(auth_cer);
            Objects.requireNonNull(sslContext);
            manager = sslContext.getSocketFactory();
        }
        // Sets the process-wide default, so every HttpsURLConnection opened afterwards uses this
        // factory, not just the AppAuth ones.
        HttpsURLConnection.setDefaultSSLSocketFactory(manager);
        // Copied into a final local so the connection-builder lambda can capture it.
        final SSLSocketFactory socketFactory = manager;
        DefaultConnectionBuilder connectionBuilder = DefaultConnectionBuilder.INSTANCE;
        // Limits the authorisation flow to Chrome and Samsung custom tabs; other browsers are not
        // matched by the allow list.
        BrowserMatcher [] browserMatchers = {VersionedBrowserMatcher.CHROME_CUSTOM_TAB, VersionedBrowserMatcher.SAMSUNG_CUSTOM_TAB};
        BrowserAllowList browserAllowList = new BrowserAllowList(browserMatchers);
        return new AppAuthConfiguration.Builder()
                .setBrowserMatcher(browserAllowList)
                .setConnectionBuilder(uri -> openAuthConnection(socketFactory, uri))
                .setSkipIssuerHttpsCheck(true)
                .build();
    }

    /**
     * Runs a two-step request. The first configuration call is made without a token and is
     * expected to fail with 401 plus a www-authenticate challenge. That response is exchanged for
     * an RPT, whose access token authorises the second configuration call. A 404 is turned into an
     * exception carrying the virtual_device_not_found text, which reaches postError.
     */
    public void getConfiguration(Context context) {
        // Status codes other than 401 and 404 yield no source, which ends in an error
        Single<RptResponse> ticket = provisioningRepository.getTicketForConfiguration()
                .flatMap(responseConfigResponse -> {
                    if (responseConfigResponse.code() == 401){
                        return getRptTicket(responseConfigResponse, context);
                    } else if (responseConfigResponse.code() == 404) {
                        throw new Exception(context.getString(R.string.virtual_device_not_found));
                    }
                    return null;
                });
        Single<ResponseConfig> configuration = ticket
                .flatMap(rptResponse -> {
                    String token = rptResponse.getAccessToken();
                    return provisioningRepository.getUserConfiguration(token);
                });
        // Results are observed on the main thread before being posted. Both success and any error
        // in the chain end up in userConfigurationLiveData.
        configurationDisposable = configuration.observeOn(AndroidSchedulers.mainThread())
                .subscribe(userConfigurationLiveData::postSuccess, userConfigurationLiveData::postError);
    }

    @Override
    protected void onCleared() {
        // Stays null if getConfiguration was never called.
        if (configurationDisposable != null) {
            configurationDisposable.dispose();
        }
        super.onCleared();
    }

    /**
     * Pulls the ticket and as_uri values out of the challenge header and reads the stored user
     * access token, then asks the repository for an RPT with all three. Header lookup through
     * OkHttp headers ignores case.
     */
    private Single<RptResponse> getRptTicket(Response<ResponseConfig> response, Context context) {
        if (response.raw().headers().get("www-authenticate") != null) {
            String wwwauthanticate = response.raw().headers().get("www-authenticate");

            String ticket = getValueFromString(wwwauthanticate,"ticket"); //ticket

            String oAuth2AgentBase = ProvisioningPrefs.getStringFromPrefs("user_access_token", context);

            String as_uri = getValueFromString(wwwauthanticate,"as_uri");
            return provisioningRepository.getRptTicket(oAuth2AgentBase, as_uri, ticket);
        }
        return null;
    }

    public static String getValueFromString(String url, String key) {
        String regex = key + "=" + "\"(.*?)\"";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);

        String value = "";
        if (matcher.find()) {
            value = matcher.group(1);
        }

        return value;
    }

    public StateLiveData<AuthzConfiguration> getAuthzConfiguration() {
        return provisioningRepository.getAuthzConfiguration();
    }


    public StateLiveData<ResponseConfig> getUserConfigurationLiveData() {
        return userConfigurationLiveData;
    }

    public StateLiveData<DynamicClientRegistrationResponse> getRegistrationResponse() {
        return keycloackRepository.getAuthUrl();
    }

    /**
     * Must run before getConfiguration or getAuthzConfiguration, which dereference this field.
     */
    public void initProvisioningRepository(String authBaseUrl, String soid, String id, String cl) {
        provisioningRepository = ProvisioningRepository.getInstance(authBaseUrl, soid, id, cl);
    }

    /**
     * Must run before getRegistrationResponse, refreshAccountToken or openIdDiscovery.
     */
    public void initKeycloackRepository(String url) {
        keycloackRepository = KeycloackRepository.getInstance(url);
    }


    /**
     * Checks the QR code's AUP base URL. The checker's callback goes through
     * handleConnectionState, which notifies the listener first and then acts on the state.
     */
    public static void checkProxyQr (Activity activity, QuickResponseCode qr, ProvisioningViewModel.ConnectionStateListener listener) {
        ElphSafeConnectionCheckerKt.checkSafeConnection(qr.getAupBaseUrl(), activity,
                (connState) -> handleConnectionState(listener, activity, qr,
                        connState));
    }

    public StateLiveData<RefreshTokenResponse> refreshAccountToken(String refreshToken) {
        return keycloackRepository.refreshServiceAccountToken(refreshToken);
    }

    public StateLiveData<OpenidDiscoveryResponse> openIdDiscovery() {
        return keycloackRepository.openIdDiscovery();
    }

    /**
     * The cancel button needs no action, since AlertDialog closes itself after a button click.
     */
    private static void doNothing (DialogInterface dialog, int which)  {
    }

    /**
     * Stores true under provisioning_background_error_show_ban; the dialog and button arguments
     * are ignored.
     */
    private static void setBackgroundErrorBan (Activity activity, DialogInterface dialog, int which)  {
        ProvisioningPrefs.saveInPrefs(
                "provisioning_background_error_show_ban", true, activity);
    }

    /**
     * Relaunching through startProvisioningActivity saves the QR data again and uses the re-auth
     * request code, so the caller can tell this result from a first provisioning.
     */
    private static void restartProvisioning (Activity activity, QuickResponseCode qr, DialogInterface dialog, int which)  {
        dialog.dismiss();
        startProvisioningActivity(activity, qr, ActivityCode.KEY_CLOAK_WEB_VIEW_CODE_RE_AUTH);
    }

    public static void startErrorAlertDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), listener)
                .setIcon(android.R.drawable.ic_dialog_alert);

        alertDialog.create().show();
    }

    /**
     * A code of -1 shows nothing. Any other code opens a dialog without the "don't show again"
     * button. When the code maps to the generic unexpected_error text, the number is appended, so
     * 500 gives that text followed by 500.
     */
    public static void startForceReAuthorisationAlertDialog(Activity activity, Integer errorCode) {
        if (errorCode == -1) {
            return;
        }

        int messageIdx = ProvisioningListenerUtilsKt.getDialogMessageForCode(errorCode);
        String message = activity.getString(messageIdx);
        if (messageIdx == R.string.unexpected_error) {
            message += errorCode;
        }

        startReAuthorisationAlertDialog(activity, false, message);
    }

    /**
     * Same message lookup as the forced variant, including appending the code to unexpected_error,
     * but the dialog also offers "don't show again".
     */
    public static void startReAuthorisationAlertDialog(Activity activity, Integer errorCode) {
        int messageIdx = ProvisioningListenerUtilsKt.getDialogMessageForCode(errorCode);
        String message = activity.getString(messageIdx);
        if (messageIdx == R.string.unexpected_error) {
            message += errorCode;
        }

        startReAuthorisationAlertDialog(activity, true, message);
    }

    /**
     * The QR data is saved before the intent starts, so the web view can read it from prefs. The
     * result returns to the calling activity with requestCode.
     */
    public static void startProvisioningActivity(Activity activity, QuickResponseCode qr, int requestCode) {
        ProvisioningPrefs.saveQrData(qr, activity);
        Intent provisioningIntent = new Intent(activity, KeyCloakWebView.class);
        activity.startActivityForResult(provisioningIntent, requestCode);
    }

    /**
     * Reads the QR data saved by the last provisioning launch. If it is not valid, only a warning
     * is logged and no dialog appears. isDismissable decides only whether the neutral button that
     * sets the background-error ban is added.
     */
    private static void startReAuthorisationAlertDialog(Activity activity, boolean isDismissable, String message) {
        QuickResponseCode qr = ProvisioningPrefs.getQrData(activity);

        if (qr.isValid()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) ->
                    restartProvisioning(activity, qr, dialog, which))
                .setNegativeButton(
                    activity.getString(R.string.cancel), ProvisioningViewModel::doNothing)
                .setIcon(android.R.drawable.ic_dialog_alert);

            if (isDismissable) {
                alertDialog.setNeutralButton(activity.getString(R.string.dont_show_again),
                    (dialog, which) -> setBackgroundErrorBan(activity, dialog, which));
            }

            alertDialog.create().show();
        } else {
            Logger.w(activity.getClass().getSimpleName(), "The application is not configured via AUP not enough base information");
        }
    }

    /**
     * The web view is launched after the download whatever its outcome. Success shows a short
     * toast and failure a long invalid-link toast first. The Unit return type fits the Kotlin
     * callback signature.
     */
    private static Unit showCertificateResult(Activity activity, QuickResponseCode qr, Boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(activity, activity.getString(R.string.certificate_download_successfully),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.invalid_link),
                    Toast.LENGTH_LONG).show();
        }

        startProvisioningActivity(activity, qr, ActivityCode.KEY_CLOAK_WEB_VIEW_CODE);
        return null;
    }

    /**
     * The listener always hears the state first. Unreachable and no-internet states show a toast
     * and launch nothing. A secure connection launches the web view directly. An unsecure one
     * downloads the proxy certificate and launches from showCertificateResult. Other states only
     * reach the listener.
     */
    private static Unit handleConnectionState(ConnectionStateListener listener, Activity activity, QuickResponseCode qr, ConnectionState connState) {
        listener.onConnectionChecked(connState);
        if (connState == ConnectionState.CONNECTION_UNREACHABLE || connState == ConnectionState.NO_INTERNET_CONNECTION) {
            Toast.makeText(activity, activity.getString(R.string.error_with_internet_connection),
                    Toast.LENGTH_LONG).show();
        } else if (connState == ConnectionState.CONNECTION_SECURE) {
            startProvisioningActivity(activity, qr, ActivityCode.KEY_CLOAK_WEB_VIEW_CODE);
        } else if (connState == ConnectionState.CONNECTION_UNSECURE) {
            ElphCertificateDownloaderKt.downloadElphProxyCertificate(qr.getAupBaseUrl(),
                    (isSuccess) -> showCertificateResult(activity, qr, isSuccess));

        }

        return null;
    }

    /**
     * Lets callers of checkProxyQr react to each check result, before any toast or launch happens.
     */
    public interface ConnectionStateListener {
        void onConnectionChecked(ConnectionState connState);
    }
}
