/*
 * Serializable codec entry whose getters turn the raw fields into the forms callers use: a
 * slash-joined codec string and an int priority widened from a short.
 */
package org.cyberix.android.app.elph.provisioning.model;

import java.io.Serializable;

public class CodecPriorityModel implements Serializable {
    private String codecName;
    private short priority;
    private String samplingRate;

    /**
     * Joins the name and sampling rate with a fixed "/1" suffix, e.g. name "opus" and rate "48000"
     * give "opus/48000/1"; if either field is null the result is the empty string.
     */
    public String getCodecName() {
        if (codecName != null && samplingRate != null) {
            return codecName + "/" + samplingRate + "/1";
        }
        return "";
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "CodecPriority{" +
                "codecName='" + codecName + '\'' +
                ", priority=" + priority +
                ", samplingRate='" + samplingRate + '\'' +
                '}';
    }
}
