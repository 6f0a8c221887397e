/*
 * Holds one SIP account's settings (credentials, server host, proxies, transport, registration
 * mode, and conference and chat server details) and turns them into a pjsua2 AccountConfig. An
 * instance comes from getDefault, the setters, the copy constructor or a Parcel. getAccountConfig
 * then reads the fields and the shared ServiceSettings, and builds its URIs through getIdUri,
 * getRegistrarUri and the proxy URI getters. Some getters write defaults back into fields:
 * getTransport and getTransportInt store "TCP", and getRealm stores "*". Because of this, equals,
 * hashCode, isNeedToRestart and getAccountConfig can change what toString and getHashString print
 * afterwards. writeToParcel and the Parcel constructor must keep the same field order.
 */
package org.cyberix.android.app.elph.sip.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.net.URL;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

import org.cyberix.android.app.chats.util.StringExtensitionsKt;
import org.cyberix.android.app.elph.sip.SipServiceConstantsKt;
import org.cyberix.android.app.elph.utils.ConnectionValidateUtil;
import org.cyberix.android.app.elph.utils.HashUtils;
import org.cyberix.android.app.elph.utils.JsonIgnoreField;
import org.cyberix.android.app.logging.Logger;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.PresenceStatus;
import org.pjsip.pjsua2.pj_qos_params;

public class SipAccountData implements Parcelable {

    /**
     * Values stored in registrationMode. getAccountConfig treats 3, 4 and 5 alike: it attaches
     * contact URI params and uses zero retry intervals. It adds a refresh delay only for 0 and 1.
     */
    public interface RegistrationMode {
        int DEFAULT = 0;
        int CONSTANT_WAKE_LOCK = 1;
        int ALARM_SCHEDULER = 2;
        int PUSH_PROXY = 3;
        int ALARM_SCHEDULER_PUSH_PROXY = 4;
        int PUSH_PROXY_WITHOUT_FOREGROUND = 5;
    }

    /**
     * getTransportInt returns TransportMode.UDP for UDP, but for any other transport it returns 2,
     * not this TCP value of 0.
     */
    public interface TransportMode {
        int UDP = 1;
        int TCP = 0;
    }

    public static final String AUTH_TYPE_DIGEST = "digest";

    private static final String TAG = "SipAccountData";

    /**
     * Starting value of the deprecated outBoundProxyPort only. The first and second proxy ports
     * start at DEFAULT_PORT.
     */
    public static final int INVALID_PORT = -1;

    public static final int MIN_PORT = 1;

    public static final int MAX_PORT = 65535;

    public static final int DEFAULT_PORT = 0;

    public static final String AUTH_TYPE_PLAIN = "plain";

    /**
     * Public and mutable. A new instance's sipAccountDataVersion starts at 0, and within this
     * class it changes only through the setter, the copy constructor or the Parcel constructor.
     */
    public static Integer LAST_SIP_ACCOUNT_DATA_VERSION = 1;
    private Integer sipAccountDataVersion = 0;
    private String authName = "";
    private String number = "";
    private String password = "";
    private String sipRealm = "";
    private String host = "";
    private String autoprovisionUrl = "";

    private String conferenceServerUrl = "";
    private String conferenceDomain = "";
    private String conferencePassword = "";
    private String conferenceLogin = "";

    private String chatServerUrl = "";
    private String chatServerLogin = "";
    private String chatServerPassword = "";

    @Deprecated
    @JsonIgnoreField(serialize = false)
    private String outBoundProxyHost = "";
    @Deprecated
    @JsonIgnoreField(serialize = false)
    private int outBoundProxyPort = INVALID_PORT;

    private String firstProxyHost = "";
    private int firstProxyPort = DEFAULT_PORT;

    private String secondProxyHost = "";
    private int secondProxyPort = DEFAULT_PORT;

    /**
     * An empty or null value counts as TCP. getTransport and getTransportInt write "TCP" into this
     * field the first time they read it that way.
     */
    private String transport = "";
    private int registrationMode = RegistrationMode.PUSH_PROXY;
    private String authenticationType = AUTH_TYPE_DIGEST;
    private String contactUriParams = "";
    /**
     * Changed only by setRegExpirationTimeout, which ignores 0. getAccountConfig takes the
     * registration timeout from expires, not from this field.
     */
    private int regExpirationTimeout;
    /**
     * In seconds. It sets the registration and MWI expiration. In DEFAULT and CONSTANT_WAKE_LOCK
     * modes it is divided by 3 for the refresh delay, so 3600 gives 1200.
     */
    private int expires = 3600;
    private boolean isExpiresNeedToUpdate = false;
    /**
     * Seconds between registration retries. Used only by registration modes other than the three
     * push proxy ones.
     */
    private int fallbacktimer = 30;
    private String displayName = "";

    private String status;
    /**
     * Left out of equals, hashCode, getHashString and the Parcel, so a parceled copy reads -1
     * again.
     */
    private int statusCode = -1;

    private int activity;

    /**
     * Must stay non-null, because getAccountConfig and getHashString call methods on it. onCreate
     * creates one, and setServiceSettings replaces a null argument with a new default.
     */
    private ServiceSettings serviceSettings;

    // Дополнительные параметры для подключения
    private boolean hostIsFirstProxy = true;
    private int firstProxyNetworkMode = 3;
    private int secondProxyNetworkMode = 2;
    /**
     * Set to true by setUseFirstProxy or setUseSecondProxy whenever the flag really changes. Only
     * setNeedModify sets it back to false.
     */
    private boolean isNeedModify = true;
    private boolean useFirstProxy = false;
    private boolean useSecondProxy = false;
    private boolean online = true;
    /**
     * Holds the value wrapped as "<urn:uuid:...>" by setSipInstance. getAccountConfig passes it on
     * as the SIP outbound instance id.
     */
    private String sipInstance = "";
    /**
     * When non-empty, getRegistrarUri uses it in place of host. It is not parceled, so it resets
     * to "" on the receiving side.
     */
    @JsonIgnoreField(deserialize = false, serialize = false)
    private String redirectAddress = "";
    /**
     * Created in onCreate with status and activity set to -1. The copy constructor shares this
     * object with its source rather than making a new one.
     */
    private PresenceStatus presenceStatus;


