// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

import static org.pjsip.pjsua2.pjsip_inv_state.*;

import java.util.UUID;

/**
 * A call whose peer is played by StubSipNetwork. State changes the phone causes reach the
 * callbacks inside the triggering method; the peer's replies (ACK, re-INVITE and REFER answers)
 * arrive on the network thread after that method has returned, as with pjsua2.
 */
public class Call {
    private static final String[] STATES = {"NULL", "CALLING", "INCOMING", "EARLY", "CONNECTING", "CONFIRMED", "DISCONNCTD"};
    final Account acc;
    final AudioMedia audio = new AudioMedia();
    volatile int state;
    int id = -1, role, code, capDev;
    /** pjsua_call_media_status: 0 none, 1 active, 2 local hold. */
    int mediaStatus;
    long vid, start = System.currentTimeMillis(), connected, ended;
    String reason = "", remote = "", local = "", contact = "", callId = UUID.randomUUID().toString();
    boolean deleted;

    public Call(Account acc) {
        this(acc, -1);
    }

    public Call(Account acc, int callId) {
        this.acc = acc;
        if (acc.cfg != null) capDev = acc.cfg.videoConfig.defaultCaptureDevice;
        String[] in = StubSipNetwork.invites.get(callId);
        if (in == null) return;
        id = callId;
        role = 1;
        state = PJSIP_INV_STATE_INCOMING;
        remote = in[0];
        local = in[1];
        contact = in[2];
        this.callId = in[3];
        StubSipNetwork.calls.put(id, this);
    }

