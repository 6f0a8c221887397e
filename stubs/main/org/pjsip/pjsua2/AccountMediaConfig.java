// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountMediaConfig {
    final TransportConfig transportConfig = new TransportConfig();
    int ipv6Use;

    public TransportConfig getTransportConfig() { return transportConfig; }
    public void setIpv6Use(int v) { ipv6Use = v; }
}