    // Percent-encodes every character outside the allowed set
    public static String encodeASCII(String s) {
        // The set holds '!', ASCII letters and digits, '_', the range '$' through '/' (which
        // includes '%', '&', '+', ',', '-', '.'), ';', '=', '?' and '~'. Space and '@' fall
        // outside it.
        Pattern p = Pattern.compile("[!a-zA-Z_0-9$-/;=?~]");
        char[] s1 = s.toCharArray();
        String result = "";
        for (char c : s1) {
            // Each character is tested on its own. A character outside the set becomes '%'
            // followed by its hex code, so "a b@" becomes "a%20b%40".
            if (!p.matcher(String.valueOf(c)).matches()) {
                result += "%" + Integer.toHexString(c);
            } else {
                result += c;
            }
        }
        return result;
    }


    /**
     * Escapes control characters, characters above '~', the double quote and the backslash as a
     * backslash followed by the hex code. For example, a double quote (0x22) becomes backslash-22.
     * getIdUri uses this for the quoted display name.
     */
    public static String encodeQuotedPair(String s) {
        char[] s1 = s.toCharArray();
        String result = "";
        for (char c : s1) {
            if ((c < 0x20) || (c > 0x7e) || (c == '"') || (c == '\\')) {
                result += "\\" + Integer.toHexString(c);
            } else {
                result += c;
            }
        }
        return result;
    }

    // Decodes %XX escapes back into characters
    public static String decodeASCII(String s) {
        char[] s1 = s.toCharArray();
        String result = "";
        for (int i = 0; i < s1.length; i++) {
            // Each '%' consumes the next two characters as hex digits. For example, "%40" gives
            // 4*16+0 = 64, which is '@', and i then skips past both digits. A '%' in the last two
            // positions makes the read run past the array and throw.
            if (s1[i] == '%') {
                char c = (char) (Character.digit(s1[i + 1], 16)
                        * 16 + Character.digit(s1[i + 2], 16));
                result += c + "";
                i += 2;
            } else {
                result += s1[i];
            }
        }
        return result;
    }

    /**
     * Starts from the onCreate defaults. setRegExpirationTimeout accepts 3600 here because the
     * field is still 0. A fresh random UUID is stored as "<urn:uuid:...>" through setSipInstance.
     */
    public static SipAccountData getDefault() {
        SipAccountData config = new SipAccountData();
        config.setHost("");
        config.setRegExpirationTimeout(3600);
        config.setAuthName("");
        config.setNumber("");
        config.setPassword("");
        config.setContactUriParams("");
        config.setSipInstance(UUID.randomUUID().toString());
        return config;
    }


    //constructor
    public SipAccountData() {
        onCreate();
    }

    //constructor for copy
    public SipAccountData(SipAccountData copy) {
        this.sipAccountDataVersion = copy.sipAccountDataVersion;
        this.authName = copy.authName;
        this.number = copy.number;
        this.password = copy.password;
        this.sipRealm = copy.sipRealm;
        this.host = copy.host;
        this.autoprovisionUrl = copy.autoprovisionUrl;
        this.conferenceServerUrl = copy.conferenceServerUrl;
        this.conferenceLogin = copy.conferenceLogin;
        this.conferenceDomain = copy.conferenceDomain;
        this.conferencePassword = copy.conferencePassword;
        this.chatServerUrl = copy.chatServerUrl;
        this.chatServerLogin = copy.chatServerLogin;
        this.chatServerPassword = copy.chatServerPassword;
        this.outBoundProxyHost = copy.outBoundProxyHost;
        this.outBoundProxyPort = copy.outBoundProxyPort;
        this.firstProxyHost = copy.firstProxyHost;
        this.firstProxyPort = copy.firstProxyPort;
        this.secondProxyHost = copy.secondProxyHost;
        this.secondProxyPort = copy.secondProxyPort;
        this.transport = copy.transport;
        this.registrationMode = copy.registrationMode;
        this.authenticationType = copy.authenticationType;
        this.contactUriParams = copy.contactUriParams;
        this.regExpirationTimeout = copy.regExpirationTimeout;
        this.expires = copy.expires;
        this.isExpiresNeedToUpdate = copy.isExpiresNeedToUpdate;
        this.fallbacktimer = copy.fallbacktimer;
        this.displayName = copy.displayName;
        this.status = copy.status;
        this.statusCode = copy.statusCode;
        this.activity = copy.activity;
        this.serviceSettings = copy.serviceSettings;
        this.hostIsFirstProxy = copy.hostIsFirstProxy;
        this.firstProxyNetworkMode = copy.firstProxyNetworkMode;
        this.secondProxyNetworkMode = copy.secondProxyNetworkMode;
        this.isNeedModify = copy.isNeedModify;
        this.useFirstProxy = copy.useFirstProxy;
        this.useSecondProxy = copy.useSecondProxy;
        this.online = copy.online;
        this.redirectAddress = copy.redirectAddress;
        this.presenceStatus = copy.presenceStatus;
        this.sipInstance = copy.sipInstance;
    }


    /**
     * Passes conferenceServerUrl through ConnectionValidateUtil.getProtocolFreeUrl. Only
     * getElpApiAddressBookUrl uses the result.
     */
    private String getElphApiUrl() {
        return ConnectionValidateUtil.getProtocolFreeUrl(conferenceServerUrl);
    }

