// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class TransportConfig {
    long port, portRange;
    int qosType;
    pj_qos_params qosParams = new pj_qos_params();

    public void setPort(long v) { port = v; }
    public void setPortRange(long v) { portRange = v; }
    public void setQosType(int v) { qosType = v; }
    public pj_qos_params getQosParams() { return qosParams; }
    public void setQosParams(pj_qos_params v) { qosParams = v; }
}
