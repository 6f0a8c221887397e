// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountVideoConfig {
    boolean autoTransmitOutgoing, autoShowIncoming;
    int defaultCaptureDevice, defaultRenderDevice;

    public void setAutoTransmitOutgoing(boolean v) { autoTransmitOutgoing = v; }
    public void setAutoShowIncoming(boolean v) { autoShowIncoming = v; }
    public void setDefaultCaptureDevice(int v) { defaultCaptureDevice = v; }
    public void setDefaultRenderDevice(int v) { defaultRenderDevice = v; }
}