    /**
     * Goes through getTransport, so an empty transport yields ";transport=TCP" and stores "TCP" in
     * the field.
     */
    private String getTransportString() {
        String s = ";transport=" + getTransport();
        return s;
    }

    public String createRegistrarUri(String host) {
        String registrarUri = "sip:" + host + getTransportString();

        return registrarUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SipAccountData that = (SipAccountData) o;

        // Compares the effective auth name, so an empty authName is compared as the number it
        // falls back to.
        if (getAuthNameInner() != null ? !getAuthNameInner().equals(that.getAuthNameInner()) : that.getAuthNameInner() != null)
            return false;
        if (password != null ? !password.equals(that.getPassword()) : that.getPassword() != null)
            return false;
        if (autoprovisionUrl != null ? !autoprovisionUrl.equals(that.getAutoprovisionUrl()) : that.getAutoprovisionUrl() != null)
            return false;
        if (conferenceServerUrl != null ? !conferenceServerUrl.equals(that.getConferenceServerUrl()) : that.getConferenceServerUrl() != null)
            return false;
        if (conferenceLogin != null ? !conferenceLogin.equals(that.getConferenceLogin()) : that.getConferenceLogin() != null)
            return false;
        if (conferenceDomain != null ? !conferenceDomain.equals(that.getConferenceDomain()) : that.getConferenceDomain() != null)
            return false;
        if (conferencePassword != null ? !conferencePassword.equals(that.getConferencePassword()) : that.getConferencePassword() != null)
            return false;
        if (chatServerUrl != null ? !chatServerUrl.equals(that.getChatServerUrl()) : that.getChatServerUrl() != null)
            return false;
        if (chatServerLogin != null ? !chatServerLogin.equals(that.getChatServerLogin()) : that.getChatServerLogin() != null)
            return false;
        if (chatServerPassword != null ? !chatServerPassword.equals(that.getChatServerPassword()) : that.getChatServerPassword() != null)
            return false;
        if (host != null ? !host.equals(that.getHost()) : that.getHost() != null)
            return false;
        if (hostIsFirstProxy != that.hostIsFirstProxy) return false;
        if (firstProxyHost != null ? !firstProxyHost.equals(that.getFirstProxyHost()) : that.getFirstProxyHost() != null)
            return false;
        if (firstProxyPort != that.getFirstProxyPort()) return false;
        if (secondProxyHost != null ? !secondProxyHost.equals(that.getSecondProxyHost()) : that.getSecondProxyHost() != null)
            return false;
        if (secondProxyPort != that.getSecondProxyPort()) return false;
        // Compares this side's raw int with the mode field of the wrapper that the other side's
        // getter builds.
        if (firstProxyNetworkMode != that.getFirstProxyNetworkMode().mode)
            return false;
        if (secondProxyNetworkMode != that.getSecondProxyNetworkMode().mode)
            return false;
        // Calling getTransport on both objects stores "TCP" into either one whose transport was
        // empty.
        if (!getTransport().equals(that.getTransport())) return false;
        if (registrationMode != that.getRegistrationMode()) return false;
        if (contactUriParams != null ? !contactUriParams.equals(that.getContactUriParams()) : that.getContactUriParams() != null)
            return false;
        if (regExpirationTimeout != that.getRegExpirationTimeout()) return false;
        if (expires != that.getExpires()) return false;
        if (isExpiresNeedToUpdate != that.isExpiresNeedToUpdate) return false;
        if (fallbacktimer != that.getFallbacktimer()) return false;
        if (sipInstance != null ? !sipInstance.equals(that.getSipInstance()) : that.getSipInstance() != null){
            return false;
        }
        // The final step compares the full id URIs, which brings in number, host and displayName.
        // Realm, authenticationType, the status fields, serviceSettings, the proxy use flags,
        // online, redirectAddress and presenceStatus take no part in equality.
        return getIdUri().equals(that.getIdUri());
    }

    @Override
    public int hashCode() {
        // Mixes auth name, password, host and transport, with 31 as the multiplier. equals
        // compares all four, so equal instances get equal hashes. password and host are
        // dereferenced directly and must be non-null. getTransport never returns null, because an
        // empty value becomes "TCP".
        int result = Objects.hashCode(getAuthNameInner());
        result = 31 * result + password.hashCode();
        result = 31 * result + host.hashCode();
        result = 31 * result + getTransport().hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Replaces credentials, logins and the display name with asterisks, so their values never
        // appear in this text. It reads the transport field directly, so an empty transport prints
        // as "" until a getter has stored "TCP".
        return "SipAccountData{" +
                "sipAccountDataVersion=" + this.sipAccountDataVersion +
                ", authName='******'" +
                ", number='******'" +
                ", password='******'" +
                ", sipRealm='" + sipRealm + '\'' +
                ", host='" + host + '\'' +
                ", autoprovisionUrl='" + autoprovisionUrl + '\'' +
                ", conferenceServerUrl='" + conferenceServerUrl + '\'' +
                ", conferenceDomain='" + conferenceDomain + '\'' +
                ", conferencePassword='******'" +
                ", conferenceLogin='******'" +
                ", chatServerUrl='" + chatServerUrl + '\'' +
                ", chatServerLogin='******'" +
                ", chatServerPassword='******'" +
                ", outBoundProxyHost='" + outBoundProxyHost + '\'' +
                ", outBoundProxyPort=" + outBoundProxyPort +
                ", firstProxyHost='" + firstProxyHost + '\'' +
                ", firstProxyPort=" + firstProxyPort +
                ", secondProxyHost='" + secondProxyHost + '\'' +
                ", secondProxyPort=" + secondProxyPort +
                ", transport='" + transport + '\'' +
                ", registrationMode=" + registrationMode +
                ", authenticationType='" + authenticationType + '\'' +
                ", contactUriParams='" + contactUriParams + '\'' +
                ", regExpirationTimeout=" + regExpirationTimeout +
                ", expires=" + expires +
                ", isExpiresNeedToUpdate=" + isExpiresNeedToUpdate +
                ", fallbacktimer=" + fallbacktimer +
                ", displayName='******'" +
                ", status='" + status + '\'' +
                ", statusCode=" + statusCode +
                ", activity=" + activity +
                ", serviceSettings=" + serviceSettings +
                ", hostIsFirstProxy=" + hostIsFirstProxy +
                ", firstProxyNetworkMode=" + firstProxyNetworkMode +
                ", secondProxyNetworkMode=" + secondProxyNetworkMode +
                ", isNeedModify=" + isNeedModify +
                ", useFirstProxy=" + useFirstProxy +
                ", useSecondProxy=" + useSecondProxy +
                ", online=" + online +
                ", sipInstance='" + sipInstance + '\'' +
                ", redirectAddress='" + redirectAddress + '\'' +
                ", presenceStatus=" + presenceStatus +
                '}';
    }


