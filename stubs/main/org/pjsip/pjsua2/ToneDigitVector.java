// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class ToneDigitVector extends ArrayList<ToneDigit> {
    public void delete() { clear(); }
}
