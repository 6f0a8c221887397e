/*
 * Stand-in for the status (presence) GraphQL service (part of the GraphQL services stand-in, see
 * GraphQlStub), not the real thing. Holds one status per user id in memory. registerAccountStatus
 * changes the caller's status: ELPH_USER_CUSTOM_TEXT sets the additional text and its expiry, the
 * other services set the presence ("active" = ONLINE, an ElphUserStatusEnum name = that value,
 * anything else = OUT). Every change is pushed to elphUserStatusChanged.
 */
package stubs.graphql;

import graphql.GraphQL;
import graphql.schema.DataFetchingEnvironment;
import java.time.Instant;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StatusStub {
    public record Additional(String emoji, String text, String exp) {
    }

    public record UserStatus(String userId, String status, Instant lastActivity, Additional additionalStatus) {
    }

    private static final List<String> STATUSES = List.of("ONLINE", "OFFLINE", "OUT", "DND");
    private static final String SDL = """
            type Query { aggregateElphUserStatuses(userIds: [String!]!): [ElphUserStatus!]! }
            type Mutation { registerAccountStatus(status: AccountStatus!, expires: StatusExpires): AccountModel! }
            type Subscription { elphUserStatusChanged(userIds: [String!]!): ElphUserStatus! }
            scalar DateTime
            scalar JSON
            enum ElphUserStatusEnum { ONLINE OFFLINE OUT DND }
            enum FrontendServices { ELPH_USER_NOTIFY ELPH_USER_ACTIVITY ELPH_USER_CUSTOM_TEXT }
            input AccountStatus { status: String! service: FrontendServices! }
            input StatusExpires { _statusExpires: DateTime _statusAfterExpires: String statusSecondsExpires: Int }
            type AccountModel { userId: String! status: String! other: JSON! }
            type ElphUserStatus { status: ElphUserStatusEnum! additionalStatus: ElphUserAdditionalStatus! lastActivity: DateTime! userId: String! }
            type ElphUserAdditionalStatus { emoji: String text: String exp: String }
            """;

    private final Map<String, UserStatus> statuses = new ConcurrentHashMap<>();
    private final GraphQlStub.Feed changed = new GraphQlStub.Feed();
    final GraphQL graphql = GraphQlStub.build(SDL, wiring -> wiring
            .type("Query", type -> type.dataFetcher("aggregateElphUserStatuses",
                    e -> e.<List<String>>getArgument("userIds").stream().map(this::get).toList()))
            .type("Mutation", type -> type.dataFetcher("registerAccountStatus", this::register))
            .type("Subscription", type -> type.dataFetcher("elphUserStatusChanged",
                    e -> changed.publisher(s -> e.<List<String>>getArgument("userIds").contains(((UserStatus) s).userId())))));

    /** The status a user has; one never registered is OFFLINE since the epoch. */
    public UserStatus get(String userId) {
        return statuses.getOrDefault(userId, new UserStatus(userId, "OFFLINE", Instant.EPOCH, new Additional(null, null, null)));
    }

    public void setStatus(String userId, String status, String emoji, String text, String exp) {
        put(new UserStatus(userId, status, Instant.now(), new Additional(emoji, text, exp)));
    }

    private void put(UserStatus status) {
        statuses.put(status.userId(), status);
        changed.publish(status);
    }

    private Object register(DataFetchingEnvironment e) {
        String user = e.getGraphQlContext().get("user");
        Map<String, Object> input = e.getArgument("status"), expires = e.getArgumentOrDefault("expires", Map.of());
        String value = (String) input.get("status"), service = (String) input.get("service");
        UserStatus old = get(user);
        Object seconds = expires.get("statusSecondsExpires"), at = expires.get("_statusExpires");
        String exp = at != null ? at.toString() : seconds != null ? Instant.now().plusSeconds((Integer) seconds).toString() : null;
        String upper = value.toUpperCase(Locale.ROOT);
        put(service.equals("ELPH_USER_CUSTOM_TEXT")
                ? new UserStatus(user, old.status(), Instant.now(), new Additional(old.additionalStatus().emoji(), value, exp))
                : new UserStatus(user, value.equals("active") ? "ONLINE" : STATUSES.contains(upper) ? upper : "OUT",
                Instant.now(), old.additionalStatus()));
        return Map.of("userId", user, "status", value, "other", Map.of("service", service, "expires", expires));
    }
}
