/*
 * Stores one SIP account and a few app-state flags in a private SharedPreferences file. The
 * account is kept as Gson JSON. Its three passwords are encrypted with RSACipher when the account
 * is written and decrypted when it is read. loadConfiguredAccounts also upgrades data of an older
 * data version and assigns a SIP instance id when it is empty. It may write the upgraded form back
 * through persistConfiguredAccounts. The stored last version code drives both that write-back and
 * the TCP transport override, so when setLastVersionCode is called relative to a load changes what
 * the load does.
 */
package org.cyberix.android.app.elph.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.UUID;

import org.cyberix.android.app.elph.changelog.ChangeLogManager;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.utils.encrypt.RSACipher;

public class AccountPrefs {

    private static final String TAG = "SipService";
    /**
     * Resolves to "SipServiceprefs", so renaming TAG also renames the preferences file and leaves
     * earlier data behind.
     */
    private static final String PREFS_NAME = TAG + "prefs";

    private static final String PREFS_KEY_ACCOUNTS = "account";                 //account
    private static final String PREFS_KEY_SERVICE_EXITING = "service_exiting";  //service_exiting
    private static final String PREFS_KEY_APPLICATION_EXITING = "application_exiting";  //application_exiting
    private static final String PREFS_KEY_LAST_APP_VERSION = "last_app_version";    //last_app_version
    private static final String CONTACT_DEGRADATION_SHOWN = "contact_degradation";  //contact_degradation

    private Context mContext;
    /**
     * Every key below lives in this one file, so clearAccount wipes the flags and the last version
     * code along with the account.
     */
    private SharedPreferences accountPreferences;

