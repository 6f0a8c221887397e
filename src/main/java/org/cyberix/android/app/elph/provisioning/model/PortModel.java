/*
 * Serializable port setting that holds either one port or a start/end range; each getter maps null
 * to 0, and isRange tells callers which form to read.
 */
package org.cyberix.android.app.elph.provisioning.model;

import java.io.Serializable;

public class PortModel implements Serializable {

    private Integer startPort;
    private Integer endPort;
    private Integer port;

    public Integer getEndPort() {
        if (endPort != null) {
            return endPort;
        }
        return 0;
    }

    public Integer getPort() {
        if (port != null) {
            return port;
        }
        return 0;
    }

    public Integer getStartPort() {
        if (startPort != null) {
            return startPort;
        }
        return 0;
    }

    /**
     * True only when both bounds are set; port is not checked, so a model with start, end and port
     * all present counts as a range.
     */
    public boolean isRange(){
        return startPort != null && endPort != null;
    }

    @Override
    public String toString() {
        return "PortModel{" +
                "startPort=" + startPort +
                ", endPort=" + endPort +
                ", port=" + port +
                '}';
    }
}
