/*
 * Shows a settings screen that edits one SIP account, covering SIP identity, two proxies,
 * conference and chat servers, and returns the edited account to the screen that opened it. The
 * account arrives as a parcelable extra under "sipAccountData", and initAccountData copies its
 * values into the bound fields. applySettings validates the fields group by group and stops at the
 * first error, which setTextError shows on the field. When every check passes, finishAccountEdit
 * writes the values back into the same object, sets RESULT_ACC_APPLY and finishes. A checkbox can
 * make the SIP host act as the first proxy; two text watchers keep the manually typed proxy so it
 * can be restored when the checkbox is cleared.
 */
package org.cyberix.android.app.elph.ui.settings_ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.ui.SettingsActivity;
import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.SpinnerButton;
import org.cyberix.android.app.elph.utils.ConnectionValidateUtil;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

public class AccountSettingsActivity extends SettingsActivity {
    //Intent pass code
    public static final int RESULT_ACC_APPLY = 10; //0x000A
    private final static String TAG = "AccountSettingsActivity";
    private final static int MIN_EXPIRES = 60;
    private final static int MAX_EXPIRES = 500000000;
    /**
     * The account taken from the launching intent; finishAccountEdit edits and returns this same
     * object, so it must be non-null by the time settings are applied.
     */
    private SipAccountData sipAccountData;
    /**
     * The first proxy text last typed while the host-as-proxy checkbox was cleared, possibly with
     * a ":port" suffix. It is restored into the field when the checkbox is cleared again.
     */
    private String firstProxyURL;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.login)
    EditText login;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.displayname)
    EditText displayname;
    @BindView(R.id.sipHost)
    EditText sipHost;
    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.firstProxy)
    EditText firstProxy;
    @BindView(R.id.secondProxy)
    EditText secondProxy;
    @BindView(R.id.checkboxHostIsFirstProxy)
    CheckBoxButton checkboxHostIsFirstProxy;
    /**
     * The selected position of each spinner is stored as that proxy's network mode, so it indexes
     * the four entries added in onCreate.
     */
    @BindView(R.id.firstProxyConnectionSpinner)
    SpinnerButton firstProxyConnectionSpinner;
    @BindView(R.id.secondProxyConnectionSpinner)
    SpinnerButton secondProxyConnectionSpinner;

    @BindView(R.id.chatServerUrl)
    EditText chatServerUrl;
    @BindView(R.id.chatServerLogin)
    EditText chatServerLogin;
    @BindView(R.id.chatServerPassword)
    EditText chatServerPassword;

    @BindView(R.id.conferenceServerUrl)
    EditText conferenceServerUrl;
    @BindView(R.id.conferenceLogin)
    EditText conferenceLogin;
    @BindView(R.id.conferenceDomain)
    EditText conferenceDomain;
    @BindView(R.id.conferencePassword)
    EditText conferencePassword;

    /**
     * Reaction to successful authorization to the conference server.
     *
     * @param isRegistered status registration on the conference server
     */
    @Override
    public void onConferenceStatusChanged(boolean isRegistered) {
        // Only a successful registration closes the screen; no result is set here, so the caller
        // receives whatever result was set before, if any.
        if (isRegistered) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_account);
        // Must run before any bound field is touched, including the toolbar used by initMenu.
        ButterKnife.bind(this);
        // Combining the text class with the password variation makes the field show masked
        // characters.
        password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        conferencePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        initMenu();

        // One adapter is shared by both spinners. Its four entries, at positions 0 to 3, are
        // mobile, Wi-Fi, mobile then Wi-Fi, and Wi-Fi then mobile. This order must match the
        // network mode values saved and restored through the account.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner_text);
        adapter.add(getResources().getString(R.string.mobile));
        adapter.add(getResources().getString(R.string.wifi));
        adapter.add(getResources().getString(R.string.mobile) + ", " + getResources().getString(R.string.wifi));
        adapter.add(getResources().getString(R.string.wifi) + ", " + getResources().getString(R.string.mobile));
        firstProxyConnectionSpinner.setAdapter(adapter);
        secondProxyConnectionSpinner.setAdapter(adapter);

        // The adapters are attached before initAccountData so that setSelection on the spinners
        // has items to select. Without the extra, the fields stay empty.
        Intent intent = getIntent();
        sipAccountData = intent.getParcelableExtra("sipAccountData");
        if (sipAccountData != null) {
            initAccountData(sipAccountData);
        }


        OperationButton btnCertificateActivity = findViewById(R.id.btnCertificateActivity);
        btnCertificateActivity.enableOperationIcon();
        btnCertificateActivity.setOnClickListener(view -> launchCertificateSettingsActivity());

        // A long press opens a help dialog about connection modes. Returning false leaves the
        // event unconsumed.
        firstProxyConnectionSpinner.setOnLongClickListener(v -> {
            AlertDialog alertDialog = new AlertDialog.Builder(v.getContext())
                    .setTitle(getString(R.string.first_proxy_connection_mode))
                    .setMessage(R.string.proxy_connection_mode_help)
                    .setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss())
                    .create();
            alertDialog.show();
            return false;
        });
        secondProxyConnectionSpinner.setOnLongClickListener(v -> {
            AlertDialog alertDialog = new AlertDialog.Builder(v.getContext())
                    .setTitle(getString(R.string.second_proxy_connection_mode))
                    .setMessage(R.string.proxy_connection_mode_help)
                    .setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss())
                    .create();
            alertDialog.show();
            return false;
        });
        // Assigns a view to a field inherited from SettingsActivity.
        transitionToConference = findViewById(R.id.text_view_return_to_conference_settings_account);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_apply, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Обрабатывает нажатие на кнопку
        switch (item.getItemId()) {
            case R.id.action_apply:
                applySettings();
                return true;
            // Back navigation closes the screen without calling setResult, so unapplied edits are
            // dropped.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets the error message to EditText
     *
     * @param textView - EditText
     * @param message  - error message
     */
    public void setTextError(EditText textView, String message) {
        // Focusing the field and putting the cursor after its last character lets the user fix the
        // value right away, while setError shows the message beside it.
        textView.requestFocus();
        textView.setSelection(textView.getText().length());
        textView.setError(message);
    }

    /**
     * Click handler to the first checkbox
     */
    @OnClick(R.id.checkboxHostIsFirstProxy)
    public void onCheckboxHostIsFirstProxyClicked() {
        // When checked, the field shows the SIP host and is greyed out and locked. When cleared,
        // it gets back the manually entered value kept in firstProxyURL. The firstProxy watcher
        // records text only while the checkbox is cleared, so copying the host in does not
        // overwrite that saved value.
        firstProxy.setText(checkboxHostIsFirstProxy.isChecked() ? sipHost.getText() : firstProxyURL);
        if (checkboxHostIsFirstProxy.isChecked()) {
            firstProxy.setEnabled(false);
            firstProxy.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorTextHintLightGray));
        } else {
            firstProxy.setEnabled(true);
            firstProxy.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorWhite));
        }
    }

    /**
     * Validates the entered fields and returns the account data to the caller.
     */
    private void applySettings() {
        // Removes error markers left by an earlier attempt before the checks run again. Each check
        // below sets at most one new error and returns, so the user sees one problem at a time.
        username.setError(null);
        login.setError(null);
        password.setError(null);

        conferenceServerUrl.setError(null);
        conferenceDomain.setError(null);
        conferencePassword.setError(null);
        firstProxy.setError(null);
        secondProxy.setError(null);
        sipHost.setError(null);

        // Get result from textBox
        String usernameStr = username.getText().toString();
        String displayNameStr = displayname.getText().toString();
        String loginStr = login.getText().toString();
        String passwordStr = password.getText().toString();

        String conferenceServerUrlStr = conferenceServerUrl.getText().toString();
        String conferenceLoginStr = conferenceLogin.getText().toString();
        String conferenceDomainStr = conferenceDomain.getText().toString();
        String conferencePasswordStr = conferencePassword.getText().toString();

        String sipHostStr = sipHost.getText().toString();

        String ChatUrlStr = chatServerUrl.getText().toString();
        String ChatLoginStr = chatServerLogin.getText().toString();
        String ChatPasswordStr = chatServerPassword.getText().toString();

        // With the checkbox on, the first proxy is taken from the SIP host text, not from the
        // field.
        String firstProxyStr = checkboxHostIsFirstProxy.isChecked() ? sipHostStr : firstProxy.getText().toString();
        String secondProxyStr = secondProxy.getText().toString();

        // Check for a valid account data
        boolean allPropertieSipAccountAreEmpty = TextUtils.isEmpty(sipHostStr) && TextUtils.isEmpty(firstProxyStr) && TextUtils.isEmpty(secondProxyStr) && TextUtils.isEmpty(usernameStr);
        if (!allPropertieSipAccountAreEmpty) {
            if (TextUtils.isEmpty(sipHostStr)) {
                setTextError(sipHost, getString(R.string.host_empty));
                return;
            } else if (TextUtils.isEmpty(usernameStr)) {
                setTextError(username, getString(R.string.username_empty));
                return;
            }
        }
        // Check for a valid conference data
        boolean allPropertieConferenceAreEmpty = TextUtils.isEmpty(conferenceServerUrlStr) && TextUtils.isEmpty(conferenceLoginStr) && TextUtils.isEmpty(conferenceDomainStr) && TextUtils.isEmpty(conferencePasswordStr);
        if (!allPropertieConferenceAreEmpty) {
            if (TextUtils.isEmpty(conferenceServerUrlStr) || !ConnectionValidateUtil.isWebUri(conferenceServerUrlStr)) {
                // The URL is rejected only when it is empty, or when it is neither a web URI nor
                // gives a valid port. For example, a value that fails isWebUri but yields a port
                // other than -1 passes.
                if (TextUtils.isEmpty(conferenceServerUrlStr) || ConnectionValidateUtil.getValidPort(conferenceServerUrlStr) == -1) {
                    setTextError(conferenceServerUrl, getString(R.string.incorrect) + " " + getString(R.string.conference_server_url));
                    return;
                }
            }
            // Domain, login and password are checked in that order, and the password must also
            // pass isValidPassword.
            if (TextUtils.isEmpty(conferenceDomainStr)) {
                setTextError(conferenceDomain, getString(R.string.conference_domain_empty));
                return;
            } else if (TextUtils.isEmpty(conferenceLoginStr)) {
                setTextError(conferenceLogin, getString(R.string.conference_login_empty));
                return;
            } else if (TextUtils.isEmpty(conferencePasswordStr) || !ConnectionValidateUtil.isValidPassword(conferencePasswordStr)) {
                setTextError(conferencePassword, getString(R.string.password_wrong));
                return;
            } else if (TextUtils.isEmpty(usernameStr)) {
                setTextError(username, getString(R.string.username_empty));
                return;
            }
        }
        // Check for a valid chat data
        boolean allPropertieChatAreEmpty = TextUtils.isEmpty(ChatUrlStr) && TextUtils.isEmpty(ChatLoginStr) && TextUtils.isEmpty(ChatPasswordStr);
        if (!allPropertieChatAreEmpty) {
            if (TextUtils.isEmpty(ChatUrlStr) || (!ConnectionValidateUtil.isWebUri(ChatUrlStr) && ConnectionValidateUtil.getValidPort(ChatUrlStr) == -1)) {
                setTextError(chatServerUrl, getString(R.string.incorrect) + " " + getString(R.string.chat_server_url));
                return;
            } else if (TextUtils.isEmpty(ChatLoginStr)) {
                setTextError(chatServerLogin, getString(R.string.login_empty));
                return;
            } else if (TextUtils.isEmpty(ChatPasswordStr) || !ConnectionValidateUtil.isValidPassword(ChatPasswordStr)) {
                setTextError(chatServerPassword, getString(R.string.password_wrong));
                return;
            }
        }


        // A non-empty second proxy must first pass isDomain before its host and port are split
        // below.
        if (!TextUtils.isEmpty(secondProxyStr)) {
            if (!ConnectionValidateUtil.isDomain(secondProxyStr)) {
                setTextError(secondProxy, getString(R.string.second_proxy_wrong));
                return;
            }
        }

        //verifying field firstProxyStr
        int firstProxyPort = ConnectionValidateUtil.getValidPort(firstProxyStr);
        String firstProxyUrl = ConnectionValidateUtil.getValidHost(firstProxyStr);
        if (firstProxyPort == -1 || (!TextUtils.isEmpty(firstProxyStr) && TextUtils.isEmpty(firstProxyUrl))) {
            setTextError(firstProxy, getString(R.string.first_proxy_wrong));
            return;
        }

        //verifying field secondProxyStr
        int secondProxyPort = ConnectionValidateUtil.getValidPort(secondProxyStr);
        String secondProxyUrl = ConnectionValidateUtil.getValidHost(secondProxyStr);
        if (secondProxyPort == -1 || (!TextUtils.isEmpty(secondProxyStr) && TextUtils.isEmpty(secondProxyUrl))) {
            setTextError(secondProxy, getString(R.string.second_proxy_wrong));
            return;
        }

        //return data to the caller and close activity
        finishAccountEdit(usernameStr, displayNameStr, loginStr, passwordStr, conferenceServerUrlStr, conferenceLoginStr, conferenceDomainStr, conferencePasswordStr, sipHostStr, firstProxyUrl, firstProxyPort, secondProxyUrl, secondProxyPort, !ChatUrlStr.startsWith("http://") ? ChatUrlStr : ChatUrlStr.replace("http://", "https://"), ChatLoginStr, ChatPasswordStr);
    }

    /**
     * Sends the result to the caller of the function.
     *
     * @param usernameStr       user SIP
     * @param loginStr          login
     * @param passwordStr       password
     * @param sipHostStr        SIP host
     * @param firstProxyStr     THe domain first proxy server
     * @param firstProxyPort    port first proxy server
     * @param secondProxyStr    The domain second proxy server
     * @param secondProxyPort   port second proxy server
     * @param ChatUrlStr        Chat url for HTTPS
     * @param ChatLoginStr      Chat login for HTTPS
     * @param ChatPasswordStr   Chat password for HTTPS
     */
    private void finishAccountEdit(String usernameStr, String displayNameStr, String loginStr, String passwordStr,
                                   String conferenceServerUrlStr, String conferenceLoginStr, String conferenceDomainStr, String conferencePasswordStr,
                                   String sipHostStr, String firstProxyStr, int firstProxyPort, String secondProxyStr, int secondProxyPort,
                                   String ChatUrlStr, String ChatLoginStr, String ChatPasswordStr) {
        // Logs the values being applied, leaving the SIP and conference passwords out of the log.
        Logger.i(TAG, "usernameStr " + usernameStr);
        Logger.i(TAG, "loginStr " + loginStr);
        Logger.i(TAG, "sipHostStr " + sipHostStr);

        Logger.i(TAG, "HostIsFirstProxy " + checkboxHostIsFirstProxy.isChecked());

        Logger.i(TAG, "firstProxyStr " + firstProxyStr);
        Logger.i(TAG, "firstProxyPort " + firstProxyPort);
        Logger.i(TAG, "secondProxyStr " + secondProxyStr);
        Logger.i(TAG, "secondProxyPort " + secondProxyPort);
        Logger.i(TAG, "registrationMode " + sipAccountData.getRegistrationMode());
        Logger.i(TAG, "ChatUrlStr " + ChatUrlStr);
        Logger.i(TAG, "ChatLoginStr " + ChatLoginStr);
        // The password itself is never written to the log
        Logger.i(TAG, "ChatPasswordStr " + (TextUtils.isEmpty(ChatPasswordStr) ? "<empty>" : "******"));
        // Every edited value is written into the sipAccountData that was received, and that object
        // is returned under the same "sipAccountData" key it came in with.
        Intent intent = new Intent();
        sipAccountData.setNumber(usernameStr);
        sipAccountData.setDisplayName(displayNameStr);
        sipAccountData.setAuthName(loginStr);
        sipAccountData.setPassword(passwordStr);

        sipAccountData.setConferenceServerUrl(conferenceServerUrlStr);
        sipAccountData.setConferenceLogin(conferenceLoginStr);
        sipAccountData.setConferenceDomain(conferenceDomainStr);
        sipAccountData.setConferencePassword(conferencePasswordStr);

        sipAccountData.setChatServerUrl(ChatUrlStr);
        sipAccountData.setChatServerLogin(ChatLoginStr);
        sipAccountData.setChatServerPassword(ChatPasswordStr);

        sipAccountData.setHost(sipHostStr);

        sipAccountData.setFirstProxyHost(firstProxyStr);
        sipAccountData.setFirstProxyPort(firstProxyPort);
        sipAccountData.setSecondProxyHost(secondProxyStr);
        sipAccountData.setSecondProxyPort(secondProxyPort);
        sipAccountData.setHostIsFirstProxy(checkboxHostIsFirstProxy.isChecked());

        // The spinner positions, 0 to 3, are stored as the network modes that initAccountData
        // later turns back into selections.
        sipAccountData.setFirstProxyNetworkMode(firstProxyConnectionSpinner.getSelectedItemPosition());
        sipAccountData.setSecondProxyNetworkMode(secondProxyConnectionSpinner.getSelectedItemPosition());

        // The applied account is always marked online.
        sipAccountData.setOnline(true);
        intent.putExtra("sipAccountData", sipAccountData);
        // The caller tells an applied edit apart from a plain close by this result code, since
        // closing by back or the home button sets no result here.
        setResult(RESULT_ACC_APPLY, intent);
        finish();
    }

    /**
     * Load the saved data
     * @param accountData account data {@link SipAccountData}
     */
    private void initAccountData(SipAccountData accountData) {
        // A null or empty number is shown as an empty field.
        if (TextUtils.isEmpty(accountData.getNumber())) {
            username.setText("");
        } else {
            username.setText(accountData.getNumber());
        }

        displayname.setText(accountData.getDisplayName());
        login.setText(accountData.getAuthName());
        password.setText(accountData.getPassword());

        conferenceServerUrl.setText(accountData.getConferenceServerUrl());
        conferenceLogin.setText(accountData.getConferenceLogin());
        conferenceDomain.setText(accountData.getConferenceDomain());
        conferencePassword.setText(accountData.getConferencePassword());

        chatServerUrl.setText(accountData.getChatServerUrl());
        chatServerLogin.setText(accountData.getChatServerLogin());
        chatServerPassword.setText(accountData.getChatServerPassword());

        // The host text is set before its watcher is added, so this first fill does not copy into
        // the first proxy field.
        sipHost.setText(accountData.getHost());
        sipHost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the checkbox is on, every change to the host is mirrored into the locked
                // first proxy field.
                if (checkboxHostIsFirstProxy.isChecked()) {
                    firstProxy.setText(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        firstProxy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text typed while the checkbox is cleared counts as the manual proxy value.
                if (!checkboxHostIsFirstProxy.isChecked()) {
                    firstProxyURL = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts from the stored proxy host, without its port.
        firstProxyURL = accountData.getFirstProxyHost();
        Logger.i(TAG, "firstProxyUrl: <" + firstProxyURL + ">" + sipHost.getText());
        if (accountData.isHostIsFirstProxy()) {
            // At this point the checkbox is not yet restored, so setting the field text fires the
            // firstProxy watcher, which would replace firstProxyURL with the host. Saving and
            // restoring it keeps the manual proxy for when the checkbox is cleared.
            String temp = firstProxyURL;
            firstProxy.setText(sipHost.getText());
            firstProxyURL  = temp;
        } else {
            if (!TextUtils.isEmpty(firstProxyURL)) {
                if (accountData.getFirstProxyPort() != 0) {
                    firstProxyURL += ":" + accountData.getFirstProxyPort();
                }
                firstProxy.setText(firstProxyURL);
            }
        }
        // Locks and greys the first proxy field when it follows the host, matching what the
        // checkbox click handler does.
        if (accountData.isHostIsFirstProxy()) {
            firstProxy.setEnabled(false);
            firstProxy.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorTextHintLightGray));
        } else {
            firstProxy.setEnabled(true);
            firstProxy.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorWhite));
        }

        // The second proxy is shown as "host:port" following the same port-0 rule as the first
        // proxy.
        String secondProxyURL = accountData.getSecondProxyHost();
        Logger.i(TAG, "secondProxyUrl: <" + secondProxyURL + ">");
        if (!TextUtils.isEmpty(secondProxyURL)) {
            if (accountData.getSecondProxyPort() != 0) {
                secondProxyURL += ":" + accountData.getSecondProxyPort();
            }
            secondProxy.setText(secondProxyURL);
        }

        // Restored only after the proxy text is set, so the watchers above ran with the checkbox
        // still in its earlier state.
        checkboxHostIsFirstProxy.setChecked(accountData.isHostIsFirstProxy());

        // The saved network mode values are used directly as spinner positions in the shared
        // adapter.
        firstProxyConnectionSpinner.setSelection(accountData.getFirstProxyNetworkMode().mode);
        secondProxyConnectionSpinner.setSelection(accountData.getSecondProxyNetworkMode().mode);
    }

    /**
     * Configuring menu
     */
    private void initMenu() {
        mToolbar.setTitle(getString(R.string.advanced_settings));
        mToolbar.setVisibility(View.VISIBLE);
        // After setSupportActionBar, getSupportActionBar returns this toolbar's action bar, so
        // enabling the up arrow lets the home item close the screen.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Launch certificate settings activity.
     */
    private void launchCertificateSettingsActivity() {
        Intent i = new Intent(AccountSettingsActivity.this, CertificateSettingsActivity.class);
        // Starts the certificate screen for a result under CERTIFICATE_SETTINGS_ACTIVITY_CODE.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Reorder-to-front brings an existing certificate screen forward instead of creating
        // another.
        startActivityForResult(i, ActivityCode.CERTIFICATE_SETTINGS_ACTIVITY_CODE);
    }
}
