// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The library: lifecycle state, transports, codecs and sound devices; no sockets are opened. */
public class Endpoint {
    private static Endpoint instance;
    /** pjsua_state: 0 NULL, 1 CREATED, 2 INIT, 4 RUNNING. */
    int state;
    int nextTransport;
    final Map<Integer, Integer> transports = new ConcurrentHashMap<>();
    final List<CodecInfo> codecs = new ArrayList<>();
    final AudDevManager audDevManager = new AudDevManager();
    final VidDevManager vidDevManager = new VidDevManager();

    public Endpoint() {
        instance = this;
        for (String id : new String[]{"PCMU/8000/1", "PCMA/8000/1", "iLBC/8000/1", "G722/16000/1", "GSM/8000/1"}) {
            codecs.add(new CodecInfo(id, (short) 128));
        }
    }

    public static Endpoint instance() {
        if (instance == null) throw new IllegalStateException("Library not created");
        return instance;
    }

    public void libCreate() { state = 1; }
    public void libInit(EpConfig cfg) { state = 2; }
    public void libStart() { state = 4; }
    public int libGetState() { return state; }
    public void libRegisterThread(String name) {}
    public boolean libIsThreadRegistered() { return true; }

    public void libDestroy() {
        hangupAllCalls();
        for (Account a : StubSipNetwork.accounts) a.valid = a.active = false;
        StubSipNetwork.accounts.clear();
        transports.clear();
        state = 0;
        instance = null;
    }

    /** Returns the transport id; type is a pjsip_transport_type_e value. */
    public int transportCreate(int type, TransportConfig cfg) {
        transports.put(nextTransport, type);
        return nextTransport++;
    }

    public void transportClose(int id) {
        if (transports.remove(id) == null) throw new IllegalArgumentException("Invalid transport " + id);
    }

    public void hangupAllCalls() {
        for (Call c : StubSipNetwork.calls.values()) c.bye(0, true);
    }

    public AudDevManager audDevManager() { return audDevManager; }
    public VidDevManager vidDevManager() { return vidDevManager; }

    public CodecInfoVector2 codecEnum2() {
        CodecInfoVector2 v = new CodecInfoVector2();
        for (CodecInfo c : codecs) v.add(new CodecInfo(c.codecId, c.priority));
        return v;
    }

    /** Like pjsua, id may be a prefix ("PCMU" or "PCMU/8000") and matches regardless of case. */
    public void codecSetPriority(String id, short priority) {
        boolean found = false;
        for (CodecInfo c : codecs) {
            if (c.codecId.regionMatches(true, 0, id, 0, id.length())) {
                c.priority = priority;
                found = true;
            }
        }
        if (!found) throw new IllegalArgumentException("Codec not found: " + id);
    }
}
