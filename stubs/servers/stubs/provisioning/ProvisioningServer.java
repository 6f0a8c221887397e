// A stand-in for the provisioning service (AUP) and the sign-in service (Keycloak-style realm
// "ecss") the app talks to, not the real thing. One port on this machine serves TLS with a
// certificate made at start, and plain HTTP for the certificate download. It holds users, their
// configuration data and their devices in memory, and answers from them:
//   GET  <base>.well-known/authz-configuration        {authorization_cfg_endpoint, authorization_type}
//   GET  <base>certificate/elph-proxy.crt              the server certificate (PEM)
//   GET  <base>?soid=<drt>&id=<uniqueId>&cl=<cfg_filename>
//        without an RPT: 401 + WWW-Authenticate ticket/as_uri; unknown device: 404; with one: the configuration JSON
//   GET  <realm>/.well-known/openid-configuration, <realm>/protocol/openid-connect/auth (signs in
//        login_hint or username[/password] at once, 302 to redirect_uri with code and state),
//   POST <realm>/protocol/openid-connect/token (authorization_code with PKCE, refresh_token, uma-ticket),
//   POST <realm>/protocol/openid-connect/logout (refresh_token; 204)
// Paths are matched by their ending, so any prefix before "/.well-known" or "/protocol" works.
package stubs.provisioning;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class ProvisioningServer {

    private static final class User {
        String password;
        final JsonObject config = new JsonObject();
    }

    private static final class Device {
        final String login, cfg, id = UUID.randomUUID().toString();

        Device(String login, String cfg) {
            this.login = login;
            this.cfg = cfg;
        }
    }

    private static final class Code {
        final String login, redirect, challenge, method;

        Code(String login, String redirect, String challenge, String method) {
            this.login = login;
            this.redirect = redirect;
            this.challenge = challenge;
            this.method = method;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final String host = InetAddress.getLoopbackAddress().getHostAddress();
    private final HeldCertificate certificate = new HeldCertificate.Builder()
            .addSubjectAlternativeName(host).addSubjectAlternativeName("localhost").build();
    private final SSLSocketFactory tls = new HandshakeCertificates.Builder()
            .heldCertificate(certificate).build().sslSocketFactory();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> access = new HashMap<>(), refresh = new HashMap<>(), tickets = new HashMap<>(), rpts = new HashMap<>();

    public ProvisioningServer start() throws IOException {
        server.setServerSocketFactory(new Mux());
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                synchronized (ProvisioningServer.this) { return handle(request); }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    public void stop() throws IOException { server.shutdown(); }

    /** The aup_base_url, with its trailing slash. */
    public String baseUrl() { return "https://" + host + ":" + server.getPort() + "/"; }

    public String realmUrl() { return baseUrl() + "auth/realms/ecss"; }

    public String certificatePem() { return certificate.certificatePem(); }

    /** Adds or changes a sign-in user. */
    public synchronized void setUser(String login, String password, String displayName) {
        User u = users.computeIfAbsent(login, k -> new User());
        u.password = password;
        u.config.addProperty("displayName", displayName);
        if (u.config.has("transport")) return;
        u.config.addProperty("transport", "udp");
        JsonArray codecs = new JsonArray();
        for (String name : new String[] {"PCMA", "PCMU"}) {
            JsonObject c = new JsonObject();
            c.addProperty("codecName", name);
            c.addProperty("priority", codecs.size() + 1);
            c.addProperty("samplingRate", "8000");
            codecs.add(c);
        }
        u.config.add("codecPriorities", codecs);
    }

    /** host is the registrar, "address[:port]". */
    public synchronized void setSipAccount(String login, String number, String password, String host) {
        JsonObject c = config(login);
        c.addProperty("username", number);
        c.addProperty("login", number);
        c.addProperty("password", password);
        c.addProperty("host", host);
    }

    public synchronized void setChat(String login, String url, String chatLogin, String chatPassword) {
        JsonObject c = config(login);
        c.addProperty("chatServerUrl", url);
        c.addProperty("chatServerLogin", chatLogin);
        c.addProperty("chatServerPassword", chatPassword);
    }

    public synchronized void setConference(String login, String url, String confLogin, String confPassword, String domain) {
        JsonObject c = config(login);
        c.addProperty("conferenceServerUrl", url);
        c.addProperty("conferenceServerLogin", confLogin);
        c.addProperty("conferenceServerPassword", confPassword);
        c.addProperty("conferenceServerDomain", domain);
    }

    /** The user's configuration data, for any other field the app reads (firstProxy, rtpPort, ...). */
    public synchronized JsonObject config(String login) { return users.get(login).config; }

    /** Registers a device of the user; returns its drt. */
    public synchronized String addDevice(String login, String cfgFilename) {
        String drt = token();
        devices.put(drt, new Device(login, cfgFilename));
        return drt;
    }

    /** The link (and QR text) that starts provisioning of a device. */
    public synchronized String provisioningLink(String drt) {
        Device d = devices.get(drt);
        JsonObject qr = new JsonObject();
        qr.addProperty("aup_base_url", baseUrl());
        qr.addProperty("drt", drt);
        qr.addProperty("login_hint", d.login);
        qr.addProperty("cfg_filename", d.cfg);
        qr.addProperty("dev_id", d.id);
        String dri = Base64.getEncoder().encodeToString(qr.toString().getBytes(StandardCharsets.UTF_8));
        return baseUrl() + "?dri=" + URLEncoder.encode(dri, StandardCharsets.UTF_8);
    }

    private MockResponse handle(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath();
        if (path.endsWith("/certificate/elph-proxy.crt")) return new MockResponse().setBody(certificatePem());
        if (path.endsWith("/.well-known/authz-configuration")) {
            return json(200, "authorization_cfg_endpoint", realmUrl(), "authorization_type", "uma");
        }
        if (path.endsWith("/.well-known/openid-configuration")) {
            String oidc = realmUrl() + "/protocol/openid-connect";
            return json(200, "issuer", realmUrl(), "authorization_endpoint", oidc + "/auth", "token_endpoint", oidc + "/token",
                    "registration_endpoint", realmUrl() + "/clients-registrations/openid-connect", "end_session_endpoint", oidc + "/logout");
        }
        if (path.endsWith("/protocol/openid-connect/auth")) return authorize(url);
        if (path.endsWith("/protocol/openid-connect/token")) return token(r, form(r));
        if (path.endsWith("/protocol/openid-connect/logout")) {
            return refresh.remove(form(r).getOrDefault("refresh_token", "")) != null ? new MockResponse().setResponseCode(204) : json(400, "error", "invalid_grant");
        }
        if (url.queryParameter("soid") != null) return configuration(r, url);
        return new MockResponse().setResponseCode(404);
    }

    /**
     * The authorization request's response_type, client_id and scope are never read, and a missing
     * client_id or response_type is not an error here, unlike an OAuth 2.0 authorization endpoint,
     * where both are required parameters.
     */
    private MockResponse authorize(HttpUrl url) {
        String login = url.queryParameter("username") != null ? url.queryParameter("username") : url.queryParameter("login_hint");
        String redirect = url.queryParameter("redirect_uri"), password = url.queryParameter("password");
        if (redirect == null) return json(400, "error", "invalid_request");
        User u = login == null ? null : users.get(login);
        String query;
        // A login given without a password passes here, so any known user name signs in with no
        // credential at all, where a real sign-in step would ask for one.
        if (u == null || password != null && !password.equals(u.password)) {
            query = "error=access_denied";
        } else {
            String code = token();
            codes.put(code, new Code(login, redirect, url.queryParameter("code_challenge"), url.queryParameter("code_challenge_method")));
            query = "code=" + code;
        }
        String state = url.queryParameter("state");
        if (state != null) query += "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8);
        return new MockResponse().setResponseCode(302).setHeader("Location", redirect + (redirect.contains("?") ? "&" : "?") + query);
    }

    private MockResponse token(RecordedRequest r, Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        if (grant.equals("authorization_code")) {
            // The request's client_id and any client credentials are ignored, so a code is
            // accepted from any caller, unlike OAuth 2.0, where the server must check that the
            // code was issued to the client that redeems it.
            Code c = codes.remove(form.getOrDefault("code", ""));
            String verifier = form.getOrDefault("code_verifier", "");
            if (c == null || !c.redirect.equals(form.get("redirect_uri"))
                    || c.challenge != null && !c.challenge.equals("plain".equals(c.method) ? verifier : s256(verifier))) {
                return json(400, "error", "invalid_grant");
            }
            String rt = token();
            refresh.put(rt, c.login);
            return tokens(c.login, rt);
        }
        if (grant.equals("refresh_token")) {
            String login = refresh.get(form.getOrDefault("refresh_token", ""));
            // The same refresh token is returned and stays valid until logout, with no lifetime
            // limit, since refresh_expires_in is sent as 0 and the refresh map is only emptied by
            // logout.
            return login == null ? json(400, "error", "invalid_grant") : tokens(login, form.get("refresh_token"));
        }
        if (grant.equals("urn:ietf:params:oauth:grant-type:uma-ticket")) {
            String auth = r.getHeader("Authorization"), login = auth == null ? null : access.get(auth.replaceFirst("^Bearer ", ""));
            if (login == null) return json(401, "error", "invalid_token");
            String drt = tickets.remove(form.getOrDefault("ticket", ""));
            if (drt == null || !devices.containsKey(drt) || !devices.get(drt).login.equals(login)) return json(403, "error", "access_denied");
            // The requesting party token (RPT) is also kept in rpts forever, while expires_in
            // again claims 300 seconds.
            String rpt = token();
            rpts.put(rpt, drt);
            return json(200, "access_token", rpt, "token_type", "Bearer", "expires_in", 300, "upgraded", false);
        }
        return json(400, "error", "unsupported_grant_type");
    }

    private MockResponse tokens(String login, String refreshToken) {
        // Access tokens are never removed from the access map, so they stay usable for the whole
        // run even though expires_in says 300 seconds; an OAuth 2.0 server rejects a token once
        // that lifetime has passed.
        String at = token();
        access.put(at, login);
        return json(200, "access_token", at, "expires_in", 300, "refresh_expires_in", 0, "refresh_token", refreshToken,
                "token_type", "Bearer", "not-before-policy", 0, "session_state", UUID.randomUUID().toString(), "scope", "openid offline_access");
    }

    private MockResponse configuration(RecordedRequest r, HttpUrl url) {
        String drt = url.queryParameter("soid");
        Device d = devices.get(drt);
        if (d == null || !d.cfg.equals(url.queryParameter("cl"))) return json(404, "error", "virtual device not found");
        String auth = r.getHeader("Authorization");
        if (auth == null || !drt.equals(rpts.get(auth.replaceFirst("^Bearer ", "")))) {
            // A new ticket is made for every unauthorized call and kept until an uma-ticket grant
            // uses it, with no expiry.
            String ticket = token();
            tickets.put(ticket, drt);
            return json(401, "error", "unauthorized").setHeader("WWW-Authenticate",
                    "UMA realm=\"ecss\", as_uri=\"" + realmUrl() + "\", ticket=\"" + ticket + "\"");
        }
        JsonObject c = users.get(d.login).config.deepCopy();
        c.addProperty("autoprovision_url", baseUrl());
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(c.toString());
    }

    /** A JSON object reply from key, value pairs. */
    private static MockResponse json(int code, Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(o.toString());
    }

    private static Map<String, String> form(RecordedRequest r) {
        Map<String, String> map = new HashMap<>();
        for (String pair : r.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String s256(String verifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    /** Server sockets that take TLS or plain HTTP on one port, told apart by the first byte. */
    private final class Mux extends ServerSocketFactory {
        @Override public ServerSocket createServerSocket() throws IOException {
            return new ServerSocket() {
                @Override public Socket accept() throws IOException {
                    while (true) {
                        Peek s = new Peek();
                        implAccept(s);
                        try {
                            s.setSoTimeout(5000);
                            int b = s.getInputStream().read();
                            s.setSoTimeout(0);
                            if (b == 0x16) return tls.createSocket(s, new ByteArrayInputStream(new byte[] {(byte) b}), true);
                            if (b >= 0) {
                                s.in.unread(b);
                                return s;
                            }
                        } catch (IOException e) {
                            // a client that sent nothing: drop it and wait for the next one
                        }
                        s.close();
                    }
                }
            };
        }

        @Override public ServerSocket createServerSocket(int port) { throw new UnsupportedOperationException(); }

        @Override public ServerSocket createServerSocket(int port, int backlog) { throw new UnsupportedOperationException(); }

        @Override public ServerSocket createServerSocket(int port, int backlog, InetAddress address) { throw new UnsupportedOperationException(); }
    }

    private static final class Peek extends Socket {
        PushbackInputStream in;

        @Override public InputStream getInputStream() throws IOException {
            if (in == null) in = new PushbackInputStream(super.getInputStream());
            return in;
        }
    }

    /** Arguments: [login password cfgFilename] adds one user with a device and prints its link. */
    public static void main(String[] args) throws Exception {
        ProvisioningServer s = new ProvisioningServer().start();
        System.out.println(s.baseUrl());
        if (args.length >= 3) {
            s.setUser(args[0], args[1], args[0]);
            System.out.println(s.provisioningLink(s.addDevice(args[0], args[2])));
        }
        Thread.currentThread().join();
    }
}