    public String getHashString() {
        // Unlike toString, this text includes raw credentials and nests
        // serviceSettings.getHashString(). autoprovisionUrl, status, statusCode and presenceStatus
        // are left out, so changing only those leaves the hashed input unchanged.
        return HashUtils.getHashString("SipAccountData{" +
                "sipAccountDataVersion=" + sipAccountDataVersion +
                ", authName='" + authName + '\'' +
                ", number='" + number + '\'' +
                ", password='" + password + '\'' +
                ", sipRealm='" + sipRealm + '\'' +
                ", host='" + host + '\'' +
                ", conferenceServerUrl='" + conferenceServerUrl + '\'' +
                ", conferenceDomain='" + conferenceDomain + '\'' +
                ", conferencePassword='" + conferencePassword + '\'' +
                ", chatServerUrl='" + chatServerUrl + '\'' +
                ", chatServerLogin='" + chatServerLogin + '\'' +
                ", chatServerPassword='" + chatServerPassword + '\'' +
                ", outBoundProxyHost='" + outBoundProxyHost + '\'' +
                ", outBoundProxyPort=" + outBoundProxyPort +
                ", firstProxyHost='" + firstProxyHost + '\'' +
                ", firstProxyPort=" + firstProxyPort +
                ", secondProxyHost='" + secondProxyHost + '\'' +
                ", secondProxyPort=" + secondProxyPort +
                ", transport='" + transport + '\'' +
                ", registrationMode=" + registrationMode +
                ", authenticationType='" + authenticationType + '\'' +
                ", contactUriParams='" + contactUriParams + '\'' +
                ", regExpirationTimeout=" + regExpirationTimeout +
                ", expires=" + expires +
                ", isExpiresNeedToUpdate=" + isExpiresNeedToUpdate +
                ", fallbacktimer=" + fallbacktimer +
                ", displayName='" + displayName + '\'' +
                ", conferenceLogin='" + conferenceLogin + '\'' +
                ", activity=" + activity +
                ", serviceSettings=" + serviceSettings.getHashString() +
                ", hostIsFirstProxy=" + hostIsFirstProxy +
                ", firstProxyNetworkMode=" + firstProxyNetworkMode +
                ", secondProxyNetworkMode=" + secondProxyNetworkMode +
                ", isNeedModify=" + isNeedModify +
                ", useFirstProxy=" + useFirstProxy +
                ", useSecondProxy=" + useSecondProxy +
                ", online=" + online +
                ", sipInstance='" + sipInstance + '\'' +
                ", redirectAddress='" + redirectAddress + '\'' +
                '}');
    }

    /**
     * Runs in the no-argument and Parcel constructors before any field is read, so both start with
     * a ServiceSettings and a PresenceStatus whose status and activity are -1.
     */
    private void onCreate() {
        presenceStatus = new PresenceStatus();
        serviceSettings = new ServiceSettings();
        presenceStatus.setStatus(-1);
        presenceStatus.setActivity(-1);
    }

    public boolean isNeedToRestart(SipAccountData accountData) {
        // True only when the effective transports differ, for example "UDP" against an empty
        // transport, which counts as TCP. Both instances store "TCP" if their transport was empty.
        return getTransportInt() != accountData.getTransportInt();
    }

    /**
     * Outgoing video starts sending to active calls and incoming video is shown without further
     * calls. Capture and render devices come from SipServiceConstantsKt.
     */
    private void setVideoConfig(AccountConfig config) {
        Logger.i(TAG, "setVideoConfig");
        // Automatically stream video being captured to all currently active calls
        config.getVideoConfig().setAutoTransmitOutgoing(true);
        // Default for incoming video streams
        config.getVideoConfig().setAutoShowIncoming(true);
        config.getVideoConfig().setDefaultCaptureDevice(SipServiceConstantsKt.FRONT_CAMERA_CAPTURE_DEVICE);
        config.getVideoConfig().setDefaultRenderDevice(SipServiceConstantsKt.DEFAULT_RENDER_DEVICE);
    }