    public CallInfo getInfo() {
        if (id < 0 || deleted) throw new IllegalStateException("Invalid call id " + id);
        CallInfo i = new CallInfo();
        i.id = id;
        i.state = state;
        i.role = role;
        i.lastStatusCode = code;
        i.lastReason = reason;
        i.remoteUri = remote;
        i.remoteContact = contact;
        i.localUri = local;
        i.callIdString = callId;
        if (mediaStatus != 0) {
            i.media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, mediaStatus, -1, -1));
            if (vid > 0) i.media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_VIDEO, mediaStatus, id, capDev));
        }
        long now = ended > 0 ? ended : System.currentTimeMillis();
        i.connectDuration = new TimeVal(connected > 0 ? now - connected : 0);
        i.totalDuration = new TimeVal(now - start);
        return i;
    }

    public int getId() {
        return id;
    }

    public Media getMedia(int idx) {
        return idx == 0 && mediaStatus != 0 ? audio : null;
    }

    /**
     * Here prm's txOption headers and audio count are ignored, so the recorded INVITE holds only
     * the destination and SDP, whereas pjsua2 adds those headers to the request it sends.
     */
    public void makeCall(String dst, CallOpParam prm) throws Exception {
        if (!acc.valid) throw new Exception("Invalid account");
        id = StubSipNetwork.ids.getAndIncrement();
        remote = contact = dst;
        local = acc.cfg.idUri;
        start = System.currentTimeMillis();
        vid = prm.opt.videoCount;
        StubSipNetwork.calls.put(id, this);
        send("INVITE " + dst + "\r\n" + sdp("sendrecv"));
        state(PJSIP_INV_STATE_CALLING, 0, "");
    }

    /** 1xx rings, 2xx answers (CONFIRMED follows on the peer's ACK), 300 and up rejects. */
    public void answer(CallOpParam prm) {
        if (role != 1 || state >= PJSIP_INV_STATE_CONNECTING) throw new IllegalStateException("Call " + id + " cannot be answered");
        int c = prm.statusCode;
        String r = prm.reason.isEmpty() ? StubSipNetwork.text(c) : prm.reason;
        if (c < 200) {
            send(c + " " + r);
            state(PJSIP_INV_STATE_EARLY, c, r);
        } else if (c < 300) {
            vid = prm.opt.videoCount;
            String sdp = sdp("sendrecv");
            send(c + " " + r + "\r\n" + sdp);
            state(PJSIP_INV_STATE_CONNECTING, c, r);
            tsx(c, "", "SIP/2.0 " + c + " " + r + "\r\n" + dialog() + "Contact: " + local + "\r\n\r\n" + sdp);
            StubSipNetwork.later(() -> {
                if (state == PJSIP_INV_STATE_CONNECTING) state(PJSIP_INV_STATE_CONFIRMED, c, r);
                if (state == PJSIP_INV_STATE_CONFIRMED) media(1);
            });
        } else {
            StringBuilder h = new StringBuilder();
            for (SipHeader s : prm.txOption.headers) h.append("\r\n").append(s.hName).append(": ").append(s.hValue);
            send(c + " " + r + h);
            end(c, r, true);
        }
    }

    public void hangup(CallOpParam prm) {
        if (id < 0 || state == PJSIP_INV_STATE_DISCONNECTED) throw new IllegalStateException("Invalid call id " + id);
        bye(prm.statusCode, true);
    }

    public void setHold(CallOpParam prm) {
        // prm is ignored here and the peer always accepts the hold with 200, while pjsua2 applies
        // prm's options and headers and reports whatever the peer answers.
        update("sendonly", 2);
    }

    public void reinvite(CallOpParam prm) {
        confirmed();
        vid = prm.opt.videoCount;
        // Apart from videoCount, prm is ignored here and the offer is always sendrecv, whereas in
        // pjsua2 a hold is only released when prm's flag asks for unhold.
        update("sendrecv", 1);
    }

    /** The peer accepts the REFER and reports the transfer done. */
    public void xfer(String dst, CallOpParam prm) {
        confirmed();
        send("REFER " + dst);
        // Unlike pjsua2, where these statuses follow the transferee's NOTIFYs and can report
        // failure, this stub always ends the transfer with 200 and ignores prm.
        StubSipNetwork.later(() -> {
            transferStatus(202, "Accepted");
            transferStatus(200, "OK");
        });
    }

    public void dialDtmf(String digits) {
        confirmed();
        send("DTMF " + digits);
    }

    public void sendDtmf(CallSendDtmfParam prm) {
        confirmed();
        send((prm.method == pjsua_dtmf_method.PJSUA_DTMF_METHOD_SIP_INFO ? "INFO " : "DTMF ") + prm.digits);
    }

    public void vidSetStream(int op, CallVidSetStreamParam prm) {
        if (vid == 0 || mediaStatus == 0) throw new IllegalStateException("Call " + id + " has no video stream");
        // Only a capture-device change has effect; other ops, such as adding or removing a video
        // stream, do nothing here, while pjsua2 carries them out.
        if (op == pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_CHANGE_CAP_DEV) capDev = prm.capDev;
    }

    public String dump(boolean withMedia, String indent) {
        return indent + "Call " + id + " [" + STATES[state] + "] " + remote + " Call-ID: " + callId + ", " + code + " " + reason
                + (withMedia && mediaStatus != 0 ? "\n" + indent + "  audio" + (vid > 0 ? ", video" : "") : "");
    }

    /** Like pjsua2, deleting a live call ends it without callbacks. */
    public void delete() {
        if (deleted) return;
        if (id >= 0 && state != PJSIP_INV_STATE_DISCONNECTED) bye(0, false);
        deleted = true;
    }

    public void onCallState(OnCallStateParam prm) {}

    public void onCallMediaState(OnCallMediaStateParam prm) {}

    public void onCallMediaEvent(OnCallMediaEventParam prm) {}

    public void onCallSdpCreated(OnCallSdpCreatedParam prm) {}

    public void onCallTsxState(OnCallTsxStateParam prm) {}

    public void onCallTransferStatus(OnCallTransferStatusParam prm) {}

    public void onStreamDestroyed(OnStreamDestroyedParam prm) {}

    /** The peer's response to our INVITE. */
    void reply(int c, String extra) {
        if (role != 0 || state >= PJSIP_INV_STATE_CONNECTING) throw new IllegalStateException("Call " + id + " awaits no response");
        String r = StubSipNetwork.text(c), ct = StubSipNetwork.header(extra, "Contact");
        if (ct != null) contact = ct;
        String msg = "SIP/2.0 " + c + " " + r + "\r\n" + dialog() + (ct == null ? "Contact: " + contact + "\r\n" : "") + (extra == null ? "" : extra) + "\r\n" + (c / 100 == 2 ? "v=0\r\na=sendrecv\r\n" : "");
        if (c >= 300) {
            end(c, r, true);
        } else if (c >= 200) {
            state(PJSIP_INV_STATE_CONNECTING, c, r);
            if (state == PJSIP_INV_STATE_CONNECTING) state(PJSIP_INV_STATE_CONFIRMED, c, r);
            if (state == PJSIP_INV_STATE_CONFIRMED) media(1);
        } else {
            state(PJSIP_INV_STATE_EARLY, c, r);
        }
        tsx(c, msg, "");
    }

    /** The peer ends the call. */
    void remoteEnd(String extra) {
        if (state >= PJSIP_INV_STATE_CONNECTING) {
            end(200, "Normal call clearing", true);
        } else if (role == 1) {
            tsx(200, "CANCEL " + StubSipNetwork.uri(local) + " SIP/2.0\r\n" + dialog() + (extra == null ? "" : extra) + "\r\n", "");
            end(487, "Request Terminated", true);
        } else {
            reply(487, extra);
        }
    }

    void bye(int c, boolean notify) {
        if (state >= PJSIP_INV_STATE_CONNECTING) {
            send("BYE");
            end(200, "Normal call clearing", notify);
        } else if (role == 1) {
            int sc = c == 0 ? 603 : c;
            send(sc + " " + StubSipNetwork.text(sc));
            end(sc, StubSipNetwork.text(sc), notify);
        } else {
            send("CANCEL");
            if (notify) StubSipNetwork.later(() -> end(487, "Request Terminated", true));
            else end(487, "Request Terminated", false);
        }
    }

    private void confirmed() {
        if (state != PJSIP_INV_STATE_CONFIRMED) throw new IllegalStateException("Call " + id + " is not confirmed");
    }

    private void update(String dir, int status) {
        confirmed();
        send("INVITE " + dir + "\r\n" + sdp(dir));
        StubSipNetwork.later(() -> {
            if (state != PJSIP_INV_STATE_CONFIRMED) return;
            media(status);
            tsx(200, "SIP/2.0 200 OK\r\n" + dialog() + "Contact: " + contact + "\r\n\r\nv=0\r\na=" + (status == 2 ? "recvonly" : "sendrecv") + "\r\n", "");
        });
    }

    private void send(String s) {
        StubSipNetwork.sent.add(id + " " + s);
    }

    private void state(int s, int c, String r) {
        state = s;
        code = c;
        reason = r;
        if (s == PJSIP_INV_STATE_CONFIRMED) connected = System.currentTimeMillis();
        onCallState(new OnCallStateParam());
    }

    private void end(int c, String r, boolean notify) {
        if (state == PJSIP_INV_STATE_DISCONNECTED) return;
        int streams = mediaStatus == 0 ? 0 : vid > 0 ? 2 : 1;
        for (int i = 0; notify && i < streams; i++) {
            OnStreamDestroyedParam p = new OnStreamDestroyedParam();
            p.streamIdx = i;
            onStreamDestroyed(p);
        }
        mediaStatus = 0;
        ended = System.currentTimeMillis();
        StubSipNetwork.calls.remove(id);
        if (notify) {
            state(PJSIP_INV_STATE_DISCONNECTED, c, r);
        } else {
            state = PJSIP_INV_STATE_DISCONNECTED;
            code = c;
            reason = r;
        }
    }

    private void media(int status) {
        mediaStatus = status;
        onCallMediaState(new OnCallMediaStateParam());
        if (vid > 0 && status == 1) {
            OnCallMediaEventParam p = new OnCallMediaEventParam();
            p.ev.type = pjmedia_event_type.PJMEDIA_EVENT_FMT_CHANGED;
            onCallMediaEvent(p);
        }
    }

    /** A transaction event; like pjsua2, none reaches a deleted call. */
    private void tsx(int c, String rx, String tx) {
        if (deleted) return;
        OnCallTsxStateParam p = new OnCallTsxStateParam();
        TsxStateEvent t = p.e.body.tsxState;
        t.src.rdata.wholeMsg = rx;
        t.src.tdata.wholeMsg = tx;
        t.tsx.statusCode = c;
        onCallTsxState(p);
    }

    private void transferStatus(int c, String r) {
        if (deleted) return;
        OnCallTransferStatusParam p = new OnCallTransferStatusParam();
        p.statusCode = c;
        p.reason = r;
        onCallTransferStatus(p);
    }

    /** Our SDP offer or answer, as the app's onCallSdpCreated leaves it. */
    private String sdp(String dir) {
        long port = acc.cfg.mediaConfig.transportConfig.port;
        OnCallSdpCreatedParam p = new OnCallSdpCreatedParam();
        // The offer is fixed to payload types 0 and 8 plus telephone-event regardless of
        // codecSetPriority, whereas pjsua2 builds it from the enabled codecs in priority order.
        p.sdp.wholeSdp = "v=0\r\nm=audio " + port + " RTP/AVP 0 8 120\r\na=rtpmap:120 telephone-event/8000\r\na=" + dir + "\r\n"
                + (vid > 0 ? "m=video " + (port + 2) + " RTP/AVP 97\r\na=rtpmap:97 H264/90000\r\n" : "");
        onCallSdpCreated(p);
        return p.getSdp().getWholeSdp();
    }

    private String dialog() {
        String us = local + ";tag=l" + id, them = remote + ";tag=r" + id;
        return (role == 1 ? "From: " + them + "\r\nTo: " + us : "From: " + us + "\r\nTo: " + them)
                + "\r\nCall-ID: " + callId + "\r\n";
    }
}
