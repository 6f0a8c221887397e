// A stand-in for the conference service's websocket (<conferenceServerUrl>/wss), not the real thing.
// It keeps accounts, meetings and participants in memory, answers the actions the app sends
// (login, auth, version, meeting/*, meetings/*) and pushes the events the app reads, framed as the
// app parses them: {"action":..,"requestId":..,"service":..,"payload":..,"status":..}.
// Call legs go through Legs: by default each dialled number answers at once; a SIP stand-in can
// take them over and report back through answered/hungUp.
package stubs.conference;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetAddress;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ConferenceServer {

    /** Where the server's call legs go. */
    public interface Legs {
        void dial(String meetingId, String number);

        default void drop(String meetingId, String number) {}
    }

    public static final class Participant {
        public final Map<String, String> id = new LinkedHashMap<>();
        public String number, displayName, description = "", voiceStatus = "on-voice", lineStatus = "calling";
        public boolean hold;
        public String seizureTimestamp = now(), answerTimestamp = "";
        public int loudspeakerLevel, microphoneLevel, volumeLevel;

        Participant(String number, String displayName) {
            id.put("uuid", number);
            id.put("name", "number");
            this.number = number;
            this.displayName = displayName;
        }
    }

    public static final class Meeting {
        public final String id = UUID.randomUUID().toString(), launchTime = now();
        public final long started = System.currentTimeMillis();
        public String name, description, number, initiator;
        public final Map<String, Participant> participants = new LinkedHashMap<>();
    }

    private static final class Account {
        final String password, number, name;

        Account(String password, String number, String name) {
            this.password = password;
            this.number = number;
            this.name = name;
        }
    }

    private final class Client extends WebSocketListener {
        WebSocket ws;
        Account account;
        boolean listing;
        String service = "teleconference";
        final Set<String> meetings = new HashSet<>();

        @Override public void onOpen(WebSocket webSocket, Response response) { ws = webSocket; }

        @Override public void onMessage(WebSocket webSocket, String text) {
            synchronized (ConferenceServer.this) { handle(this, JsonParser.parseString(text).getAsJsonObject()); }
        }

        @Override public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            close();
        }

        @Override public void onFailure(WebSocket webSocket, Throwable t, Response response) { close(); }

        void close() { synchronized (ConferenceServer.this) { clients.remove(this); } }
    }

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, Meeting> meetings = new LinkedHashMap<>();
    private final Map<String, String> calls = new HashMap<>();
    private final List<Client> clients = new ArrayList<>();
    private Legs legs = this::answered;

    public ConferenceServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().endsWith("/wss")) return new MockResponse().setResponseCode(404);
                Client client = new Client();
                synchronized (ConferenceServer.this) { clients.add(client); }
                return new MockResponse().withWebSocketUpgrade(client);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    public void stop() throws IOException { server.shutdown(); }

    /** The conferenceServerUrl to configure; the app turns it into ws://host:port/wss. */
    public String url() { return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort(); }

    public synchronized void addUser(String login, String password, String number, String displayName) {
        accounts.put(login, new Account(password, number, displayName));
    }

    public synchronized void setLegs(Legs legs) { this.legs = legs; }

    /** Names the party on the other end of a SIP call, for meeting/connectCall. */
    public synchronized void putCall(String callId, String number) { calls.put(callId, number); }

    public synchronized List<Meeting> meetings() { return new ArrayList<>(meetings.values()); }

    /** The leg to number has been answered. */
    public synchronized void answered(String meetingId, String number) {
        Participant p = participant(meetingId, number);
        if (p == null) return;
        p.lineStatus = "connected";
        p.answerTimestamp = now();
        partial(meetings.get(meetingId), p);
    }

    /** The leg to number has ended. */
    public synchronized void hungUp(String meetingId, String number) {
        Participant p = participant(meetingId, number);
        if (p == null || p.lineStatus.equals("disconnected")) return;
        Meeting m = meetings.get(meetingId);
        p.lineStatus = "disconnected";
        partial(m, p);
        for (Client c : subscribers(m)) event(c, "event_release", obj("id", p.id), null);
    }

    public synchronized void volume(String meetingId, String number, int level) {
        Participant p = participant(meetingId, number);
        if (p == null) return;
        p.volumeLevel = level;
        JsonArray body = new JsonArray();
        body.add(obj("id", p.id, "volumeLevel", level));
        for (Client c : subscribers(meetings.get(meetingId))) event(c, "volume", body, null);
    }

    private void handle(Client c, JsonObject m) {
        String action = str(m, m.has("action") ? "action" : "command");
        int rid = m.has("requestId") ? m.get("requestId").getAsInt() : 0;
        if (m.has("service")) c.service = m.get("service").getAsString();
        JsonObject p = m.has("payload") && m.get("payload").isJsonObject() ? m.getAsJsonObject("payload") : new JsonObject();
        Account byToken = tokens.get(str(p, "token"));
        switch (action) {
            case "login":
                Account a = accounts.get(str(p, "login"));
                if (a == null || !a.password.equals(str(p, "password"))) {
                    reply(c, action, rid, obj("error", "invalid login or password"), 401);
                    return;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                // A token stays valid until the server stops, although the login reply states a
                // sessionLifetime of 3600.
                tokens.put(token, a);
                reply(c, action, rid, obj("token", token, "userId", str(p, "login"), "sessionLifetime", 3600, "domain", str(p, "domain")), 200);
                return;
            case "auth":
                if (byToken != null) c.account = byToken;
                reply(c, action, rid, byToken == null ? obj("error", "invalid token") : obj(), byToken == null ? 403 : 200);
                return;
            case "info/getElphApiVersion":
            case "mediator/getSswVersion":
                // Both version queries get the fixed "2.5.0" here, whatever version a running
                // service would report.
                JsonObject v = obj(action.startsWith("info") ? "elphApiVersion" : "sswVersion", "2.5.0");
                reply(c, action, rid, byToken == null ? obj("error", "invalid token") : v, byToken == null ? 401 : 200);
                return;
            default:
        }
        if (c.account == null) {
            reply(c, action, rid, obj("error", "not signed in"), 401);
            return;
        }
        String me = c.account.number;
        if (action.equals("meetings/subscribe")) {
            c.listing = true;
            reply(c, action, rid, obj(), 200);
            List<Meeting> mine = new ArrayList<>();
            for (Meeting mt : meetings.values()) if (mt.participants.containsKey(me)) mine.add(mt);
            list(c, "added", mine);
            return;
        }
        if (action.equals("meetings/unsubscribe")) {
            if (str(p, "id").isEmpty()) c.listing = false;
            else c.meetings.remove(str(p, "id"));
            reply(c, action, rid, obj(), 200);
            return;
        }
        if (action.equals("meeting/start")) {
            JsonObject tpl = p.has("template") ? p.getAsJsonObject("template") : new JsonObject();
            Meeting mt = new Meeting();
            mt.name = str(p, "name").isEmpty() ? str(tpl, "name") : str(p, "name");
            mt.description = str(tpl, "description");
            mt.number = str(tpl, "number").isEmpty() ? me : str(tpl, "number");
            mt.initiator = me;
            meetings.put(mt.id, mt);
            reply(c, action, rid, obj("id", mt.id), 200);
            List<String> numbers = numbers(tpl);
            if (!numbers.contains(me)) numbers.add(0, me);
            for (String n : numbers) dial(mt, join(mt, n));
            return;
        }
        Meeting mt = meetings.get(str(p, "id"));
        if (mt == null) {
            reply(c, action, rid, obj("error", "meeting not found"), 404);
            return;
        }
        boolean owner = me.equals(mt.initiator);
        switch (action) {
            case "meeting/stop":
                if (!owner) break;
                meetings.remove(mt.id);
                reply(c, action, rid, obj(), 200);
                for (Client s : subscribers(mt)) event(s, "stop_meeting", obj("id", mt.id), null);
                for (Client s : new ArrayList<>(clients)) {
                    s.meetings.remove(mt.id);
                    if (s.listing && s.account != null && mt.participants.containsKey(s.account.number)) list(s, "deleted", List.of(mt));
                }
                for (Participant pt : mt.participants.values()) if (!pt.lineStatus.equals("disconnected")) legs.drop(mt.id, pt.number);
                return;
            case "meeting/addParticipants":
                if (!owner) break;
                reply(c, action, rid, obj(), 200);
                for (String n : numbers(p)) dial(mt, join(mt, n));
                return;
            case "meeting/connectCall":
                Participant joined = join(mt, calls.getOrDefault(str(p, "callId"), me));
                reply(c, action, rid, obj(), 200);
                answered(mt.id, joined.number);
                return;
            case "meeting/subscribe":
                JsonArray content = p.has("_content") ? p.getAsJsonArray("_content") : new JsonArray();
                boolean start = content.size() > 0 && "start".equals(str(content.get(0).getAsJsonObject(), "_name"));
                if (start) c.meetings.add(mt.id);
                else c.meetings.remove(mt.id);
                reply(c, action, rid, obj(), 200);
                if (start) full(c, mt);
                return;
            case "meeting/updateParticipant":
                String uuid = p.has("memberId") ? str(p.getAsJsonObject("memberId"), "uuid") : "";
                Participant pt = mt.participants.get(uuid);
                if (pt == null || !(owner || uuid.equals(me))) break;
                reply(c, action, rid, obj(), 200);
                String what = str(p, "action");
                if (what.equals("microphone")) {
                    boolean on = str(p, "payload").equals("on");
                    pt.voiceStatus = on ? "on-voice" : "off-voice";
                    partial(mt, pt);
                    for (Client s : subscribers(mt)) event(s, on ? "cmd_microphone_on" : "cmd_microphone_off", obj("id", pt.id, "number", pt.number), null);
                } else if (what.equals("release")) {
                    legs.drop(mt.id, pt.number);
                    hungUp(mt.id, pt.number);
                } else if (what.equals("call")) {
                    dial(mt, pt);
                }
                return;
            default:
                reply(c, action, rid, obj("error", "unknown action"), 404);
                return;
        }
        reply(c, action, rid, obj("error", "forbidden"), 403);
    }

    private Participant join(Meeting mt, String number) {
        Participant p = mt.participants.get(number);
        if (p != null) return p;
        String name = number;
        for (Account a : accounts.values()) if (a.number.equals(number)) name = a.name;
        p = new Participant(number, name);
        mt.participants.put(number, p);
        for (Client s : subscribers(mt)) full(s, mt);
        for (Client s : clients) if (s.listing && s.account != null && s.account.number.equals(number)) list(s, "added", List.of(mt));
        return p;
    }

    private void dial(Meeting mt, Participant p) {
        if (p.lineStatus.equals("connected")) return;
        p.lineStatus = "calling";
        p.seizureTimestamp = now();
        partial(mt, p);
        legs.dial(mt.id, p.number);
    }

    private void partial(Meeting mt, Participant p) {
        JsonObject body = counts(mt);
        body.add("numbers", gson.toJsonTree(List.of(p)));
        for (Client s : subscribers(mt)) event(s, "partial", body, null);
    }

    private void full(Client c, Meeting mt) {
        JsonObject body = obj("meetingName", mt.name, "meetingLaunchTime", mt.launchTime, "duration", System.currentTimeMillis() - mt.started,
                "members", List.of(), "groups", List.of(), "numbers", mt.participants.values(), "maxMembersCount", 100, "maxVolumeLevel", 100, "minVolumeLevel", 0);
        counts(mt).entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
        event(c, "full", body, c.account.number.equals(mt.initiator));
    }

    private JsonObject counts(Meeting mt) {
        int answered = 0, voiceOn = 0;
        for (Participant p : mt.participants.values()) {
            if (!p.lineStatus.equals("connected")) continue;
            answered++;
            if (p.voiceStatus.equals("on-voice")) voiceOn++;
        }
        return obj("answeredMembersCount", answered, "voiceOnMembersCount", voiceOn);
    }

    /** A meeting event: the app cuts "body" out by position, so "initiator" must follow it. */
    private void event(Client c, String type, JsonElement body, Boolean initiator) {
        JsonObject inner = obj("type", type, "body", body);
        if (initiator != null) inner.addProperty("initiator", initiator);
        reply(c, "event", 0, obj("event", "meeting/subscribe", "payload", inner), 200);
    }

    /** A meeting list event: the app reads it from offset 40 of the payload. */
    private void list(Client c, String kind, List<Meeting> list) {
        JsonArray infos = new JsonArray();
        for (Meeting mt : list) {
            Participant me = mt.participants.get(c.account.number);
            infos.add(obj("initiator", mt.initiator, "meetingId", mt.id, "launchTime", mt.launchTime, "meetingName", mt.name,
                    "meetingDescription", mt.description, "templateDescription", mt.description, "meetingNumber", mt.number,
                    "memberId", (me != null ? me : new Participant(c.account.number, "")).id));
        }
        reply(c, "event", 0, obj("event", "meetings/subscribe", "payload", obj("type", kind, "payload", obj(kind, infos))), 200);
    }

    /** The app finds the payload by position: the frame must start with "action" and end with "status". */
    private void reply(Client c, String action, int requestId, JsonElement payload, int status) {
        JsonObject f = obj("action", action, "requestId", requestId, "service", c.service, "payload", payload, "status", status);
        if (c.ws != null) c.ws.send(f.toString());
    }

    private List<Client> subscribers(Meeting mt) {
        List<Client> list = new ArrayList<>();
        for (Client c : clients) if (mt != null && c.meetings.contains(mt.id)) list.add(c);
        return list;
    }

    private Participant participant(String meetingId, String number) {
        Meeting mt = meetings.get(meetingId);
        return mt == null ? null : mt.participants.get(number);
    }

    private static List<String> numbers(JsonObject o) {
        List<String> list = new ArrayList<>();
        if (o.has("numbers")) for (JsonElement e : o.getAsJsonArray("numbers")) list.add(str(e.getAsJsonObject(), "number"));
        if (o.has("members")) for (JsonElement e : o.getAsJsonArray("members")) {
            JsonObject id = e.getAsJsonObject().getAsJsonObject("id");
            if (id != null) list.add(str(id, "uuid"));
        }
        return list;
    }

    /** A JSON object from key, value pairs, in that order. */
    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static String now() { return LocalDateTime.now().withNano(0).toString(); }

    /** Arguments: [login password number [displayName]] adds one account. */
    public static void main(String[] args) throws Exception {
        ConferenceServer s = new ConferenceServer().start();
        if (args.length >= 3) s.addUser(args[0], args[1], args[2], args.length > 3 ? args[3] : args[2]);
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
