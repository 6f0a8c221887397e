/*
 * Shows an animated waiting screen while it checks the connection to the provisioning base URL
 * stored in preferences, signs the user in through AppAuth, and fetches the device configuration.
 * onCreate checks the connection and calls startKeycloakAuthorization, first downloading a proxy
 * certificate when the connection is unsecure. That method watches the view model's LiveData: a
 * successful authz configuration leads to OpenID discovery, which fills the endpoint fields, and
 * then doUserAuthorization opens the browser. onActivityResult decodes the browser result and
 * exchanges the code for tokens; onTokenResponse stores them and asks for the configuration. The
 * configuration observer, registered earlier, opens the done screen, and that screen's return
 * sends the configuration back with result code 10.
 */
package org.cyberix.android.app.elph.provisioning;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;


import java.util.Arrays;
import java.util.Objects;


import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.Preconditions;
import net.openid.appauth.TokenResponse;

import org.cyberix.android.app.certificate.certifacate_download.ElphCertificateDownloaderKt;
import org.cyberix.android.app.certificate.check.ConnectionState;
import org.cyberix.android.app.certificate.check.ElphSafeConnectionCheckerKt;
import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.contacts.StateData;
import org.cyberix.android.app.elph.provisioning.model.AuthzConfiguration;
import org.cyberix.android.app.elph.provisioning.model.OpenidDiscoveryResponse;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.provisioning.repository.KeycloackRepository;
import org.cyberix.android.app.elph.utils.ConnectionValidateUtil;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;
import org.json.JSONException;

/**
 * Waiting screen that authorizes the user in Keycloak and fetches the provisioning configuration
 */
