/*
 * Holds the device provisioning data that Gson reads from the QR JSON, with keys aup_base_url,
 * drt, login_hint, cfg_filename and dev_id. It is Serializable so it can be passed as an Intent
 * extra. It can also be built directly through either constructor. isValid counts only three
 * fields as required, so loginHint and deviceId may be missing.
 */
package org.cyberix.android.app.elph.ui.barcode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * model of quick response barcode for device
 */
public class QuickResponseCode implements Serializable {
    /**
     * Gson matches each JSON key named here and sets the field by reflection, so the field names
     * themselves do not need to match.
     */
    @SerializedName("aup_base_url")
    private String aupBaseUrl;
    @SerializedName("drt")
    private String drt;
    @SerializedName("login_hint")
    private String loginHint;
    @SerializedName("cfg_filename")
    private String cfgFilename;
    @SerializedName("dev_id")
    private String deviceId;

    /**
     * Gson can create instances through this no-argument constructor before filling the fields.
     */
    public QuickResponseCode(){}

    /**
     * This form leaves deviceId null.
     */
    public QuickResponseCode(String aupBaseUrl, String drt, String loginHint, String cfgFilename) {
        this.aupBaseUrl = aupBaseUrl;
        this.drt = drt;
        this.loginHint = loginHint;
        this.cfgFilename = cfgFilename;
    }

    public QuickResponseCode(String aupBaseUrl, String drt, String loginHint, String cfgFilename, String deviceId) {
        this.aupBaseUrl = aupBaseUrl;
        this.drt = drt;
        this.loginHint = loginHint;
        this.cfgFilename = cfgFilename;
        this.deviceId = deviceId;
    }

    public String getAupBaseUrl() {
        return aupBaseUrl;
    }

    public String getDrt() {
        return drt;
    }

    public String getLoginHint() {
        return loginHint;
    }

    public String getCfgFilename() {
        return cfgFilename;
    }

    public boolean isValid(){
        // TextUtils.isEmpty treats both null and "" as empty. For example, aupBaseUrl "x", drt ""
        // and cfgFilename "y" gives false.
        return !TextUtils.isEmpty(aupBaseUrl) && !TextUtils.isEmpty(drt) && !TextUtils.isEmpty(cfgFilename);
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        // Fields that were never set print as null. The last three labels use the JSON key names
        // rather than the field names.
        return "QuickResponseCode{" +
                "aupBaseUrl='" + aupBaseUrl + '\'' +
                ", drt='" + drt + '\'' +
                ", login_hint='" + loginHint + '\'' +
                ", cfg_filename='" + cfgFilename + '\'' +
                ", dev_id='" + deviceId + '\'' +
                '}';
    }
}
