/*
 * Stand-in for the address book GraphQL service (part of the GraphQL services stand-in, see
 * GraphQlStub), not the real thing. Holds groups (a tree; root groups have position "level_1",
 * their children "level_2", ...) and contacts (each in at most one group) in memory.
 * Search: params is a list of blocks joined by paramsBlockMatchLogic, the fields of one block by
 * matchLogic (both AND unless given); a field is a literal, {matchType: COMPARE, compare} or
 * {matchType: REGEX, regex: {pattern, matchCase}} (found anywhere in the text).
 */
package stubs.graphql;

import graphql.GraphQL;
import graphql.schema.DataFetchingEnvironment;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Stream;

@SuppressWarnings("unchecked")
public final class AddressBookStub {
    private static final String SDL = """
            schema { query: RootQueryType }
            type RootQueryType {
              contactsFind(contacts: ContactFind, searchOptions: SearchOptions, showOptions: ShowOptions): ContactShowPayload!
              contactsGet(objects: [ContactGet!], showOptions: ShowOptions): ContactShowPayload!
              groupsFind(groups: GroupFind, searchOptions: SearchOptions, showOptions: ShowOptions): GroupShowPayload!
              groupsGet(objects: [GroupGet!], showOptions: ShowOptions): GroupShowPayload!
            }
            input ContactFind { params: [ContactParams!] }
            input ContactParams { id: ID phones: Boolean firstName: Match lastName: Match middleName: Match phonesNumber: Match }
            input GroupFind { params: [GroupParams!] }
            input GroupParams { id: ID position: String commonName: Match }
            input Match { matchType: MatchType regex: Regex compare: String }
            enum MatchType { REGEX COMPARE }
            input Regex { pattern: String! matchCase: Boolean }
            enum Logic { AND OR }
            input SearchOptions {
              paramsBlockMatchLogic: Logic matchLogic: Logic requestCount: Boolean
              inheritedParents: Boolean inheritedMembers: Boolean ignoreInheritedGroups: Boolean
            }
            input ShowOptions { confines: Confines orderBy: [OrderBy!] }
            input Confines { limit: Int offset: Int }
            input OrderBy { direction: Direction field: String! }
            enum Direction { ASC DESC }
            input ContactGet { id: ID! }
            input GroupGet { id: ID ownerId: ID }
            type ContactShowPayload { result: [ContactShow] meta: Meta }
            type GroupShowPayload { result: [GroupShow] meta: Meta }
            type Meta { count: Int }
            type ContactShow { id: ID! firstName: String lastName: String middleName: String phones: [Phone] inheritedParents: [[Parent]] }
            type Phone { number: String type: String }
            type Parent { id: ID position: String }
            type GroupShow { id: ID! commonName: String members: [Member] }
            type Member { id: ID kind: String position: String }
            """;

    private final Map<String, Map<String, Object>> groups = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Map<String, Object>> contacts = Collections.synchronizedMap(new LinkedHashMap<>());
    final GraphQL graphql = GraphQlStub.build(SDL, wiring -> wiring
            .type("RootQueryType", type -> type
                    .dataFetcher("contactsFind", e -> find(contacts.values(), params(e.getArgument("contacts")), false, e))
                    .dataFetcher("contactsGet", e -> find(contacts.values(), e.getArgumentOrDefault("objects", List.of()), true, e))
                    .dataFetcher("groupsFind", e -> find(groups.values(), params(e.getArgument("groups")), false, e))
                    .dataFetcher("groupsGet", e -> find(groups.values(), e.getArgumentOrDefault("objects", List.of()), true, e)))
            .type("ContactShow", type -> type.dataFetcher("inheritedParents", e -> parents(e.getSource()))));

    /** parentId null makes a root group; a parent must be added before its children. */
    public void addGroup(String id, String parentId, String commonName) {
        Map<String, Object> parent = parentId == null ? null : groups.get(parentId);
        int level = parent == null ? 1 : Integer.parseInt(((String) parent.get("position")).substring(6)) + 1;
        groups.put(id, row("id", id, "parentId", parentId, "commonName", commonName, "position", "level_" + level));
    }

