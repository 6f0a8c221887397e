// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class ToneDigit {
    char digit;
    short on_msec, off_msec;

    public void setDigit(char v) { digit = v; }
    public void setOn_msec(short v) { on_msec = v; }
    public void setOff_msec(short v) { off_msec = v; }
}
