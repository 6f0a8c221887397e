// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class OnCallSdpCreatedParam {
    SdpSession sdp = new SdpSession();

    public SdpSession getSdp() { return sdp; }
    public void setSdp(SdpSession v) { sdp = v; }
}