    /**
     * Synchronized on this instance, and each call builds a fresh AccountConfig. It also stores
     * the defaults of getTransport and getRealm into this object.
     */
    public synchronized AccountConfig getAccountConfig() {
        Logger.i(TAG, "getAccountConfig, dscpValue " +
                (int) serviceSettings.getQosMedia().dscpValue());
        AccountConfig accountConfig = new AccountConfig();
        accountConfig.getMediaConfig().getTransportConfig().setQosType(3);
        accountConfig.getCallConfig().setPrackUse(2);
        pj_qos_params qosParams = accountConfig.getMediaConfig()
                .getTransportConfig().getQosParams();

        qosParams.setFlags((short) 1);
        qosParams.setDscp_val(serviceSettings.getQosMedia().dscpValue());

        accountConfig.getMediaConfig().getTransportConfig().setQosParams(qosParams);
        // With an RTP range, the start port becomes the base and the difference becomes the range
        // width. For example, 10000 to 20000 gives port 10000 and range 10000. Without a range,
        // the single rtpPort is used with range 1.
        if (serviceSettings.isRtpRange()) {
            int portMin = serviceSettings.getStartRtpPort();
            int portMax = serviceSettings.getEndRtpPort();

            accountConfig.getMediaConfig().getTransportConfig().setPort(portMin);
            accountConfig.getMediaConfig().getTransportConfig().setPortRange(portMax - portMin);
        } else {
            accountConfig.getMediaConfig().getTransportConfig()
                    .setPort(serviceSettings.getRtpPort());
            accountConfig.getMediaConfig().getTransportConfig().setPortRange(1);
        }

        accountConfig.setIdUri(getIdUri());
        Logger.i(TAG, "RegistrarUri: " + getRegistrarUri());
        // getRegistrarUri uses redirectAddress in place of host when it is set. The same URI is
        // logged just above.
        accountConfig.getRegConfig().setRegistrarUri(getRegistrarUri());

        accountConfig.getRegConfig().setRandomRetryIntervalSec(1);
        accountConfig.getRegConfig().setTimeoutSec(expires);
        accountConfig.getRegConfig().setUnregWaitMsec(1000);
        // In the three push proxy modes, the contact URI params are attached and both retry
        // intervals are 0. In other modes, retries wait fallbacktimer seconds, which is 30 unless
        // changed.
        if (registrationMode == RegistrationMode.PUSH_PROXY
                || registrationMode == RegistrationMode.ALARM_SCHEDULER_PUSH_PROXY
                || registrationMode == RegistrationMode.PUSH_PROXY_WITHOUT_FOREGROUND) {
            accountConfig.getSipConfig().setContactUriParams(getContactUriParams());
            accountConfig.getRegConfig().setFirstRetryIntervalSec(0);
            accountConfig.getRegConfig().setRetryIntervalSec(0);
        } else {
            accountConfig.getRegConfig().setFirstRetryIntervalSec(fallbacktimer);
            accountConfig.getRegConfig().setRetryIntervalSec(fallbacktimer);
        }
        if (registrationMode == RegistrationMode.DEFAULT ||
                registrationMode == RegistrationMode.CONSTANT_WAKE_LOCK) {
            // Only modes 0 and 1 set a refresh delay. It is integer division of expires, so 3600
            // gives 1200 and 100 gives 33.
            accountConfig.getRegConfig().setDelayBeforeRefreshSec(expires / 3);
        }

        accountConfig.getSipConfig().setIpv6Use(0);
        accountConfig.getMediaConfig().setIpv6Use(0);

        // The realm comes from getRealm, which turns an empty realm into "*" and stores it. The
        // username falls back to number when authName is empty, and a null password becomes "".
        AuthCredInfo authCredInfo = new AuthCredInfo(
                authenticationType, getRealm(), getAuthNameInner(), 0, getPassword()
        );

        accountConfig.getSipConfig().getAuthCreds().add(authCredInfo);
        // At most one proxy is added, tried in this order. First comes the first proxy, when its
        // host is set, useFirstProxy is true and the host is not itself the first proxy. Next
        // comes the second proxy, when its host is set and enabled. Last comes the registrar URI,
        // when hostIsFirstProxy and useFirstProxy are both true. If none applies, no proxy is
        // added.
        if (!TextUtils.isEmpty(firstProxyHost) && useFirstProxy && !hostIsFirstProxy) {
            accountConfig.getSipConfig().getProxies().add(getFirstProxyUri());
            Logger.i(TAG, "Use first proxy connect: " + getFirstProxyUri());
        } else if (!TextUtils.isEmpty(secondProxyHost) && useSecondProxy) {
            accountConfig.getSipConfig().getProxies().add(getSecondProxyUri());
            Logger.i(TAG, "Use second proxy connect: " + getSecondProxyUri());
        } else if (hostIsFirstProxy && useFirstProxy) {
            accountConfig.getSipConfig().getProxies().add(getRegistrarUri());
            Logger.i(TAG, "Use host connection as proxy");
        } else {
            Logger.i(TAG, "Use host connection without proxy");
        }
        // The MWI subscription expiry follows the same expires value as the registration timeout.
        accountConfig.getMwiConfig().setExpirationSec(expires);
        accountConfig.getRegConfig().setTimeoutSec(expires);
        // Enable IP change
        accountConfig.getIpChangeConfig().setShutdownTp(false);
        accountConfig.getIpChangeConfig().setHangupCalls(false);
        accountConfig.getIpChangeConfig().setReinviteFlags(50);
        accountConfig.getNatConfig().setContactRewriteUse(1);
        accountConfig.getNatConfig().setContactRewriteMethod(6);
        // sipInstance already carries its "<urn:uuid:...>" wrapper from setSipInstance. UDP
        // keep-alives are sent every 30 seconds.
        accountConfig.getNatConfig().setSipOutboundInstanceId(sipInstance);
        accountConfig.getNatConfig().setUdpKaIntervalSec(30);
        // Publishing follows serviceSettings.isPresenceSubscribed. Publishes are queued, and
        // shutdown waits 100 ms for a pending one.
        accountConfig.getPresConfig().setPublishEnabled(serviceSettings.isPresenceSubscribed());
        accountConfig.getPresConfig().setPublishQueue(true);
        accountConfig.getPresConfig().setPublishShutdownWaitMsec(100);
        setVideoConfig(accountConfig);
        return accountConfig;
    }

