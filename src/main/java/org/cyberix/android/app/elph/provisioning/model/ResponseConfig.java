/*
 * Provisioning configuration that Gson fills from JSON, mostly under keys equal to the field names
 * and three under snake_case keys. Getters shield callers from absent keys: most strings become ""
 * and the codec list becomes an empty list. Timer getters apply floors or defaults, and port
 * getters return int arrays built from PortModel. The firstProxy and secondProxy getters are the
 * exceptions and return null when unset. The object is Serializable, and Java serialization of the
 * whole object needs its nested CodecPriorityModel and PortModel types to be Serializable as well.
 */
package org.cyberix.android.app.elph.provisioning.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseConfig implements Serializable {

    private String chatServerLogin;
    private String chatServerPassword;
    private String chatServerUrl;
    private List<CodecPriorityModel> codecPriorities;
    private String conferenceServerDomain;
    private String conferenceServerLogin;
    private String conferenceServerPassword;
    private String conferenceServerUrl;
    private String displayName;
    private String dtmfMode;
    /**
     * Numeric fields are 0 when their key is absent. registrationMode, backgroundMode and the two
     * proxy network modes reach callers unchanged, while expires, fallbackTimer and repeatInterval
     * are adjusted by their getters.
     */
    private int registrationMode;
    private int backgroundMode;
    private int expires;
    private int fallbackTimer;
    private String host;
    private String login;
    @Deprecated
    private String outBoundProxy;
    private String firstProxy;
    private String secondProxy;
    private int firstProxyNetworkMode;
    private int secondProxyNetworkMode;
    private String password;
    private String qosMedia;
    private String qosSignaling;
    private PortModel rtpPort;
    private PortModel sipPort;
    private String transport;
    private String username;

    /**
     * These three fields take snake_case JSON keys instead of their field names.
     */
    @SerializedName("autoprovision_repeat_interval")
    private int repeatInterval;

    @SerializedName("autoprovision_url")
    private String autoprovisionUrl;

    @SerializedName("address_book_url")
    private String addressBookUrl;

    public String getAddressBookUrl() {
        return addressBookUrl == null ? "" : addressBookUrl;
    }

    public String getAutoprovisionUrl() {
        return autoprovisionUrl == null ? "" : autoprovisionUrl;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public String getChatServerLogin() {
        return chatServerLogin == null ? "" : chatServerLogin;
    }

    public String getChatServerPassword() {
        return chatServerPassword == null ? "" : chatServerPassword;
    }

    public String getChatServerUrl() {
        return chatServerUrl == null ? "" : chatServerUrl;
    }

    /**
     * An absent list yields a new empty list on each call, and that list is not stored, so adding
     * to it does not change this object; a present list is returned live.
     */
    public List<CodecPriorityModel> getCodecPriorities() {
        return codecPriorities == null ? new ArrayList<>() : codecPriorities;
    }

    public String getConferenceServerDomain() {
        return conferenceServerDomain == null ? "" : conferenceServerDomain;
    }

    public String getConferenceServerLogin() {
        return conferenceServerLogin == null ? "" : conferenceServerLogin;
    }

    public String getConferenceServerPassword() {
        return conferenceServerPassword == null ? "" : conferenceServerPassword;
    }

    public String getConferenceServerUrl() {
        return conferenceServerUrl == null ? "" : conferenceServerUrl;
    }

    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public String getDtmfMode() {
        return dtmfMode == null ? "" : dtmfMode;
    }

    /**
     * Floors the value at 3600: a configured 600 gives 3600 and 7200 stays 7200, while an absent
     * value (0) or a negative one also gives 3600.
     */
    public int getExpires() {
        return Math.max(expires, 3600);
    }

    /**
     * Applies the same 3600 floor as getExpires, so a configured 120 becomes 3600.
     */
    public int getFallbackTimer() {
        int it = Math.max(fallbackTimer, 3600);
        return it;
    }

    /**
     * Unlike most string getters here, this returns null rather than "" when the key is absent, so
     * callers must check for null.
     */
    public String getFirstProxy() {
        return firstProxy;
    }

    public int getFirstProxyNetworkMode() {
        return firstProxyNetworkMode;
    }

    public String getHost() {
        return host == null ? "" : host;
    }

    public String getLogin() {
        return login == null ? "" : login;
    }

    @Deprecated
    public String getOutBoundProxy() {
        return outBoundProxy == null ? "" : outBoundProxy;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getQosMedia() {
        return qosMedia == null ? "" : qosMedia;
    }

    public String getQosSignaling() {
        return qosSignaling == null ? "" : qosSignaling;
    }

    public int getRegistrationMode() {
        return registrationMode;
    }

    /**
     * Only exactly 0, which is also the value when the key is absent, is replaced by 10800;
     * negative values pass through unchanged.
     */
    public int getRepeatInterval() {
        return repeatInterval == 0 ? 10800 : repeatInterval;
    }


    /**
     * The return value of the method is an ARRAY!
     *
     * @return If the rtpPort field is not empty and a single port is specified, returns an array of one element.
     * If the rtpPort field is not empty and the range is specified - array of two elements, otherwise - array of one zero element.
     */
    public int[] getRtpPort() {
        // The range form needs both bounds set. With only one bound, the single-port branch runs
        // and yields [0] if port is also null, e.g. start 10000 alone gives [0].
        if (rtpPort != null) {
            if (rtpPort.isRange()) {
                return new int[]{rtpPort.getStartPort(), rtpPort.getEndPort()};
            } else {
                return new int[]{rtpPort.getPort()};
            }
        }
        // With no rtpPort at all the result still has one element, so index 0 can always be read.
        return new int[]{0};
    }

    /**
     * Returns null when unset, as getFirstProxy does.
     */
    public String getSecondProxy() {
        return secondProxy;
    }

    public int getSecondProxyNetworkMode() {
        return secondProxyNetworkMode;
    }


    /**
     * The return value of the method is an ARRAY!
     *
     * @return If the sipPort field is not empty and a single port is specified, returns an array of one element.
     * If the sipPort field is not empty and the range is specified - array of two elements, otherwise - array of one zero element.
     */
    public int[] getSipPort() {
        // Uses the same branching as getRtpPort: start 5060 with end 5070 gives [5060, 5070], and
        // port 5060 alone gives [5060].
        if (sipPort != null) {
            if (sipPort.isRange()) {
                return new int[]{sipPort.getStartPort(), sipPort.getEndPort()};
            } else {
                return new int[]{sipPort.getPort()};
            }
        }
        return new int[]{0};
    }

    public String getTransport() {
        // An absent transport defaults to "TCP" rather than to the empty string.
        return transport == null ? "TCP" : transport;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    /**
     * Masks the credentials, display name and username with ******. It prints the raw fields
     * rather than the getter results, so nulls show as null and expires, fallbackTimer and
     * repeatInterval appear before their getter adjustments.
     */
    @Override
    public String toString() {
        return "ResponseConfig{" +
                "chatServerLogin='******'" +
                ", chatServerPassword='******'" +
                ", chatServerUrl='" + chatServerUrl + '\'' +
                ", codecPriorities=" + codecPriorities +
                ", conferenceServerDomain='" + conferenceServerDomain + '\'' +
                ", conferenceServerLogin='******'" +
                ", conferenceServerPassword='******'" +
                ", conferenceServerUrl='" + conferenceServerUrl + '\'' +
                ", displayName='******'" +
                ", dtmfMode='" + dtmfMode + '\'' +
                ", registrationMode=" + registrationMode +
                ", backgroundMode=" + backgroundMode +
                ", expires=" + expires +
                ", fallbackTimer=" + fallbackTimer +
                ", host='" + host + '\'' +
                ", login='******'" +
                ", outBoundProxy='" + outBoundProxy + '\'' +
                ", firstProxy='" + firstProxy + '\'' +
                ", secondProxy='" + secondProxy + '\'' +
                ", firstProxyNetworkMode=" + firstProxyNetworkMode +
                ", secondProxyNetworkMode=" + secondProxyNetworkMode +
                ", password='******'" +
                ", qosMedia='" + qosMedia + '\'' +
                ", qosSignaling='" + qosSignaling + '\'' +
                ", rtpPort=" + rtpPort +
                ", sipPort=" + sipPort +
                ", transport='" + transport + '\'' +
                ", username='******'" +
                ", autoprovision_url='" + autoprovisionUrl + '\'' +
                ", repeatInterval=" + repeatInterval +
                ", address_book_url='" + addressBookUrl + '\'' +
                '}';
    }
}
