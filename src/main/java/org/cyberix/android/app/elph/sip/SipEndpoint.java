/*
 * Brings up the pjsua2 library in a fixed order: create, init with a default EpConfig, open one
 * UDP and one TCP transport, start, then apply codec priorities from the settings. Each transport
 * gets its own port and the signaling DSCP value from the settings. A transport that fails to open
 * is logged and kept as -1, and start goes on without it, while any other failure propagates to
 * the caller.
 */
package org.cyberix.android.app.elph.sip;

import org.cyberix.android.app.elph.sip.data.ServiceSettings;
import org.cyberix.android.app.elph.utils.CodecUtils;
import org.cyberix.android.app.logging.Logger;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

/** The pjsua2 library of the SIP service: started once with a UDP and a TCP transport on the configured SIP port. */
public class SipEndpoint extends Endpoint {
    private static final String TAG = "SipEndpoint";
    /**
     * Transport ids from transportCreate, or -1 when creation failed; SipService reads them to
     * tell whether each transport exists.
     */
    int udpTransport = -1, tcpTransport = -1;

    public void start(ServiceSettings settings) throws Exception {
        libCreate();
        libInit(new EpConfig());
        udpTransport = transport(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, settings, settings.getSipPortForService());
        tcpTransport = transport(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, settings, settings.getSipPortForService2());
        libStart();
        CodecUtils.setAudioCodecsPriorityToEndpoint(settings, this);
    }

    private int transport(int type, ServiceSettings settings, int port) {
        TransportConfig cfg = new TransportConfig();
        cfg.setPort(port);
        cfg.setQosType(3);
        cfg.getQosParams().setFlags((short) 1);
        cfg.getQosParams().setDscp_val(settings.getQosSignaling().dscpValue());
        try {
            return transportCreate(type, cfg);
        } catch (Exception e) {
            Logger.e(TAG, "transportCreate " + type + " failed", e);
            return -1;
        }
    }
}