    /**
     * Returns the host part of chatServerUrl, with its port when one is given. Any parse failure,
     * such as a value without a scheme, gives "".
     */
    public String getRootUrl() {
        try {
            URL url = new URL(chatServerUrl);
            return url.getPort() == -1 ? url.getHost() : url.getHost() + ":" + url.getPort();
        } catch (Exception e) {
            return "";
        }
    }

    public String getIndicationName() {
        // With number "101" and realm "corp", this returns "101@corp". An empty or "*" realm
        // returns "101", and an empty number returns "" whatever the realm.
        if (!TextUtils.isEmpty(this.number)) {
            if (TextUtils.isEmpty(this.sipRealm) || "*".equals(this.sipRealm)) {
                return this.number;
            } else {
                return this.number + "@" + this.sipRealm;
            }
        } else {
            return "";
        }
    }

    public String getIdUri() {
        String encodedNumber = encodeASCII(this.number);
        String result = "<sip:" + encodedNumber + "@" + this.host + ">";
        String displayNameEncoded = this.displayName;
        if (displayNameEncoded.isEmpty()) {
            return result;
        }
        return '"' + encodeQuotedPair(displayNameEncoded) + "\" " + result;
    }


    private String getAuthNameInner() {
        // Returns number when authName is null or empty. This value is the username in the
        // credentials and is also what equals and hashCode compare.
        if (TextUtils.isEmpty(authName)) {
            return number;
        } else {
            return authName;
        }
    }

    public String getRegistrarUri() {
        String registrarUri = "";
        // Requires a non-null redirectAddress. Any non-empty value takes precedence over host.
        if (redirectAddress.isEmpty()) {
            registrarUri = createRegistrarUri(this.host);
        } else {
            registrarUri = createRegistrarUri(redirectAddress);
        }
        return registrarUri;
    }


    public String getFirstProxyUri() {
        return "sip:" + firstProxyHost + ":" + firstProxyPort + getTransportString();
    }

    public String getSecondProxyUri() {
        return "sip:" + secondProxyHost + ":" + secondProxyPort + getTransportString();
    }

    public boolean isNeedUseHost() {
        // True when neither proxy host is set. The use flags are not consulted here.
        return TextUtils.isEmpty(firstProxyHost) && TextUtils.isEmpty(secondProxyHost);
    }

    public String getNumber() {
        return number;
    }

    public String getPassword() {
        // A null password comes back as "".
        if (TextUtils.isEmpty(password)) {
            return "";
        }
        return password;
    }

    public String getChatServerUrl() {
        return chatServerUrl;
    }

    public String getChatServerLogin() {
        return chatServerLogin;
    }

    public void setChatServerLogin(String chatServerLogin) {
        this.chatServerLogin = chatServerLogin;
    }

    public void setChatServerUrl(String chatServerUrl) {
        this.chatServerUrl = chatServerUrl;
    }

    public String getChatServerPassword() {
        if (TextUtils.isEmpty(chatServerPassword)) {
            return "";
        }
        return chatServerPassword;
    }

    public void setChatServerPassword(String chatServerPassword) {
        this.chatServerPassword = chatServerPassword;
    }

    public int getRegExpirationTimeout() {
        return regExpirationTimeout;
    }

    public SipAccountData setRegExpirationTimeout(int value) {
        // Ignores 0 and the current value, so the log line appears only on a real change. It
        // returns this for chaining, like the other fluent setters.
        if (regExpirationTimeout != value && value != 0) {
            Logger.i(TAG, "setRegExpirationTimeout old:" + regExpirationTimeout + " new:" + value);
            regExpirationTimeout = value;
        }
        return this;
    }

    public int getTransportInt() {
        if (TextUtils.isEmpty(transport)) {
            transport = "TCP";
        }
        // Matches "udp" in any letter case and returns 1. Every other value, including the stored
        // "TCP" default, returns 2.
        return (transport.equalsIgnoreCase("UDP")) ? TransportMode.UDP : 2;
    }

    public SipAccountData setContactUriParams(String contactUriParams) {
        // Stores "" for null so that getAccountConfig and equals always get a string.
        if (contactUriParams == null) {
            this.contactUriParams = "";
        } else {
            this.contactUriParams = contactUriParams;
        }
        return this;
    }

    public String getContactUriParams() {
        return contactUriParams;
    }

    public int getRegistrationMode() {
        return registrationMode;
    }

    public void setRegistrationMode(int registrationMode) {
        this.registrationMode = registrationMode;
    }

    public String getTransport() {
        // Writes "TCP" back into the field, so this getter changes what toString, getHashString
        // and the Parcel see afterwards.
        if (TextUtils.isEmpty(transport)) {
            transport = "TCP";
        }
        return transport;
    }

    public SipAccountData setTransport(String transport) {
        this.transport = transport;
        return this;
    }

    public String getAuthName() {
        return authName;
    }

    public SipAccountData setAuthName(String value) {
        authName = value;
        return this;
    }

    public SipAccountData setNumber(String value) {
        number = value;
        return this;
    }

    public SipAccountData setPassword(String value) {
        password = value;
        return this;
    }

    public String getHost() {
        return host;
    }

    public SipAccountData setHost(String value) {
        host = value;
        return this;
    }

    public SipAccountData setRealm(String sipRealm) {
        this.sipRealm = sipRealm;
        return this;
    }

    public String getRealm() {
        // Writes "*" back into the field. After getAccountConfig has run, an empty realm therefore
        // reads as "*" everywhere, and getIndicationName treats it the same as empty.
        if (TextUtils.isEmpty(sipRealm)) {
            sipRealm = "*";
        }
        return sipRealm;
    }

