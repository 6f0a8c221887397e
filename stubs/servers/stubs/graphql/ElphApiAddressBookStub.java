/*
 * Stand-in for the older address book on the elph_api websocket (<url>/wss), not the real thing;
 * GraphQlStub serves it at /wss. Holds accounts and contacts in memory. Answers "login" (a
 * registered login and password get a token) and, once signed in, "graphql": the payload's query
 * runs with graphql-java on the fields the app reads (contactCount, contactSearch: by source and a
 * name search, paged). Other actions get status 404. Frames are as the app parses them:
 * {"action":..,"requestId":..,"service":..,"payload":..,"status":..}.
 */
package stubs.graphql;

import graphql.GraphQL;
import graphql.schema.DataFetchingEnvironment;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

@SuppressWarnings("unchecked")
public final class ElphApiAddressBookStub {
    private static final String SDL = """
            type Query {
              contactCount(sourceId: Int, search: String): Int
              contactSearch(sourceId: Int, search: String, limit: Int, offset: Int): [Contact]
            }
            type Contact { id: Int uuid: String source_id: Int contact_name: String first_name: String
              middle_name: String last_name: String description: String photo: String phones: [Phone] }
            type Phone { number: String type: String }
            """;

    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> contacts = new CopyOnWriteArrayList<>();
    private final GraphQL graphql = GraphQlStub.build(SDL, wiring -> wiring.type("Query", type -> type
            .dataFetcher("contactCount", e -> found(e).size())
            .dataFetcher("contactSearch", e -> found(e).stream().skip(e.<Integer>getArgumentOrDefault("offset", 0))
                    .limit(e.<Integer>getArgumentOrDefault("limit", Integer.MAX_VALUE)).toList())));

    public void addUser(String login, String password) {
        accounts.put(login, password);
    }

    public void addContact(int sourceId, String name, String number) {
        contacts.add(Map.of("id", contacts.size() + 1, "uuid", UUID.randomUUID().toString(), "source_id", sourceId,
                "contact_name", name, "description", "", "photo", "", "phones", List.of(Map.of("number", number, "type", "work"))));
    }

    private List<Map<String, Object>> found(DataFetchingEnvironment e) {
        Integer source = e.getArgument("sourceId");
        String search = e.<String>getArgumentOrDefault("search", "").toLowerCase();
        return contacts.stream().filter(c -> (source == null || source.equals(c.get("source_id")))
                && ((String) c.get("contact_name")).toLowerCase().contains(search)).toList();
    }

    WebSocketListener connection() {
        return new WebSocketListener() {
            private volatile boolean signedIn;

            @Override
            public void onMessage(WebSocket socket, String text) {
                Map<String, Object> frame = GraphQlStub.GSON.fromJson(text, Map.class);
                Map<String, Object> payload = (Map<String, Object>) frame.getOrDefault("payload", Map.of());
                String action = String.valueOf(frame.get("action"));
                Object body = Map.of("error", "unknown action");
                int status = 404;
                if (action.equals("login")) {
                    signedIn = payload.get("password") != null && payload.get("password").equals(accounts.get(payload.get("login")));
                    body = signedIn ? Map.of("token", UUID.randomUUID().toString(), "userId", payload.get("login"),
                            "sessionLifetime", 3600, "domain", String.valueOf(payload.get("domain"))) : Map.of("error", "invalid login or password");
                    status = signedIn ? 200 : 401;
                } else if (action.equals("graphql")) {
                    body = signedIn ? graphql.execute((String) payload.get("query")).toSpecification() : Map.of("error", "not signed in");
                    status = signedIn ? 200 : 401;
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("action", action);
                reply.put("requestId", frame.get("requestId"));
                reply.put("service", frame.get("service"));
                reply.put("payload", body);
                reply.put("status", status);
                socket.send(GraphQlStub.GSON.toJson(reply));
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
            }
        };
    }
}
