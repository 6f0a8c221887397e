package org.cyberix.android.app.elph.sip.data;

/**
 * DSCP code points for the QoS of SIP signalling and media; the settings spinners list them in
 * declaration order, and ServiceSettings stores their ordinal.
 */
public enum DSCP {
    CS0(0), CS1(8), AF11(10), AF12(12), AF13(14), CS2(16), AF21(18), AF22(20), AF23(22), CS3(24),
    AF31(26), AF32(28), AF33(30), CS4(32), AF41(34), AF42(36), AF43(38), CS5(40), EF(46), CS6(48), CS7(56);

    private final short value;

    DSCP(int value) {
        this.value = (short) value;
    }

    /** The 6-bit value that goes into pj_qos_params.dscp_val. */
    public short dscpValue() {
        return value;
    }
}
