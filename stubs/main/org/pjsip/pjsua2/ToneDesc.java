// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class ToneDesc {
    short freq1, freq2, on_msec, off_msec, volume;

    public void setFreq1(short v) { freq1 = v; }
    public void setFreq2(short v) { freq2 = v; }
    public void setOn_msec(short v) { on_msec = v; }
    public void setVolume(short v) { volume = v; }
}
