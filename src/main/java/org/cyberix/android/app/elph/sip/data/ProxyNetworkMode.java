package org.cyberix.android.app.elph.sip.data;

import org.cyberix.android.app.elph.sip.SipServiceConstants;

/**
 * Data class for change/set network mode in service
 */
public class ProxyNetworkMode {

    /**
     * Mobile network mode (e.g. 2G/3G/4G)
     */
    public static int MOBILE_NETWORK_MODE = SipServiceConstants.MOBILE_NETWORK_MODE;

    /**
     * Wifi network mode
     */
    public static int WIFI_NETWORK_MODE = SipServiceConstants.WIFI_NETWORK_MODE;

    /**
     * Mobile & Wifi network mode (mobile preferred, then Wifi)
     */
    public static int MOBILE_WIFI_NETWORK_MODE = SipServiceConstants.MOBILE_WIFI_NETWORK_MODE;

    /**
     * Wifi & Mobile network mode (Wifi preferred, then mobile)
     */
    public static int WIFI_MOBILE_NETWORK_MODE = SipServiceConstants.WIFI_MOBILE_NETWORK_MODE;

    /**
     * Current network mode
     */
    public int mode = WIFI_MOBILE_NETWORK_MODE;

    /**
     * Constructor for network mode for proxy
     *
     * @param mode network mode. Options MOBILE_NETWORK_MODE / WIFI_NETWORK_MODE
     */
    public ProxyNetworkMode(int mode) {
        // No range check is made, so any int is stored. The checks below treat values outside 0 to
        // 3 as neither Wifi-only nor mobile-only.
        this.mode = mode;
    }

    /**
     * Default constructor with default value
     */
    public ProxyNetworkMode() {
        // Do nothing
    }

    /**
     * A priority comparison for network mode
     * @param mode current WiFi/Mobile mode
     * @param other other WiFi/Mobile mode
     * @param priority priority mode (e.g. WIFI or MOBILE)
     * @return is the current mode matches the other mode by current priority
     */
    public static boolean priorityComparison(ProxyNetworkMode mode,
                                              ProxyNetworkMode other,
                                              int priority) {
        // Both arguments must be non-null, and only their mode fields are compared.
        return priorityComparison(mode.mode, other.mode, priority);
    }

    /**
     * Return is this network mode in other mode
     *
     * @param mode network mode
     * @return true is type is existing
     */
    public boolean isExistMode(int mode) {
        // Any argument other than WIFI_NETWORK_MODE is handled as a mobile query. With this.mode =
        // MOBILE_WIFI_NETWORK_MODE (2), both a Wifi and a mobile query give true; only a
        // single-network mode excludes the other.
        if (mode == SipServiceConstants.WIFI_NETWORK_MODE) {
            return this.mode != MOBILE_NETWORK_MODE;
        } else {
            return this.mode != WIFI_NETWORK_MODE;
        }
    }

    /**
     * A priority comparison for network mode
     * @param mode current WiFi/Mobile mode
     * @param other other WiFi/Mobile mode
     * @param priority priority mode (e.g. WIFI or MOBILE)
     * @return is the current mode matches the other mode by current priority
     */
    public static boolean priorityComparison(int mode, int other, int priority) {
        // Equal modes match whatever the priority is.
        if (mode == other) {
            return true;
        }

        // Any priority other than Wifi is handled as mobile. With Wifi priority, mode 3 (Wifi
        // first) against other 2 (mobile first) gives true, and the reverse gives false.
        if (priority == SipServiceConstants.WIFI_NETWORK_MODE) {
            if (mode == WIFI_NETWORK_MODE) {
                return true;
            }

            if (other == WIFI_NETWORK_MODE) {
                return false;
            }

            return mode == WIFI_MOBILE_NETWORK_MODE;
        } else {
            if (mode == MOBILE_NETWORK_MODE) {
                return true;
            }

            if (other == MOBILE_NETWORK_MODE) {
                return false;
            }

            return mode == MOBILE_WIFI_NETWORK_MODE;
        }
    }
}