    /** phones: number, type, number, type, ... */
    public void addContact(String id, String groupId, String lastName, String firstName, String middleName, String... phones) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i + 1 < phones.length; i += 2) list.add(row("number", phones[i], "type", phones[i + 1]));
        contacts.put(id, row("id", id, "groupId", groupId, "lastName", lastName, "firstName", firstName,
                "middleName", middleName, "phones", list));
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return row;
    }

    private static List<Map<String, Object>> params(Map<String, Object> query) {
        return query == null ? List.of() : (List<Map<String, Object>>) query.getOrDefault("params", List.of());
    }

    private Map<String, Object> find(Collection<Map<String, Object>> all, List<Map<String, Object>> blocks, boolean anyBlock,
                                     DataFetchingEnvironment e) {
        Map<String, Object> search = e.getArgumentOrDefault("searchOptions", Map.of()), show = e.getArgumentOrDefault("showOptions", Map.of());
        boolean blockOr = anyBlock || "OR".equals(search.get("paramsBlockMatchLogic")), fieldOr = "OR".equals(search.get("matchLogic"));
        Comparator<Map<String, Object>> order = (a, b) -> 0;
        for (Map<String, Object> by : (List<Map<String, Object>>) show.getOrDefault("orderBy", List.of())) {
            Comparator<Map<String, Object>> field = Comparator.comparing(m -> Objects.toString(m.get(by.get("field")), ""), String.CASE_INSENSITIVE_ORDER);
            order = order.thenComparing("DESC".equals(by.get("direction")) ? field.reversed() : field);
        }
        List<Map<String, Object>> found = List.copyOf(all).stream().filter(item -> any(blockOr, blocks.stream().map(block ->
                any(fieldOr, block.entrySet().stream().map(f -> test(item, f.getKey(), f.getValue())))))).sorted(order).toList();
        Map<String, Object> confines = (Map<String, Object>) show.getOrDefault("confines", Map.of());
        Object offset = confines.get("offset"), limit = confines.get("limit");
        boolean inherited = Boolean.TRUE.equals(search.get("inheritedMembers")), noGroups = Boolean.TRUE.equals(search.get("ignoreInheritedGroups"));
        List<Map<String, Object>> result = found.stream().skip(offset == null ? 0 : (Integer) offset)
                .limit(limit == null ? Long.MAX_VALUE : (Integer) limit).map(item -> {
                    if (item.containsKey("phones")) return item;
                    Map<String, Object> group = new HashMap<>(item);
                    group.put("members", members(item, inherited, noGroups));
                    return group;
                }).toList();
        return row("result", result, "meta", Boolean.TRUE.equals(search.get("requestCount")) ? row("count", found.size()) : null);
    }

    private static boolean any(boolean or, Stream<Boolean> results) {
        return or ? results.anyMatch(b -> b) : results.allMatch(b -> b);
    }

    private static boolean test(Map<String, Object> item, String key, Object condition) {
        List<Map<String, Object>> phones = (List<Map<String, Object>>) item.getOrDefault("phones", List.of());
        if (key.equals("phones")) return phones.isEmpty() != (Boolean) condition;
        List<Object> values = key.equals("phonesNumber") ? phones.stream().map(p -> p.get("number")).toList()
                : Collections.singletonList(item.get(key));
        if (!(condition instanceof Map<?, ?> match)) return values.contains(condition);
        if ("COMPARE".equals(match.get("matchType"))) return values.contains(match.get("compare"));
        Map<String, Object> regex = (Map<String, Object>) match.get("regex");
        Pattern pattern = Pattern.compile((String) regex.get("pattern"),
                Boolean.TRUE.equals(regex.get("matchCase")) ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return values.stream().anyMatch(v -> pattern.matcher(Objects.toString(v, "")).find());
    }

    /** The chain of groups from the contact's group up to its root, as the only list. */
    private List<List<Map<String, Object>>> parents(Map<String, Object> contact) {
        List<Map<String, Object>> chain = new ArrayList<>();
        for (Map<String, Object> g = groups.get(contact.get("groupId")); g != null; g = groups.get(g.get("parentId"))) chain.add(g);
        return chain.isEmpty() ? List.of() : List.of(chain);
    }

    /** Subgroups (kind "group", unless noGroups) and contacts (kind "contact"); with inherited, also theirs. */
    private List<Map<String, Object>> members(Map<String, Object> group, boolean inherited, boolean noGroups) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> sub : List.copyOf(groups.values()))
            if (group.get("id").equals(sub.get("parentId"))) {
                if (!noGroups) members.add(row("id", sub.get("id"), "kind", "group", "position", sub.get("position")));
                if (inherited) members.addAll(members(sub, true, noGroups));
            }
        for (Map<String, Object> contact : List.copyOf(contacts.values()))
            if (group.get("id").equals(contact.get("groupId"))) members.add(row("id", contact.get("id"), "kind", "contact", "position", null));
        return members;
    }
}
