// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountSipConfig {
    final AuthCredInfoVector authCreds = new AuthCredInfoVector();
    final StringVector proxies = new StringVector();
    String contactUriParams = "";
    int ipv6Use;

    public AuthCredInfoVector getAuthCreds() { return authCreds; }
    public StringVector getProxies() { return proxies; }
    public void setContactUriParams(String v) { contactUriParams = v; }
    public void setIpv6Use(int v) { ipv6Use = v; }
}
