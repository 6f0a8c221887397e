package org.cyberix.android.app.elph.sip;

/**
 * Service constants interface
 */
public interface SipServiceConstants {
    /* Rendering API */
    /**
     * Default rendering device
     */
    int DEFAULT_RENDER_DEVICE = 0;

    /* Capture API */

    /**
     * Front capture device for camera
     */
    int FRONT_CAMERA_CAPTURE_DEVICE = 1;

    /**
     * Back capture device for camera
     */
    int BACK_CAMERA_CAPTURE_DEVICE = 2;

    /**
     * Supported codec constants
     */
    String H264_CODEC_ID = "H264";

    /**
     * Mobile network mode (e.g. 2G/3G/4G)
     */
    int MOBILE_NETWORK_MODE = 0;

    /**
     * Wifi network mode
     */
    int WIFI_NETWORK_MODE = 1;

    /**
     * Mobile & Wifi network mode (mobile preferred, then Wifi)
     */
    int MOBILE_WIFI_NETWORK_MODE = 2;

    /**
     * Wifi & Mobile network mode (Wifi preferred, then mobile)
     */
    int WIFI_MOBILE_NETWORK_MODE = 3;

    /**
     * An status code for cases when we want to notify
     * that some event isn't supported
     */
    int UNSUPPORTED_STATUS_CODE = -1;
}