    public String getAutoprovisionUrl() {
        return autoprovisionUrl;
    }

    public void setAutoprovisionUrl(String autoprovisionUrl) {
        this.autoprovisionUrl = autoprovisionUrl;
    }

    public String getConferenceServerUrl() {
        return conferenceServerUrl;
    }

    public void setConferenceServerUrl(String conferenceServerUrl) {
        this.conferenceServerUrl = conferenceServerUrl;
    }

    public String getConferenceDomain() {
        return conferenceDomain;
    }

    public void setConferenceDomain(String conferenceDomain) {
        this.conferenceDomain = conferenceDomain;
    }

    public String getConferencePassword() {
        if (TextUtils.isEmpty(conferencePassword)) {
            return "";
        }
        return conferencePassword;
    }

    public SipAccountData setConferencePassword(String conferencePassword) {
        this.conferencePassword = conferencePassword;
        return this;
    }

    public String getConferenceLogin() {
        return conferenceLogin;
    }

    public void setConferenceLogin(String conferenceLogin) {
        this.conferenceLogin = conferenceLogin;
    }

    /**
     * Прокси сервер, с помощью которого осуществляется подключение, если useFirstProxy = true
     *
     * @return хост прокси сервера.
     */
    public String getFirstProxyHost() {
        return firstProxyHost;
    }

    /**
     * Задает прокси сервер, с помощью которого осуществляется подключение, если useFirstProxy = true
     */
    public SipAccountData setFirstProxyHost(String firstProxyHost) {
        this.firstProxyHost = firstProxyHost;
        return this;
    }

    public int getFirstProxyPort() {
        return firstProxyPort;
    }

    public SipAccountData setFirstProxyPort(int firstProxyPort) {
        this.firstProxyPort = firstProxyPort;
        return this;
    }

    public String getSecondProxyHost() {
        return secondProxyHost;
    }

    public SipAccountData setSecondProxyHost(String secondProxyHost) {
        this.secondProxyHost = secondProxyHost;
        return this;
    }

    /**
     * The int port is returned widened to long.
     */
    public long getSecondProxyPort() {
        return secondProxyPort;
    }

    public SipAccountData setSecondProxyPort(int secondProxyPort) {
        this.secondProxyPort = secondProxyPort;
        return this;
    }

    @Deprecated
    public String getOutBoundProxyHost() {
        return outBoundProxyHost;
    }

    @Deprecated
    public void setOutBoundProxyHost(String outBoundProxyHost) {
        this.outBoundProxyHost = outBoundProxyHost;
    }

    @Deprecated
    public int getOutBoundProxyPort() {
        return outBoundProxyPort;
    }

    @Deprecated
    public void setOutBoundProxyPort(int outBoundProxyPort) {
        this.outBoundProxyPort = outBoundProxyPort;
    }

    public ProxyNetworkMode getFirstProxyNetworkMode() {
        // Builds a new wrapper from the stored int on every call.
        return new ProxyNetworkMode(firstProxyNetworkMode);
    }

    public void setFirstProxyNetworkMode(int firstProxyNetworkMode) {
        this.firstProxyNetworkMode = firstProxyNetworkMode;
    }

    public ProxyNetworkMode getSecondProxyNetworkMode() {
        return new ProxyNetworkMode(secondProxyNetworkMode);
    }

