/*
 * Stand-in for the call history GraphQL service (part of the GraphQL services stand-in, see
 * GraphQlStub), not the real thing. Holds finished calls and meetings in memory; a user sees the
 * calls where they are party A or B and the meetings they took part in. Adding an item pushes it
 * to the callAdded / meetingAdded / historyItemAdded subscriptions.
 */
package stubs.graphql;

import graphql.GraphQL;
import graphql.schema.DataFetchingEnvironment;
import java.time.Instant;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class CallHistoryStub {
    public record Call(String id, String numberA, String displayNameA, String callRecordA, String numberB,
                       String displayNameB, String callRecordB, Instant startTime, Instant answerTime,
                       Instant releaseTime, String releaseReason) {
    }

    public record Participant(String number, String displayName) {
    }

    public record Meeting(String id, String name, String description, Instant startTime, Instant releaseTime,
                          List<Participant> participants) {
    }

    private static final String SDL = """
            type Query {
              call(id: ID!): FinishedCall
              calls(filter: CallFilter, limit: Int, offset: Int, orderDirection: OrderDirection): [FinishedCall!]!
              history(filter: CallFilter, limit: Int, offset: Int, orderDirection: OrderDirection): [HistoryItem!]!
              meeting(id: String!): FinishedMeeting
              meetings(filter: MeetingFilter, limit: Int, offset: Int, orderDirection: OrderDirection): [FinishedMeeting!]!
            }
            type Subscription { callAdded: FinishedCall! historyItemAdded: HistoryItem! meetingAdded: FinishedMeeting! }
            scalar DateTime
            enum ReleaseReason { RELEASED_BY_A NETWORK_PROBLEM_A RELEASED_BY_B NETWORK_PROBLEM_B BUSY_B NETWORK_PROBLEM RELEASED_BY_SYSTEM }
            enum OrderDirection { ASC DESC }
            input CallFilter { number: String direction: String releaseReason: [ReleaseReason!] isAnswered: Boolean isBreak: Boolean }
            input MeetingFilter { number: String }
            union HistoryItem = FinishedCall | FinishedMeeting
            type FinishedCall {
              id: ID! numberA: String! displayNameA: String callRecordA: String numberB: String! displayNameB: String
              callRecordB: String startTime: DateTime! answerTime: DateTime releaseTime: DateTime! releaseReason: ReleaseReason!
            }
            type FinishedMeeting {
              id: ID! name: String! description: String startTime: DateTime! releaseTime: DateTime! participants: [Participant!]!
            }
            type Participant { number: String! displayName: String }
            """;

    private final List<Object> items = new CopyOnWriteArrayList<>();
    private final GraphQlStub.Feed added = new GraphQlStub.Feed();
    final GraphQL graphql = GraphQlStub.build(SDL, wiring -> wiring
            .type("Query", type -> type
                    .dataFetcher("call", e -> page(e, Call.class).stream().filter(i -> ((Call) i).id().equals(e.getArgument("id"))).findFirst().orElse(null))
                    .dataFetcher("meeting", e -> page(e, Meeting.class).stream().filter(i -> ((Meeting) i).id().equals(e.getArgument("id"))).findFirst().orElse(null))
                    .dataFetcher("calls", e -> page(e, Call.class))
                    .dataFetcher("meetings", e -> page(e, Meeting.class))
                    .dataFetcher("history", e -> page(e, Object.class)))
            .type("Subscription", type -> type
                    .dataFetcher("callAdded", e -> added.publisher(i -> i instanceof Call && matches(i, user(e), Map.of())))
                    .dataFetcher("meetingAdded", e -> added.publisher(i -> i instanceof Meeting && matches(i, user(e), Map.of())))
                    .dataFetcher("historyItemAdded", e -> added.publisher(i -> matches(i, user(e), Map.of()))))
            .type("HistoryItem", type -> type.typeResolver(e ->
                    e.getSchema().getObjectType(e.getObject() instanceof Call ? "FinishedCall" : "FinishedMeeting"))));

    public void addCall(Call call) {
        items.add(call);
        added.publish(call);
    }

    public void addMeeting(Meeting meeting) {
        items.add(meeting);
        added.publish(meeting);
    }

    private static String user(DataFetchingEnvironment e) {
        return e.getGraphQlContext().get("user");
    }

    /** The user's items of the given kind that pass the filter, newest first unless ASC, paged. */
    private List<Object> page(DataFetchingEnvironment e, Class<?> kind) {
        Map<String, Object> filter = e.getArgumentOrDefault("filter", Map.of());
        Comparator<Object> byStart = Comparator.comparing(i -> i instanceof Call c ? c.startTime() : ((Meeting) i).startTime());
        int offset = e.getArgumentOrDefault("offset", 0), limit = e.getArgumentOrDefault("limit", Integer.MAX_VALUE);
        return items.stream().filter(i -> kind.isInstance(i) && matches(i, user(e), filter))
                .sorted("ASC".equals(e.getArgument("orderDirection")) ? byStart : byStart.reversed())
                .skip(offset).limit(limit).collect(Collectors.toList());
    }

    /** number is a LIKE pattern ('%' = any text) on the other party's number or name. Call-only conditions drop meetings. */
    @SuppressWarnings("unchecked")
    private static boolean matches(Object item, String user, Map<String, Object> filter) {
        String like = (String) filter.get("number");
        Pattern number = like == null ? null : Pattern.compile(Arrays.stream(like.split("%", -1)).map(Pattern::quote)
                .collect(Collectors.joining(".*")), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        if (item instanceof Meeting m)
            return m.participants().stream().anyMatch(p -> p.number().equals(user))
                    && filter.get("direction") == null && filter.get("isAnswered") == null
                    && filter.get("isBreak") == null && filter.get("releaseReason") == null
                    && (number == null || hit(number, m.name()) || m.participants().stream()
                    .anyMatch(p -> !p.number().equals(user) && (hit(number, p.number()) || hit(number, p.displayName()))));
        Call c = (Call) item;
        boolean incoming = c.numberB().equals(user);
        List<String> reasons = (List<String>) filter.get("releaseReason");
        return (incoming || c.numberA().equals(user))
                && (number == null || hit(number, incoming ? c.numberA() : c.numberB()) || hit(number, incoming ? c.displayNameA() : c.displayNameB()))
                && (filter.get("direction") == null || filter.get("direction").equals(incoming ? "IN" : "OUT"))
                && (filter.get("isAnswered") == null || filter.get("isAnswered").equals(c.answerTime() != null))
                && (filter.get("isBreak") == null || filter.get("isBreak").equals(c.releaseReason().startsWith("NETWORK_PROBLEM")))
                && (reasons == null || reasons.contains(c.releaseReason()));
    }

    private static boolean hit(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
