/*
 * Applies a provisioning ResponseConfig to the app. setResponseConfig stores the latest config and
 * notifies the ProvisioningInterface callback when the config's hash differs from the one kept in
 * a private preferences file, or when a forced run was requested. The two mapping methods copy
 * fields from the stored config into a given ServiceSettings or SipAccountData and return that
 * same object. Both mappers read responseConfig, so setResponseConfig must first have received a
 * non-null config.
 */
package org.cyberix.android.app.elph.provisioning;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.cyberix.android.app.elph.contacts.data.datasource.ContactsPreferences;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.sip.SipEndpoint;
import org.cyberix.android.app.elph.sip.data.DSCP;
import org.cyberix.android.app.elph.sip.data.ServiceSettings;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.utils.CodecUtils;
import org.cyberix.android.app.elph.utils.HashUtils;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.utils.compat.CoroutinesCompatKt;

/**
 * Класс реализует кофигурирование приложения на основе полученных данных
 */
public class ProvisioningConfigurer {

    private final String TAG = ProvisioningConfigurer.class.getSimpleName();

    private final ProvisioningInterface provisioningInterface;
    private final Context context;
    /**
     * Latest config passed to setResponseConfig; null until then, and replaced even when the hash
     * is unchanged.
     */
    private ResponseConfig responseConfig;
    private ContactsPreferences contactsPreferences = ContactsPreferences.getInstance();

    /**
     * Separate preferences file that holds only the hash of the last applied config.
     */
    private SharedPreferences provisioningConfigPreferences = null;
    private String PROVISIONING_CONFIG_SHARED_PREFERENCES_KEY = "PROVISIONING_CONFIG_SHARED_PREFERENCES";
    private String PROVISIONING_CONFIG_HASH_KEY = "PROVISIONING_CONFIG_HASH";

    // Флаг принускает коннфигурирование даже если хеш не изменился
    private boolean forceConfiguring = false;
    public void stopProvisioning() {}

    /**
     * Callback invoked when a config with a new hash, or a forced one, is accepted.
     */
    public interface ProvisioningInterface {
        void onSipAccountDataMapped();
    }

    public boolean isForceConfiguring() {
        return forceConfiguring;
    }