    public void setSecondProxyNetworkMode(int secondProxyNetworkMode) {
        this.secondProxyNetworkMode = secondProxyNetworkMode;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public SipAccountData setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
        return this;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public boolean getIsExpiresNeedToUpdate() {
        return isExpiresNeedToUpdate;
    }

    public void setIsExpiresNeedToUpdate(boolean isExpiresNeedToUpdate) {
        this.isExpiresNeedToUpdate = isExpiresNeedToUpdate;
    }

    public int getFallbacktimer() {
        return fallbacktimer;
    }

    public void setFallbacktimer(int fallbacktimer) {
        this.fallbacktimer = fallbacktimer;
    }

    public String getDisplayName() {
        return displayName;
    }

    public SipAccountData setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getIndicationStatus() {
        return status;
    }

    public void setIndicationStatus(String status) {
        this.status = status;
    }

    public boolean isValidAccountData() {
        // Requires host and number. isValid instead requires authName, password and host, and it
        // does not apply the number fallback for the auth name.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(number);
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public void setServiceSettings(ServiceSettings serviceSettings) {
        // A null argument is replaced by a new default ServiceSettings and logged as an error,
        // which keeps the non-null rule for the field.
        if (serviceSettings == null) {
            Logger.e(TAG, "setServiceSettings serviceSettings is null. Set default");
            this.serviceSettings = new ServiceSettings();
        } else {
            this.serviceSettings = serviceSettings;
        }
    }

    public ServiceSettings getServiceSettings() {
        // Throws instead of returning null. The constructors and setServiceSettings all leave a
        // value here.
        if (serviceSettings == null) {
            throw new RuntimeException("serviceSettings is null");
        }
        return serviceSettings;
    }

    public boolean isHostIsFirstProxy() {
        return hostIsFirstProxy;
    }

    public void setHostIsFirstProxy(boolean hostIsFirstProxy) {
        this.hostIsFirstProxy = hostIsFirstProxy;
    }

    public boolean isNeedModify() {
        return isNeedModify;
    }

    public void setNeedModify(boolean needModify) {
        isNeedModify = needModify;
    }

    public boolean isUseFirstProxy() {
        return useFirstProxy;
    }

    public void setUseFirstProxy(boolean useFirstProxy) {
        // Acts only on a real change. Setting the current value again leaves isNeedModify
        // untouched.
        if (this.useFirstProxy != useFirstProxy) {
            isNeedModify = true;
            this.useFirstProxy = useFirstProxy;
        }
    }

    public boolean isUseSecondProxy() {
        return useSecondProxy;
    }

    public void setUseSecondProxy(boolean useSecondProxy) {
        // Same rule as setUseFirstProxy: only a change marks the account for modification.
        if (this.useSecondProxy != useSecondProxy) {
            isNeedModify = true;
            this.useSecondProxy = useSecondProxy;
        }
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isValid() {
        // authName must be set here explicitly, even though getAuthNameInner would fall back to
        // number.
        if (authName == null || authName.isEmpty()) return false;
        if (password == null || password.isEmpty()) return false;
        if (host == null || host.isEmpty()) return false;
        return true;
    }

    public PresenceStatus getPresenceStatus() {
        return presenceStatus;
    }

    public void setPresenceStatus(PresenceStatus presenceStatus) {
        this.presenceStatus = presenceStatus;
    }

    public String getSipInstance() {
        return sipInstance;
    }

    public void setSipInstance(String sipInstance) {
        // Pass the bare id: "abc" is stored as "<urn:uuid:abc>". Passing the result of
        // getSipInstance would wrap it a second time. The copy and Parcel constructors assign the
        // field directly and keep it as it is.
        this.sipInstance = "<urn:uuid:" + sipInstance + ">";
    }

    public String getRedirectAddress() {
        return redirectAddress;
    }

    public void setRedirectAddress(String redirectAddress) {
        this.redirectAddress = redirectAddress;
    }

    public String getElpApiAddressBookUrl() {
        // Builds on the protocol-free form of conferenceServerUrl from getElphApiUrl.
        return StringExtensitionsKt.setCorrectedWssUrl(getElphApiUrl());
    }

    public Integer getSipAccountDataVersion() {
        return sipAccountDataVersion;
    }

    public void setSipAccountDataVersion(Integer sipAccountDataVersion) {
        this.sipAccountDataVersion = sipAccountDataVersion;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor read for read. sipAccountDataVersion
        // is unboxed and must be non-null. statusCode, serviceSettings, isNeedModify, the proxy
        // use flags, online, redirectAddress and presenceStatus are not written.
        dest.writeInt(sipAccountDataVersion);
        dest.writeString(authName);
        dest.writeString(number);
        dest.writeString(password);
        dest.writeString(autoprovisionUrl);
        dest.writeString(conferenceServerUrl);
        dest.writeString(conferenceLogin);
        dest.writeString(conferenceDomain);
        dest.writeString(conferencePassword);
        dest.writeString(chatServerUrl);
        dest.writeString(chatServerLogin);
        dest.writeString(chatServerPassword);
        dest.writeString(sipRealm);
        dest.writeString(host);
        dest.writeString(firstProxyHost);
        dest.writeInt(firstProxyPort);
        dest.writeString(secondProxyHost);
        dest.writeInt(secondProxyPort);
        dest.writeString(transport);
        dest.writeString(outBoundProxyHost);
        dest.writeInt(outBoundProxyPort);
        dest.writeInt(registrationMode);
        dest.writeString(authenticationType);
        dest.writeString(contactUriParams);
        dest.writeInt(regExpirationTimeout);
        dest.writeInt(expires);
        // Booleans travel as a byte, 1 or 0. The reader turns any non-zero byte back into true.
        dest.writeByte((byte) (isExpiresNeedToUpdate ? 1 : 0));
        dest.writeInt(fallbacktimer);
        dest.writeString(displayName);
        dest.writeString(status);
        dest.writeInt(activity);
        dest.writeByte((byte) (hostIsFirstProxy ? 1 : 0));
        dest.writeInt(firstProxyNetworkMode);
        dest.writeInt(secondProxyNetworkMode);
        dest.writeString(sipInstance);
    }

    public SipAccountData(Parcel in) {
        // onCreate runs first to give fresh serviceSettings and presenceStatus. Fields that are
        // not written keep their declared initial values, such as online true, useFirstProxy
        // false, redirectAddress "" and statusCode -1.
        onCreate();
        sipAccountDataVersion = in.readInt();
        authName = in.readString();
        number = in.readString();
        password = in.readString();
        autoprovisionUrl = in.readString();
        conferenceServerUrl = in.readString();
        conferenceLogin = in.readString();
        conferenceDomain = in.readString();
        conferencePassword = in.readString();
        chatServerUrl = in.readString();
        chatServerLogin = in.readString();
        chatServerPassword = in.readString();
        sipRealm = in.readString();
        host = in.readString();
        firstProxyHost = in.readString();
        firstProxyPort = in.readInt();
        secondProxyHost = in.readString();
        secondProxyPort = in.readInt();
        transport = in.readString();
        outBoundProxyHost = in.readString();
        outBoundProxyPort = in.readInt();
        registrationMode = in.readInt();
        authenticationType = in.readString();
        contactUriParams = in.readString();
        regExpirationTimeout = in.readInt();
        expires = in.readInt();
        isExpiresNeedToUpdate = in.readByte() != 0;
        fallbacktimer = in.readInt();
        displayName = in.readString();
        status = in.readString();
        activity = in.readInt();
        hostIsFirstProxy = in.readByte() != 0;
        firstProxyNetworkMode = in.readInt();
        secondProxyNetworkMode = in.readInt();
        sipInstance = in.readString();
    }

    /**
     * Required by Parcelable. Each parcel goes through the Parcel constructor above.
     */
    public static final Creator<SipAccountData> CREATOR = new Creator<SipAccountData>() {
        @Override
        public SipAccountData createFromParcel(Parcel in) {
            return new SipAccountData(in);
        }

        @Override
        public SipAccountData[] newArray(int size) {
            return new SipAccountData[size];
        }
    };


}
