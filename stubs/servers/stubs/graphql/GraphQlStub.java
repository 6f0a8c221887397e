/*
 * Stand-in for the app's GraphQL services (address book, call history, status), not the real
 * thing. One MockWebServer serves the three paths the app uses: POST for queries and mutations,
 * a graphql-transport-ws websocket on the same path for subscriptions. The app's own operation
 * documents run with graphql-java on schemas written from the generated Apollo types.
 * Auth: HTTP "Authorization: Bearer <token>", websocket connection_init payload {"token": ...};
 * tokens are registered with addUser(token, userId), where userId is the user's phone number.
 * startHttps serves https/wss with a self-signed certificate made at start and hands that
 * certificate out as the provisioning host does: plain http GET <certificateUrl>certificate/elph-proxy.crt.
 * The same server answers the older elph_api address book websocket at /wss (ElphApiAddressBookStub).
 */
package stubs.graphql;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import java.io.IOException;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class GraphQlStub {
    public static final String ADDRESS_BOOK_PATH = "/elph/address_book/api/graphql/v1";
    public static final String CALL_HISTORY_PATH = "/elph/call_history/graphql";
    public static final String STATUS_PATH = "/elph/status/graphql";
    static final Gson GSON = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final AddressBookStub addressBook = new AddressBookStub();
    public final CallHistoryStub callHistory = new CallHistoryStub();
    public final StatusStub status = new StatusStub();
    public final ElphApiAddressBookStub elphApi = new ElphApiAddressBookStub();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, GraphQL> services = Map.of(ADDRESS_BOOK_PATH, addressBook.graphql,
            CALL_HISTORY_PATH, callHistory.graphql, STATUS_PATH, status.graphql);
    private final MockWebServer server = new MockWebServer();
    private final MockWebServer certificateServer = new MockWebServer();
    private final HeldCertificate certificate = new HeldCertificate.Builder()
            .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build();

    private Dispatcher others;

    /** Requests for other paths go to others (a host this server fronts); 404 without it. */
    public void forwardOthers(Dispatcher others) {
        this.others = others;
    }

    /** Accepts token (HTTP bearer and websocket connection_init) as the user userId. */
    public void addUser(String token, String userId) {
        users.put(token, userId);
    }

    /** Port 0 lets the OS choose; tls null serves plain http/ws. */
    public void start(int port, SSLSocketFactory tls) throws IOException {
        if (tls != null) server.useHttps(tls, false);
        server.setDispatcher(new Dispatcher() {
            @Override
            @SuppressWarnings("unchecked")
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if ("/wss".equals(request.getPath())) return new MockResponse().withWebSocketUpgrade(elphApi.connection());
                GraphQL graphql = services.get(request.getPath().split("\\?")[0]);
                if (graphql == null) return others != null ? others.dispatch(request) : new MockResponse().setResponseCode(404);
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade")))
                    return new MockResponse().setHeader("Sec-WebSocket-Protocol", "graphql-transport-ws")
                            .withWebSocketUpgrade(new Connection(graphql));
                String auth = request.getHeader("Authorization");
                String user = auth == null ? null : users.get(auth.replaceFirst("^Bearer ", ""));
                Object body = user == null ? Map.of("errors", List.of(Map.of("message", "Unauthorized")))
                        : execute(graphql, GSON.fromJson(request.getBody().readUtf8(), Map.class), user).toSpecification();
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(GSON.toJson(body));
            }
        });
        server.start(port);
    }

    public void start() throws IOException {
        start(0, null);
    }

    public void startHttps() throws IOException {
        start(0, new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory());
        certificateServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith("/certificate/elph-proxy.crt")
                        ? new MockResponse().setBody(certificate.certificatePem()) : new MockResponse().setResponseCode(404);
            }
        });
        certificateServer.start();
    }

    /** Base URL (http) of the certificate download, once startHttps has run. */
    public String certificateUrl() {
        return certificateServer.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
        certificateServer.shutdown();
    }

    /** Scheme, host and port, e.g. http://localhost:8080; the services are at the *_PATH constants. */
    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    @SuppressWarnings("unchecked")
    static ExecutionResult execute(GraphQL graphql, Map<String, Object> payload, String user) {
        Object variables = payload.get("variables");
        return graphql.execute(ExecutionInput.newExecutionInput((String) payload.get("query"))
                .operationName((String) payload.get("operationName"))
                .variables(variables == null ? Map.of() : (Map<String, Object>) variables)
                .graphQLContext(Map.of("user", user)));
    }

    static GraphQL build(String sdl, UnaryOperator<RuntimeWiring.Builder> wiring) {
        RuntimeWiring.Builder builder = RuntimeWiring.newRuntimeWiring().scalar(scalar("DateTime")).scalar(scalar("JSON"));
        return GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl),
                wiring.apply(builder).build())).build();
    }

    /** DateTime goes out as ISO-8601 text; inputs (DateTime strings, JSON values) pass through. */
    @SuppressWarnings("deprecation")
    private static GraphQLScalarType scalar(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value) {
                return value instanceof Instant ? value.toString() : value;
            }

            @Override
            public Object parseValue(Object input) {
                return input;
            }

            @Override
            public Object parseLiteral(Object input) {
                return ((StringValue) input).getValue();
            }
        }).build();
    }

    /** Events for subscriptions: each subscriber gets the published items its filter accepts. */
    static final class Feed {
        private final List<Map.Entry<Subscriber<Object>, Predicate<Object>>> subscribers = new CopyOnWriteArrayList<>();

        Publisher<Object> publisher(Predicate<Object> filter) {
            return subscriber -> {
                Map.Entry<Subscriber<Object>, Predicate<Object>> entry = Map.entry(subscriber, filter);
                subscribers.add(entry);
                subscriber.onSubscribe(new Subscription() {
                    public void request(long n) {
                    }

                    public void cancel() {
                        subscribers.remove(entry);
                    }
                });
            };
        }

        synchronized void publish(Object item) {
            for (Map.Entry<Subscriber<Object>, Predicate<Object>> entry : subscribers)
                if (entry.getValue().test(item)) entry.getKey().onNext(item);
        }
    }

    /** One graphql-transport-ws connection. */
    private final class Connection extends WebSocketListener {
        private final GraphQL graphql;
        private final Map<String, Subscription> running = new ConcurrentHashMap<>();
        private volatile String user;

        Connection(GraphQL graphql) {
            this.graphql = graphql;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onMessage(WebSocket socket, String text) {
            Map<String, Object> message = GSON.fromJson(text, Map.class);
            String id = (String) message.get("id");
            Map<String, Object> payload = (Map<String, Object>) message.get("payload");
            switch (String.valueOf(message.get("type"))) {
                // A repeated connection_init only looks up the token again and sends another
                // connection_ack; graphql-transport-ws instead closes the socket with 4429 on a
                // second init.
                case "connection_init" -> {
                    user = payload == null ? null : users.get(String.valueOf(payload.get("token")));
                    if (user == null) socket.close(4403, "Forbidden");
                    else send(socket, "connection_ack", null, null);
                }
                case "ping" -> send(socket, "pong", null, null);
                case "complete" -> {
                    Subscription subscription = running.remove(id);
                    if (subscription != null) subscription.cancel();
                }
                // A subscribe that reuses an id that is still running is executed anyway, and its
                // subscription takes that id's entry in running; graphql-transport-ws instead
                // closes the socket with 4409 in that case.
                case "subscribe" -> {
                    if (user == null) {
                        socket.close(4401, "Unauthorized");
                        return;
                    }
                    ExecutionResult result = execute(graphql, payload, user);
                    if (result.getData() instanceof Publisher<?> events) {
                        ((Publisher<ExecutionResult>) events).subscribe(new Subscriber<>() {
                            public void onSubscribe(Subscription subscription) {
                                running.put(id, subscription);
                                subscription.request(Long.MAX_VALUE);
                            }

                            public void onNext(ExecutionResult event) {
                                send(socket, "next", id, event.toSpecification());
                            }

                            public void onError(Throwable error) {
                                send(socket, "error", id, List.of(Map.of("message", String.valueOf(error))));
                            }

                            public void onComplete() {
                                send(socket, "complete", id, null);
                            }
                        });
                    } else if (result.getData() == null) {
                        send(socket, "error", id, result.toSpecification().get("errors"));
                    } else {
                        send(socket, "next", id, result.toSpecification());
                        send(socket, "complete", id, null);
                    }
                }
                default -> {
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            onClosed(socket, code, reason);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            running.values().forEach(Subscription::cancel);
            running.clear();
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            onClosed(socket, 1006, null);
        }

        private void send(WebSocket socket, String type, String id, Object payload) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("type", type);
            if (id != null) message.put("id", id);
            if (payload != null) message.put("payload", payload);
            socket.send(GSON.toJson(message));
        }
    }

    /** Args: [port [token userId]]. Prints the base URL. */
    public static void main(String[] args) throws IOException {
        GraphQlStub stub = new GraphQlStub();
        if (args.length > 2) stub.addUser(args[1], args[2]);
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0, null);
        System.out.println(stub.url());
    }
}