    public ProvisioningConfigurer(ProvisioningInterface provisioningInterface, Context cntx) {
        this.provisioningInterface = provisioningInterface;
        this.provisioningConfigPreferences = cntx.getSharedPreferences(PROVISIONING_CONFIG_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        this.context = cntx;
    }

    /**
     * Fields whose config value is empty are left as they were in serviceSettings.
     */
    public ServiceSettings mapToServiceConfiguration(ServiceSettings serviceSettings, SipEndpoint sipEndpoint) {
        // QoS strings go straight to DSCP.valueOf, so they must be names that method accepts.
        if (!responseConfig.getQosMedia().isEmpty()) {
            serviceSettings.setQosMedia(DSCP.valueOf(responseConfig.getQosMedia()));
        }
        if (!responseConfig.getQosSignaling().isEmpty()) {
            serviceSettings.setQosSignaling(DSCP.valueOf(responseConfig.getQosSignaling()));
        }
        if (!responseConfig.getDtmfMode().isEmpty()) {
            // The mode string is matched against the first three entries of the dtmfMods resource
            // array and stored as that index, 0 to 2; a string matching none of them leaves the
            // DTMF mode unchanged.
            String RFC_2833 = context.getResources().getStringArray(R.array.dtmfMods)[0];
            String SIP_DTMF_INFO = context.getResources().getStringArray(R.array.dtmfMods)[1];
            String INBAND = context.getResources().getStringArray(R.array.dtmfMods)[2];

            if (responseConfig.getDtmfMode().equals(RFC_2833)) {
                serviceSettings.setDtmfMode(0);
            } else if (responseConfig.getDtmfMode().equals(SIP_DTMF_INFO)) {
                serviceSettings.setDtmfMode(1);
            } else if (responseConfig.getDtmfMode().equals(INBAND)) {
                serviceSettings.setDtmfMode(2);
            }
        }

        // Two values set a port range, so {10000, 20000} gives start 10000 and end 20000. Any
        // other non-empty array uses only its first value as a single port, and only if it is
        // positive. An empty array changes nothing.
        int[] rtpPort = responseConfig.getRtpPort();
        if(rtpPort.length == 2) {
            serviceSettings.setStartRtpPort(rtpPort[0]);
            serviceSettings.setEndRtpPort(rtpPort[1]);
        } else if (rtpPort.length > 0) {
            int port = rtpPort[0];
            if (port > 0) {
                serviceSettings.setRtpPort(port);
            }
        }
        // Same rules as for RTP: {5060} sets the SIP port to 5060, while {0} sets nothing.
        int[] sipPort = responseConfig.getSipPort();
        if(sipPort.length == 2) {
            serviceSettings.setStartSipPort(sipPort[0]);
            serviceSettings.setEndSipPort(sipPort[1]);
        } else if (sipPort.length > 0) {
            int port = sipPort[0];
            if (port > 0) {
                serviceSettings.setSipPort(port);
            }
        }
        // Codec priorities are always replaced, using the list CodecUtils builds from the
        // configured priorities and the SipEndpoint.
        serviceSettings.setCodecPriorities(
            CodecUtils.getConfiguredAndValidCodecsFromModelList(
                responseConfig.getCodecPriorities(), sipEndpoint
            )
        );
        return serviceSettings;
    }

    /**
     * Copies account, chat and conference fields, resolves the first and second proxies, resets
     * the indication status and saves two contact URLs. The status string comes from the context
     * parameter, not the field.
     */
    public SipAccountData mapToUserData(SipAccountData sipAccountData, Context context) {
        sipAccountData.setChatServerLogin(responseConfig.getChatServerLogin());
        sipAccountData.setChatServerPassword(responseConfig.getChatServerPassword());
        sipAccountData.setChatServerUrl(responseConfig.getChatServerUrl());
        sipAccountData.setNumber(responseConfig.getUsername());
        sipAccountData.setAuthName(responseConfig.getLogin());
        sipAccountData.setConferenceDomain(responseConfig.getConferenceServerDomain());
        sipAccountData.setAutoprovisionUrl(responseConfig.getAutoprovisionUrl());
        sipAccountData.setConferenceServerUrl(responseConfig.getConferenceServerUrl());
        sipAccountData.setConferencePassword(responseConfig.getConferenceServerPassword());
        sipAccountData.setDisplayName(responseConfig.getDisplayName());
        sipAccountData.setPassword(responseConfig.getPassword());
        sipAccountData.setHost(responseConfig.getHost());
        sipAccountData.setConferenceLogin(responseConfig.getConferenceServerLogin());

        // A non-empty outbound proxy takes precedence over firstProxy. "host:5070" sets host and
        // port and stops treating the account host as first proxy. A bare "host", or "host:"
        // (split drops trailing empty parts), sets only the proxy host and marks the account host
        // as first proxy. Any other colon count sets nothing here.
        if (!TextUtils.isEmpty(responseConfig.getOutBoundProxy())) {
            String[] arrFirstProxy = responseConfig.getOutBoundProxy().split(":");

            if (arrFirstProxy.length == 2) {
                sipAccountData.setFirstProxyHost(arrFirstProxy[0]);
                // Ports above 65535 are clamped, so "host:70000" gives 65535. A non-numeric port
                // makes Integer.parseInt throw NumberFormatException, which this method does not
                // catch.
                int firstProxyPort = Integer.parseInt(arrFirstProxy[1]);
                firstProxyPort =  firstProxyPort > 65535 ? 65535 : firstProxyPort;
                sipAccountData.setFirstProxyPort(firstProxyPort);
                sipAccountData.setHostIsFirstProxy(false);
            } else if (arrFirstProxy.length == 1) {
                sipAccountData.setFirstProxyHost(arrFirstProxy[0]);
                sipAccountData.setHostIsFirstProxy(true);
            }
        } else if (!TextUtils.isEmpty(responseConfig.getFirstProxy())) {
                // Unlike the outbound proxy, a firstProxy without exactly one colon clears the
                // proxy host and marks the account host as first proxy.
                String[] arrFirstProxy = responseConfig.getFirstProxy().split(":");
                if (arrFirstProxy.length == 2) {
                    sipAccountData.setFirstProxyHost(arrFirstProxy[0]);
                    int firstProxyPort = Integer.parseInt(arrFirstProxy[1]);
                    firstProxyPort =  firstProxyPort > 65535 ? 65535 : firstProxyPort;
                    sipAccountData.setFirstProxyPort(firstProxyPort);
                    sipAccountData.setHostIsFirstProxy(false);
                } else {
                    sipAccountData.setHostIsFirstProxy(true);
                    sipAccountData.setFirstProxyHost("");
                    Logger.i(TAG, "Wrong FirstProxy string format");
                }
            } else {
                // With neither proxy string set, the account host itself is used as first proxy.
                sipAccountData.setHostIsFirstProxy(true);
                sipAccountData.setFirstProxyHost("");
                Logger.i(TAG, "Wrong FirstProxy empty");
            }

            // The second proxy is parsed independently of the first, with the same clamping; an
            // empty or malformed value leaves the second proxy fields untouched.
            if (!TextUtils.isEmpty(responseConfig.getSecondProxy())) {
                String[] arrSecondProxy = responseConfig.getSecondProxy().split(":");
                if (arrSecondProxy.length == 2) {
                    sipAccountData.setSecondProxyHost(arrSecondProxy[0]);
                    int secondProxyPort = Integer.parseInt(arrSecondProxy[1]);
                    secondProxyPort =  secondProxyPort > 65535 ? 65535 : secondProxyPort;
                    sipAccountData.setSecondProxyPort(secondProxyPort);
                } else {
                    Logger.i(TAG, "Wrong SecondProxy string format");
                }
            }

            sipAccountData.setFirstProxyNetworkMode(responseConfig.getFirstProxyNetworkMode());
            sipAccountData.setSecondProxyNetworkMode(responseConfig.getSecondProxyNetworkMode());
            sipAccountData.setRegistrationMode(responseConfig.getBackgroundMode());
            sipAccountData.setRegExpirationTimeout(responseConfig.getExpires());
            sipAccountData.setFallbacktimer(responseConfig.getFallbackTimer());
            // The status is reset to the unregistered text on every mapping.
            sipAccountData.setIndicationStatus(context.getResources().getString(R.string.unregistered));

            // Обновление адреса аддресбука в настройках из конфигурации
        SipAccountData finalSipAccountData = sipAccountData;
        // Both saves go through runBlocking, so the calling thread waits for each one to finish
        // before this method returns.
        CoroutinesCompatKt.runBlocking(
                (continuation) -> contactsPreferences.saveAddressBookUrl(responseConfig.getAddressBookUrl(), continuation)
        );
        // The Elph API URL is read from sipAccountData after mapping, not from responseConfig.
        CoroutinesCompatKt.runBlocking(
                (continuation) -> contactsPreferences.saveElphApiUrl(finalSipAccountData.getElpApiAddressBookUrl(), continuation)
        );

        return sipAccountData;
    }

    public void setForceConfiguring(boolean forceConfiguring) {
        this.forceConfiguring = forceConfiguring;
    }

    private void applyConfiguration() {
        provisioningInterface.onSipAccountDataMapped();
    }

    /**
     * The config's toString is hashed and compared with the hash stored from the last applied
     * config. A null config is logged and ignored, leaving the previous config in place.
     */
    public void setResponseConfig(ResponseConfig data) {
        if (data == null) {
            Logger.e(TAG, "setResponseConfig setResponseConfig is null, return");
            return;
        }
        String responseConfigHash = HashUtils.getHashString(data.toString());
        String lastResponseConfigHash = provisioningConfigPreferences.getString(PROVISIONING_CONFIG_HASH_KEY, "");

        Logger.d(TAG, "setResponseConfig hash \nresponseConfigHash:" + responseConfigHash + "\nlastResponseConfigHash:" + lastResponseConfigHash);
        Logger.v(TAG, "setResponseConfig \nlast responseConfig:\n" + (responseConfig != null ? responseConfig.toString() : "null") + "\nnew responseConfig:\n" + data.toString());
        // The field is updated before the comparison, so the mappers see the newest data even when
        // the callback is skipped.
        responseConfig = data;

        // The config is skipped only when a previous hash exists, equals the new one, and no
        // forced run is pending. The first config ever, with an empty stored hash, is always
        // applied.
        if (!lastResponseConfigHash.isEmpty() && responseConfigHash.equals(lastResponseConfigHash) && forceConfiguring == false) {
            Logger.i(TAG, "setResponseConfig(): new responseConfig without changes, return");
            return;
        } else {
            // The force flag is one-shot: clearing it here makes the next unchanged config skip
            // again. The hash is saved before the callback runs.
            forceConfiguring = false;
            provisioningConfigPreferences.edit().putString(PROVISIONING_CONFIG_HASH_KEY, responseConfigHash).apply();
            applyConfiguration();
        }
    }

    private void onError(Throwable e) {
        Logger.e(TAG, "onError in Observable " + "Timer");
        stopProvisioning();
    }
}
