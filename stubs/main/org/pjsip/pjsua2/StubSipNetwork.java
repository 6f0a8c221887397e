// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The far side of the stand-in: registrar, peers and presence server. What the phone does reaches
 * its callbacks at once; what the far side sends arrives on one worker thread, as pjsua2 delivers
 * it, and its answer to a request of the phone's main thread only once that thread's call has
 * returned (at the main looper's next turn), as a network's answer comes.
 * The public methods play the far side and return after its callbacks have run.
 */
public final class StubSipNetwork {
    /** Status the registrar answers REGISTER with. */
    public static volatile int regCode = 200;
    /** What the phone sent, one entry each: "[callId ]first line[\r\nSDP]". */
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    static final AtomicInteger ids = new AtomicInteger();
    static final Map<Integer, Call> calls = new ConcurrentHashMap<>();
    static final Map<Integer, String[]> invites = new ConcurrentHashMap<>();
    static final List<Account> accounts = new CopyOnWriteArrayList<>();
    static final List<Buddy> buddies = new CopyOnWriteArrayList<>();
    static final Map<String, PresenceStatus> presence = new ConcurrentHashMap<>();
    private static volatile Thread worker;
    private static final ExecutorService NET = Executors.newSingleThreadExecutor(r -> {
        worker = new Thread(r, "pjsua2 stand-in");
        worker.setDaemon(true);
        return worker;
    });

    private StubSipNetwork() {}

    /**
     * An INVITE to the last registered account. from: the caller's name-addr, e.g.
     * "\"Bob\" <sip:2002@host>"; extra: header lines ("Name: value\r\n") added as they are, such
     * as Contact, x-call-ref or Remote-Party-ID. Returns the call id, or -1 if no account is
     * registered.
     */
    public static int incomingCall(String from, String extra) {
        int[] id = {-1};
        now(() -> {
            Account to = null;
            for (Account a : accounts) if (a.active) to = a;
            if (to == null) return;
            int n = id[0] = ids.getAndIncrement();
            String ruri = uri(to.cfg.idUri), callId = UUID.randomUUID().toString(), contact = header(extra, "Contact");
            if (contact == null) contact = "<" + uri(from) + ">";
            OnIncomingCallParam p = new OnIncomingCallParam();
            p.callId = n;
            p.rdata.info = "Request msg INVITE/cseq=1";
            p.rdata.srcAddress = uri(to.cfg.regConfig.registrarUri).replaceFirst("^sips?:", "");
            p.rdata.wholeMsg = "INVITE " + ruri + " SIP/2.0\r\nFrom: " + from + ";tag=r" + n + "\r\nTo: <" + ruri
                    + ">\r\nCall-ID: " + callId + "\r\nContact: " + contact + "\r\n" + (extra == null ? "" : extra) + "\r\n";
            invites.put(n, new String[]{from, "<" + ruri + ">", contact, callId});
            try {
                to.onIncomingCall(p);
            } finally {
                invites.remove(n);
            }
        });
        return id[0];
    }

    /** The peer's response to the phone's INVITE: 1xx rings, 2xx answers, 300 and up rejects. */
    public static void respond(int callId, int code, String extra) {
        now(() -> call(callId).reply(code, extra));
    }

    /** The peer ends the call: BYE once answered, CANCEL while ringing here, 487 to our INVITE. */
    public static void hangup(int callId, String extra) {
        now(() -> call(callId).remoteEnd(extra));
    }

    /** The presence server notifies the subscribers of uri ("sip:user@host"). */
    public static void presence(String uri, PresenceStatus status) {
        now(() -> publish(uri(uri), status));
    }

    /** Waits until what the far side has queued so far is delivered. */
    public static void flush() {
        now(() -> {});
    }

    static void later(Runnable r) {
        if (android.os.Looper.getMainLooper().isCurrentThread()) new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> now(r));
        else NET.execute(r);
    }

    static void now(Runnable r) {
        if (Thread.currentThread() == worker) {
            r.run();
            return;
        }
        try {
            NET.submit(r).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void publish(String uri, PresenceStatus status) {
        presence.put(uri, status);
        for (Buddy b : buddies) if (b.subscribed && b.uri.equals(uri)) b.onBuddyState();
    }

    private static Call call(int id) {
        Call c = calls.get(id);
        if (c == null) throw new IllegalArgumentException("No call " + id);
        return c;
    }

    /** "sip:user@host" out of a name-addr such as "\"Name\" <sip:user@host;transport=tcp>". */
    static String uri(String nameAddr) {
        Matcher m = Pattern.compile("sips?:[^>;\\s]+").matcher(nameAddr);
        return m.find() ? m.group() : nameAddr;
    }

    static String header(String msg, String name) {
        Matcher m = Pattern.compile("(?im)^" + name + ":\\s*(.*?)\\r?$").matcher(msg == null ? "" : msg);
        return m.find() ? m.group(1) : null;
    }

    static String text(int code) {
        switch (code) {
            case 180: return "Ringing";
            case 183: return "Session Progress";
            case 200: return "OK";
            case 202: return "Accepted";
            case 302: return "Moved Temporarily";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 408: return "Request Timeout";
            case 480: return "Temporarily Unavailable";
            case 486: return "Busy Here";
            case 487: return "Request Terminated";
            case 488: return "Not Acceptable Here";
            case 603: return "Decline";
            default: return "";
        }
    }
}