public class KeyCloakWebView extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Redirect URI passed in every authorization request built by doUserAuthorization; the server
     * sends the authorization code back to this URI.
     */
    private final String KEY_CLOAK_REDIRECT_URI = "org.example.android:/";

    /**
     * Created in startKeycloakAuthorization and null before that, so onActivityResult and
     * onTokenResponse depend on that method having run first.
     */
    private ProvisioningViewModel provisioningViewModel;

    /**
     * Set by the user-configuration observer and read later by sendResult once the done screen
     * returns; it stays null if the done screen comes back before any configuration arrived.
     */
    private ResponseConfig responseConfig;

    private String loginHint;

    /**
     * The three endpoints are filled in two steps: keyCloakTokenEndpoint first holds the authz
     * configuration endpoint, used only to derive host and port; discovery then overwrites all
     * three before doUserAuthorization reads them.
     */
    private String keyCloakAuthorizationEndpoint;
    private String keyCloakTokenEndpoint;
    private String keyCloakRegistrationEndpoint;

    /**
     * Both services are kept as fields so onDestroy can dispose them; authService drives the
     * browser step and tokenService the code exchange.
     */
    private AuthorizationService authService;
    private AuthorizationService tokenService;

    /**
     * This method builds AuthorizationRequest, creating AuthorizationServiceConfiguration and then starts
     * the authorization activity in a browser
     */
    private void doUserAuthorization() {
        Logger.i(TAG, "Authorization started");
        // Wraps the discovered endpoints into an AppAuth service configuration; the fourth
        // argument, the end-session endpoint, is left null.
        AuthorizationServiceConfiguration authServiceConfiguration = new AuthorizationServiceConfiguration(
                Uri.parse(keyCloakAuthorizationEndpoint),
                Uri.parse(keyCloakTokenEndpoint),
                Uri.parse(keyCloakRegistrationEndpoint),
                null);

        // Client id "ip_phone" with response type "code" requests the authorization code flow, and
        // onActivityResult later exchanges that code for tokens.
        AuthorizationRequest.Builder authorizationRequestBuilder = new AuthorizationRequest.Builder(
                authServiceConfiguration,
                "ip_phone",
                "code",
                Uri.parse(KEY_CLOAK_REDIRECT_URI)
        );

        // The hint is sent only when non-empty.
        if (!TextUtils.isEmpty(loginHint)) {
            authorizationRequestBuilder.setLoginHint(loginHint);
        }
        // Removes the nonce the AppAuth builder generates by default, so the request carries no
        // nonce parameter.
        authorizationRequestBuilder.setNonce(null);
        // The OpenID Connect value "login" asks the server to show its login page even when a
        // browser session already exists.
        authorizationRequestBuilder.setPrompt("login");
        // "openid" makes this an OpenID Connect request that returns an ID token, and
        // "offline_access" asks the server for a refresh token.
        authorizationRequestBuilder.setScopes(Arrays.asList("offline_access", "openid"));
        AuthorizationRequest authRequest = authorizationRequestBuilder.build();

        authService = new AuthorizationService(
                this,
                AppAuthConfiguration.DEFAULT);
        // The management activity opens the request in a browser (a Custom Tab when the browser
        // supports it). With no usable browser, ActivityNotFoundException escapes into the
        // discovery observer that called this. The outcome comes back only through
        // onActivityResult with code 156.
        startActivityForResult(authService.getAuthorizationRequestIntent(authRequest), ActivityCode.REDIRECT_URI_RECEIVER_ACTIVITY_CODE);
    }

    /**
     * Click handler for the token error dialog: it logs the exception and closes the screen
     * without calling setResult, so provisioning ends without a configuration.
     */
    private void onTokenQueryError(AuthorizationException ex,
                                   DialogInterface dialogInterface,
                                   int i)
    {
        Logger.e(TAG, "Token query exception:  " + ex.getMessage());
        finish();
    }

    /**
     * Token exchange method
     * Handle Authorization Token Response
     * @param tokenResponse - after consenting. It contains tokens:
     * the access token, the ID token, and can contain new the Refresh Token
     * @param ex if the consenting procedure failed with an exception object containing error details
     */
    private void onTokenResponse(TokenResponse tokenResponse,
                                 AuthorizationException ex) {

        // On success the tokens are persisted before getConfiguration runs, and the result comes
        // back through the user-configuration observer in startKeycloakAuthorization. Otherwise
        // the Keycloak repository state is cleared and an error dialog is shown whose button ends
        // the screen.
        if (tokenResponse != null) {
            ProvisioningPrefs.saveTokensInPrefs(tokenResponse, this);
            provisioningViewModel.getConfiguration(this);
        } else {
            KeycloackRepository.clearKeyClockRepository(this);
            ProvisioningViewModel.startErrorAlertDialog(this,
                    getString(R.string.error_getting_token_when_trying_to_authorize)
                            + "\nError:" + ex.getMessage()
                            + "\n" + getString(R.string.please_contact_system_administrators),
                    (dialog1, id) -> onTokenQueryError(ex, dialog1, id));
        }
    }

    /**
     * Starts AuthZ workflow. Downloads AuthZ configuration, then runs OpenID discovery on the Keycloak server
     * and observes the user configuration. When discovery succeeds, starts the consent flow,
     * else shows an error dialog or finishes
     *
     * @param aupBaseUrl aup URL base
     */
    private void startKeycloakAuthorization(String aupBaseUrl, String drt, String cfgFilename) {
        // The unique id is read before initialisation because initProvisioningRepository takes it
        // together with the base URL, drt and file name.
        String aupUniqueId = AupUniqueIdPreferenceProvider.getAupUniqueId(this);
        // ViewModelProvider scopes the view model to this activity, so a second call returns the
        // same instance.
        provisioningViewModel = new ViewModelProvider(this).get(ProvisioningViewModel.class);
        provisioningViewModel.initProvisioningRepository(aupBaseUrl, drt, aupUniqueId, cfgFilename); // Start AuthZ workflow
        // The observers are nested: discovery and user configuration are only watched after the
        // authz configuration succeeds. For each LiveData, any status other than SUCCESS or ERROR
        // is ignored.
        provisioningViewModel.getAuthzConfiguration()
                .observe(this, authzConfigurationResponseStateData -> {
                    if (authzConfigurationResponseStateData.getStatus() == StateData.DataStatus.SUCCESS) {
                        AuthzConfiguration authzConfiguration = authzConfigurationResponseStateData.getData(); // AuthZ configuration was successfully downloaded and parsed

                        // The authz configuration endpoint sits in keyCloakTokenEndpoint only long
                        // enough to derive host and port; discovery replaces it with the real
                        // token endpoint.
                        keyCloakTokenEndpoint = authzConfiguration.authorizationCfgEndpoint;
                        String address = ConnectionValidateUtil.getValidHostWithPort(keyCloakTokenEndpoint);

                        // A null address means no host with port could be derived from the
                        // endpoint; in that case the else branch shows a toast and finishes.
                        if (Objects.nonNull(address)) {
                                // The repository is pointed at the derived address before
                                // openIdDiscovery, which queries that server.
                                provisioningViewModel.initKeycloackRepository(address);
                                provisioningViewModel.openIdDiscovery()
                                        .observe(this, openidDiscoveryResponseStateData -> {
                                            if (openidDiscoveryResponseStateData.getStatus() == StateData.DataStatus.SUCCESS) {
                                                OpenidDiscoveryResponse openidDiscoveryResponse = openidDiscoveryResponseStateData.getData();
                                                // When discovery reports SUCCESS with null data
                                                // nothing happens, and the waiting screen stays up.
                                                if (Objects.nonNull(openidDiscoveryResponse)) {
                                                    keyCloakAuthorizationEndpoint = openidDiscoveryResponse.authorizationEndpoint;
                                                    keyCloakRegistrationEndpoint = openidDiscoveryResponse.registrationEndpoint;
                                                    keyCloakTokenEndpoint = openidDiscoveryResponse.tokenEndpoint;
                                                    doUserAuthorization();
                                                }
                                            } else if (openidDiscoveryResponseStateData.getStatus() == StateData.DataStatus.ERROR) {
                                                ProvisioningViewModel.startErrorAlertDialog(this,
                                                        getString(R.string.get_aup_config_mistake)
                                                                + "\n" + openidDiscoveryResponseStateData.getError().getMessage(), (dialog, which) -> {
                                                            Logger.e(TAG, "openidDiscoveryResponseStateData " + openidDiscoveryResponseStateData.getError().getMessage());
                                                            finish();
                                                        });
                                            }
                                        });
                            // Registered here, before any token exists, so the observer is already
                            // listening when onTokenResponse later calls getConfiguration.
                            provisioningViewModel.getUserConfigurationLiveData() // Start user Elph configuration get workflow
                                    .observe(this, responseConfigStateData -> {
                                        if (responseConfigStateData.getStatus() == StateData.DataStatus.SUCCESS) {
                                            responseConfig = responseConfigStateData.getData();
                                            // The repeat interval is saved in seconds, as the
                                            // periodic re-provisioning reads it.
                                            ProvisioningPrefs.saveProvisionTime(responseConfigStateData.getData().getRepeatInterval(), System.currentTimeMillis(), this);
                                            startReadyActivity();
                                        } else if (responseConfigStateData.getStatus() == StateData.DataStatus.ERROR) {
                                            // The error text is compared with the localized string
                                            // to pick the dialog: a missing virtual device gets
                                            // the account-recreation message, and any other error
                                            // gets the generic configuration error.
                                            if (responseConfigStateData.getError().getMessage().equals(getString(R.string.virtual_device_not_found))) {
                                                ProvisioningViewModel.startErrorAlertDialog(this,
                                                        getString(R.string.virtual_device_not_found)
                                                                + "\n" + getString(R.string.aup_account_needs_to_be_recreated)
                                                                + "\n" + getString(R.string.please_contact_system_administrators), (dialog, which) -> {
                                                            Logger.e(TAG, "responseConfigStateData " + responseConfigStateData.getError().getMessage());
                                                            finish();
                                                        });
                                            } else {
                                                ProvisioningViewModel.startErrorAlertDialog(this,
                                                        getString(R.string.get_aup_config_mistake)
                                                                + "\n" + responseConfigStateData.getError().getMessage(),
                                                        (dialog, which) -> {
                                                            Logger.e(TAG, "responseConfigStateData " + responseConfigStateData.getError().getMessage());
                                                            finish();
                                                        });
                                            }
                                        }
                                    });
                        } else {
                            finishWithInfo("Keycloack repository is not valid", getString(R.string.unable_to_connect_to_server));
                        }
                    } else if (authzConfigurationResponseStateData.getStatus() == StateData.DataStatus.ERROR) {
                        finishWithInfo("authzConfigurationResponseStateData "
                                + authzConfigurationResponseStateData.getError().getMessage(), getString(R.string.unable_to_connect_to_server));
                    }
                });
    }

    /**
     * The done screen's return arrives in onActivityResult under PROVISIONING_DONE_ACTIVITY_CODE,
     * which hands responseConfig back to this screen's caller.
     */
    private void startReadyActivity() {
        Intent intent = new Intent(this, ProvisioningDoneActivity.class);
        startActivityForResult(intent, ActivityCode.PROVISIONING_DONE_ACTIVITY_CODE);
    }

    /**
     * Finish provisioning and write log with info message
     * @param message info message
     */
    public void finishWithInfo(String message, String text) {
        // The message goes only to the log, at error level, while the text parameter is what the
        // user sees in the toast.
        Logger.e(TAG, "finishWithInfo info:" + message);
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // A result for request code 1 only clears the Keycloak repository state and does nothing
        // else.
        if (requestCode == 1) {
            KeycloackRepository.clearKeyClockRepository(this);
        } else if (requestCode == ActivityCode.REDIRECT_URI_RECEIVER_ACTIVITY_CODE) {
            // AppAuth's checkNotNull throws NullPointerException with this message when the
            // browser step returned no intent.
            Preconditions.checkNotNull(data, "dataIntent must not be null");
            AuthorizationResponse response = null;
            // The AppAuth extras are decoded by hand from JSON; malformed JSON becomes an
            // IllegalArgumentException thrown out of onActivityResult.
            if (data.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                try {
                    response = AuthorizationResponse.jsonDeserialize(data.getStringExtra("net.openid.appauth.AuthorizationResponse"));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Intent contains malformed auth response", e);
                }
            }

            AuthorizationException ex = null;
            if (data.hasExtra("net.openid.appauth.AuthorizationException")) {
                try {
                    ex = AuthorizationException.fromJson(data.getStringExtra("net.openid.appauth.AuthorizationException"));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Intent contains malformed exception data", e);
                }
            }

            // An authorization error clears repository state and finishes the screen with a toast.
            if (ex != null) {
                KeycloackRepository.clearKeyClockRepository(this);
                finishWithInfo("Authorization error. Request code is " + ex.code + " error is: " + ex.error, getString(R.string.authorisation_error));
            }

            // The code exchange uses the view model's AppAuth configuration. ClientSecretBasic
            // sends the client credentials in an HTTP Basic Authorization header, and the answer
            // arrives asynchronously in onTokenResponse. Any exception while building the
            // configuration or starting the request clears state and finishes.
            if (response != null) {
                try {
                    final AppAuthConfiguration configuration =
                            provisioningViewModel.getAppAuthConfig();

                    final ClientSecretBasic clientAuth = new ClientSecretBasic("YOUR_CLIENT_SECRET");
                    Logger.i(TAG, "get auth response");
                    tokenService = new AuthorizationService(this, configuration);
                    tokenService
                            .performTokenRequest(response.createTokenExchangeRequest(), clientAuth, (tokenResponse, authException) -> onTokenResponse(tokenResponse, authException));
                } catch (Exception e) {
                    KeycloackRepository.clearKeyClockRepository(this);
                    finishWithInfo("Exception while getting AppAuthConfiguration " + e.getMessage(),  getResources().getString(R.string.get_aup_config_mistake));
                }
            }
        } else if (requestCode == ActivityCode.PROVISIONING_DONE_ACTIVITY_CODE) {
            // Returns the stored configuration whatever result code the done screen reported.
            sendResult(responseConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_waiting_config);

        startAnimation();

        // All four inputs come from preferences; drt and cfgFilename may be empty and are passed
        // on unchanged.
        loginHint = ProvisioningPrefs.getStringFromPrefs("login_hint", this);
        String aupBaseUrl = ProvisioningPrefs.getStringFromPrefs("aup_base_url", this);
        String drt = ProvisioningPrefs.getStringFromPrefs("drt", this);
        String cfgFilename = ProvisioningPrefs.getStringFromPrefs("cfg_filename", this);

        // Without a base URL, authorization never starts and the screen closes.
        if (TextUtils.isEmpty(aupBaseUrl)) {
            Logger.e(TAG, "aupUrl is empty");
            finish();
            return;
        }
        // The callback handles four outcomes: unreachable or no internet shows a toast and
        // finishes, secure starts authorization at once, and unsecure downloads the proxy
        // certificate first. Any other state leaves the screen waiting.
        ElphSafeConnectionCheckerKt.checkSafeConnection(aupBaseUrl, this, connectionState -> {
            if (connectionState == ConnectionState.CONNECTION_UNREACHABLE
                    || connectionState == ConnectionState.NO_INTERNET_CONNECTION) {
                Toast.makeText(
                        this,
                        R.string.error_with_internet_connection,
                        Toast.LENGTH_LONG)
                        .show();

                finish();

            } else if (connectionState == ConnectionState.CONNECTION_SECURE) {
                startKeycloakAuthorization(aupBaseUrl, drt, cfgFilename);
            } else if (connectionState == ConnectionState.CONNECTION_UNSECURE) {
                ElphCertificateDownloaderKt.downloadElphProxyCertificate(
                        aupBaseUrl,
                        downloadSuccessful -> {
                            if (downloadSuccessful) {

                                Toast.makeText(
                                        this,
                                        R.string.certificate_download_successfully,
                                        Toast.LENGTH_SHORT)
                                        .show();

                                // Authorization starts only after the certificate download reports
                                // success; a failed download shows the invalid-link toast and
                                // closes the screen.
                                startKeycloakAuthorization(aupBaseUrl, drt, cfgFilename);
                            } else {

                                Toast.makeText(
                                        this,
                                        R.string.invalid_link,
                                        Toast.LENGTH_LONG)
                                        .show();

                                finish();
                            }

                            // Java lambdas implementing Kotlin functions that return Unit must
                            // still return a value, so null is returned.
                            return null;
                        });
            }

            return null;
        });
    }

    @Override
    protected void onDestroy() {
        // Either service may be null if the flow never reached it, so each one is disposed only
        // when it was created.
        if (authService != null) {
            authService.dispose();
        }
        if (tokenService != null) {
            tokenService.dispose();
        }
        super.onDestroy();
    }

    public void sendResult(ResponseConfig result) {
        Intent intent = new Intent();
        intent.putExtra("config", result);
        // The caller receives result code 10 with the configuration under the "config" extra.
        setResult(10, intent);
        finish();
    }

    /**
     * Method that scales objects on the screen
     *
     * @param view           object
     * @param startScale     scale on which the changes will start happening
     * @param endScale       scale on which the changes will end happening
     * @param durationMillis changes duration
     */
    public void sizeChangeAnimate(View view, float startScale, float endScale, long durationMillis) {
        // Scales both axes equally around the view's centre, because each pivot is 0.5 relative to
        // the view itself.
        Animation sizeChangeAnimation = new ScaleAnimation(
                startScale, endScale,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // The fill flags keep the transformed frame after each pass instead of snapping back to
        // the start scale.
        sizeChangeAnimation.setFillAfter(true);
        sizeChangeAnimation.setFillBefore(false);
        sizeChangeAnimation.setFillEnabled(true);
        // REVERSE with INFINITE makes the view pulse back and forth. For example, 1 to 0.5 over
        // 600 ms shrinks for 600 ms and grows for 600 ms, a 1200 ms cycle.
        sizeChangeAnimation.setRepeatMode(Animation.REVERSE);
        sizeChangeAnimation.setRepeatCount(Animation.INFINITE);
        sizeChangeAnimation.setDuration(durationMillis);
        view.startAnimation(sizeChangeAnimation);
    }

    /**
     * Starts animation
     */
    public void startAnimation() {
        // The big gear turns counterclockwise and the small gear clockwise, so the two gears spin
        // in opposite directions.
        View bigGear = findViewById(R.id.waiting_big_gear);
        twistAnimate(bigGear, false);

        View smallGear = findViewById(R.id.waiting_small_gear);
        twistAnimate(smallGear, true);

        //diminishing crosses
        View diminishingCross1 = findViewById(R.id.waiting_diminishing_cross_1);
        // Each shape gets a different duration, from 600 to 1100 ms, so the shapes pulse out of
        // step with one another.
        sizeChangeAnimate(diminishingCross1, 1, 0.5f, 600);
        View diminishingCross2 = findViewById(R.id.waiting_diminishing_cross_2);
        sizeChangeAnimate(diminishingCross2, 0.7f, 0.3f, 700);

        //increasing crosses
        View increasingCross1 = findViewById(R.id.waiting_increasing_cross_1);
        sizeChangeAnimate(increasingCross1, 0.7f, 1.3f, 800);
        View increasingCross2 = findViewById(R.id.waiting_increasing_cross_2);
        sizeChangeAnimate(increasingCross2, 1, 1.5f, 900);

        //increasing circle
        View circle = findViewById(R.id.waiting_circle);
        sizeChangeAnimate(circle, 1, 1.5f, 1000);

        //diminishing ellipse
        View ellipse = findViewById(R.id.waiting_ellipse);
        sizeChangeAnimate(ellipse, 1, 0.5f, 1100);

    }

    /**
     * Method that rotates elements of waiting screen
     *
     * @param view   object
     * @param isLeft is rotation clockwise
     */
    public void twistAnimate(View view, boolean isLeft) {
        RotateAnimation twistAnimation;
        if (isLeft) {
            // A positive angle turns clockwise on Android, so isLeft true rotates from 0 to 180
            // degrees and false from 0 to -180.
            twistAnimation = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            twistAnimation = new RotateAnimation(0, -180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // A linear interpolator with RESTART gives a constant 180 degrees per 1000 ms. For
        // example, the view is at 90 degrees after 500 ms and jumps back to 0 at 1000 ms.
        twistAnimation.setRepeatMode(Animation.RESTART);
        twistAnimation.setRepeatCount(Animation.INFINITE);
        twistAnimation.setInterpolator(new LinearInterpolator());
        twistAnimation.setDuration(1000);
        view.startAnimation(twistAnimation);
    }
}