    public AccountPrefs(Context context) {
        mContext = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        accountPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Decrypts into a copy, leaving the stored-form object as it was. The setters run in order, so
     * if a decrypt call throws, that field and the ones after it keep their encrypted values from
     * the input.
     */
    private static SipAccountData decryptAccountPasswords(SipAccountData account) {
        SipAccountData acc = new SipAccountData(account);
        try {
            acc.setPassword(RSACipher.INSTANCE.decrypt(account.getPassword()));
            acc.setConferencePassword(RSACipher.INSTANCE.decrypt(account.getConferencePassword()));
            acc.setChatServerPassword(RSACipher.INSTANCE.decrypt(account.getChatServerPassword()));
        }catch (Exception e) {
        }
        return acc;
    }

    /**
     * Works on a copy, so the caller's object keeps its plaintext passwords. A failure is logged
     * and the copy keeps the passwords it had.
     */
    private static SipAccountData encryptAccountPasswords(SipAccountData account) {
        SipAccountData acc = new SipAccountData(account);
        try {
            acc.setPassword(RSACipher.INSTANCE.encrypt(acc.getPassword()));
            acc.setConferencePassword(RSACipher.INSTANCE.encrypt(acc.getConferencePassword()));
            acc.setChatServerPassword(RSACipher.INSTANCE.encrypt(acc.getChatServerPassword()));
        }catch (Exception e) {
            Log.e(TAG, "Account passwords could not be encrypted", e);
        }
        return acc;
    }

    /**
     * Changes the passed account in place. It does nothing while no version code is stored (0).
     * Otherwise it forces TCP when ChangeLogManager.grandVersionOf on the stored code gives 24 or
     * less.
     */
    private void setTcpTransportIfNeed(final SipAccountData account) {
        if(getLastVersionCode() == 0) {
            return;
        }
        if (ChangeLogManager.Companion.grandVersionOf(getLastVersionCode().toString()) <= 24) {
            account.setTransport("TCP");
        }
    }

    public void clearAccount() {
        // Removes every key in the file, not only the account.
        accountPreferences.edit().clear().apply();
    }

    public Integer getLastVersionCode() {
        // Gives 0 when nothing has been stored yet. Both setTcpTransportIfNeed and
        // loadConfiguredAccounts compare against this value.
        return accountPreferences.getInt(PREFS_KEY_LAST_APP_VERSION, 0);    //last_app_version
    }

    public boolean isAccountExist() {
        // Runs the full load, so as a side effect it can write upgraded data back.
        final SipAccountData account = loadConfiguredAccounts();
        // Null from an empty store gives false; otherwise it is true when any of the listed fields
        // is non-empty.
        return account != null && (!TextUtils.isEmpty(account.getChatServerLogin()) ||
                                   !TextUtils.isEmpty(account.getChatServerLogin()) ||
                                   !TextUtils.isEmpty(account.getChatServerPassword()) ||
                                   !TextUtils.isEmpty(account.getNumber()) ||
                                   !TextUtils.isEmpty(account.getHost()));
    }

    public boolean isApplicationExiting() {
        return accountPreferences.getBoolean(PREFS_KEY_APPLICATION_EXITING, false);              //application_exiting
    }

    public boolean isContactDegradationShown() {
        return accountPreferences.getBoolean(CONTACT_DEGRADATION_SHOWN, false);              //contact_degradation
    }

    public boolean isServiceExiting() {
        return accountPreferences.getBoolean(PREFS_KEY_SERVICE_EXITING, false);                 //service_exiting
    }

    public SipAccountData loadConfiguredAccounts() {
        // A missing or empty entry makes the method return null.
        final String accountJson = accountPreferences.getString(PREFS_KEY_ACCOUNTS, "");        //account
        if (!TextUtils.isEmpty(accountJson)) {
            Type type = new TypeToken<SipAccountData>() {}.getType();
            // Parsed with a plain Gson, not the one with the ignore strategies that
            // persistConfiguredAccounts writes with.
            final SipAccountData sipAccountData = new Gson().fromJson(accountJson, type);

            // Upgrade step for older data. A set outbound proxy moves into the first-proxy slot
            // and the outbound fields are cleared (port -1). With no outbound proxy, the host
            // itself becomes the first proxy.
            if (sipAccountData.getSipAccountDataVersion() < SipAccountData.LAST_SIP_ACCOUNT_DATA_VERSION) {
                sipAccountData.setSipAccountDataVersion(SipAccountData.LAST_SIP_ACCOUNT_DATA_VERSION);
                if (TextUtils.isEmpty(sipAccountData.getOutBoundProxyHost())) {
                    sipAccountData.setHostIsFirstProxy(true);
                } else {
                    sipAccountData.setFirstProxyHost(sipAccountData.getOutBoundProxyHost());
                    sipAccountData.setFirstProxyPort(sipAccountData.getOutBoundProxyPort());
                    sipAccountData.setOutBoundProxyHost("");
                    sipAccountData.setOutBoundProxyPort(-1);
                    sipAccountData.setHostIsFirstProxy(false);
                }
            }
            // A missing instance id gets a fresh random UUID. It is kept across loads only if the
            // account is persisted, by the write-back below or by a caller.
            if (sipAccountData.getSipInstance().isEmpty()) {
                sipAccountData.setSipInstance(UUID.randomUUID().toString());
            }

            // data saved by older app versions is written again in the current form
            if (getLastVersionCode() <= 20030004) {
                 // This also runs when no version code is stored, since 0 passes the test.
                 persistConfiguredAccounts(sipAccountData);
            }

            // Applied after the write-back, so the forced transport is not part of what that call
            // stores.
            setTcpTransportIfNeed(sipAccountData);

            // The caller receives a copy whose passwords are decrypted.
            return decryptAccountPasswords(sipAccountData);
        }
        return null;
    }

    public void persistConfiguredAccounts(final SipAccountData sipAccountData) {

        // Stamps the current data version on the caller's object itself, before the encrypted copy
        // is made, so the next load skips the upgrade step.
        sipAccountData.setSipAccountDataVersion(SipAccountData.LAST_SIP_ACCOUNT_DATA_VERSION);
        final SipAccountData encodedSipAccountData = encryptAccountPasswords(sipAccountData);

        // The exclusion strategies drop whatever fields they match from the stored JSON. apply
        // updates memory at once and writes to disk asynchronously.
        accountPreferences.edit()
                .putString(PREFS_KEY_ACCOUNTS, new GsonBuilder()
                        .addDeserializationExclusionStrategy(new DeserializeIgnoreStrategy())
                        .addSerializationExclusionStrategy(new SerializeIgnoreStrategy())
                        .create()
                        .toJson(encodedSipAccountData))
                .apply();   //account
    }

    public void setApplicationExiting(Boolean applicationExiting) {
        accountPreferences.edit().putBoolean(PREFS_KEY_APPLICATION_EXITING, applicationExiting).apply();    //application_exiting
    }

    /**
     * loadConfiguredAccounts reads this value for its rewrite and transport checks.
     */
    public void setLastVersionCode(Integer versionCode) {
        accountPreferences.edit().putInt(PREFS_KEY_LAST_APP_VERSION, versionCode).apply(); //last_app_version
    }

    public void setServiceExiting(Boolean serviceExiting) {
        accountPreferences.edit().putBoolean(PREFS_KEY_SERVICE_EXITING, serviceExiting).apply();           //service_exiting
    }

    /**
     * Only clearAccount resets this flag.
     */
    public void showContactDegradation() {
        accountPreferences.edit().putBoolean(CONTACT_DEGRADATION_SHOWN, true).apply();     //contact_degradation
    }
}
