/*
 * Builds, once when the class loads, the compiled selection tree that Apollo Kotlin uses for a
 * contact search by regular expressions. The tree is one non-null contactsFind field whose
 * arguments mix fixed literals with placeholders for the variables filter1 to filter4, limit and
 * offset. The static initializer first assembles the private sub-selection, which is __typename
 * plus the ContactShowPayload fragment taken from ContactSelections, and then wraps it in the
 * public __root list. Callers reach the tree through the singleton INSTANCE and get__root, which
 * return the same static list every time. Every match rule and sort key is a literal inside this
 * tree, so changing search behaviour means editing the maps here.
 */
package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledType;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.cyberix.android.app.service.address_book.fragment.selections.ContactSelections;
import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

/**
 * Holder class with no per-instance state; all data lives in static fields that the static
 * initializer fills.
 */
public final class FindContactsByRegexQuerySelections {

    /**
     * The only instance, since the constructor is private; it exists so that callers can write
     * INSTANCE.get__root().
     */
    public static final FindContactsByRegexQuerySelections INSTANCE = new FindContactsByRegexQuerySelections();

    /**
     * Selections nested under contactsFind; it is assigned before __root because __root reads it
     * as the child selections of its single field.
     */
    private static final List<CompiledSelection> __contactsFind;

    /**
     * One-element tree whose only entry is the contactsFind field; every caller shares this one
     * list, so callers must not change it.
     */
    public static final List<CompiledSelection> __root;

    public static final int $stable;

    /**
     * Private, so no second instance can exist beside INSTANCE.
     */
    private FindContactsByRegexQuerySelections() {
    }

    static {
        // Non-null String, the GraphQL type of __typename; it is built once and passed to the
        // __typename field below.
        CompiledType type = new CompiledNotNullType(GraphQLString.Companion.getType());
        // One empty list, reused for every empty slot in this class: the condition, arguments and
        // child selections of __typename, and the condition lists of the fragment and of
        // contactsFind. An empty condition list means no include or skip directive gates that
        // selection.
        List emptyList = CollectionsKt.emptyList();
        // __typename comes first so the response names its concrete type. The fragment's possible
        // types hold only ContactShowPayload, which is the declared type of contactsFind, so
        // ContactSelections' fields are read whenever that name comes back.
        __contactsFind = CollectionsKt.listOf(new CompiledSelection[]{
            new CompiledField("__typename", type, null, emptyList, emptyList, emptyList),
            new CompiledFragment("ContactShowPayload", CollectionsKt.listOf("ContactShowPayload"), emptyList, ContactSelections.INSTANCE.get__root())
        });
        // contactsFind takes three arguments. contacts.params is a list of five maps: the first
        // holds only phones true, and each of the other four matches firstName, lastName,
        // middleName and phonesNumber as a REGEX against one variable, filter1 to filter4 in turn,
        // with matchCase false; four variables therefore fill sixteen pattern slots. searchOptions
        // sends paramsBlockMatchLogic AND, matchLogic OR and requestCount false as literals.
        // showOptions passes the limit and offset variables, for example limit 20 with offset 40,
        // and orders ascending by lastName, then firstName, then middleName.
        __root = CollectionsKt.listOf(new CompiledField("contactsFind", new CompiledNotNullType(ContactShowPayload.Companion.getType()), null, emptyList, CollectionsKt.listOf(new CompiledArgument[]{
                    new CompiledArgument("contacts", MapsKt.mapOf(new Pair("params",
                        CollectionsKt.listOf(new Map[]{
                            MapsKt.mapOf(new Pair("phones", Boolean.TRUE)),
                            MapsKt.mapOf(
                                new Pair("firstName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter1")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("lastName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter1")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("middleName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter1")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("phonesNumber", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter1")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                ))
                            ),
                            MapsKt.mapOf(
                                new Pair("firstName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter2")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("lastName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter2")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("middleName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter2")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("phonesNumber", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter2")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                ))
                            ),
                            MapsKt.mapOf(
                                new Pair("firstName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter3")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("lastName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter3")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("middleName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter3")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("phonesNumber", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter3")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                ))
                            ),
                            MapsKt.mapOf(
                                new Pair("firstName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter4")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("lastName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter4")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("middleName", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter4")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("phonesNumber", MapsKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt.mapOf(
                                        new Pair("pattern", new CompiledVariable("filter4")),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                ))
                            )
                        })
                    )), false),
                    new CompiledArgument("searchOptions", MapsKt.mapOf(
                        new Pair("paramsBlockMatchLogic", "AND"),
                        new Pair("matchLogic", "OR"),
                        new Pair("requestCount", Boolean.FALSE)
                    ), false),
                    new CompiledArgument("showOptions", MapsKt.mapOf(new Pair[]{
                        new Pair("confines", MapsKt.mapOf(
                            new Pair("limit", new CompiledVariable("limit")),
                            new Pair("offset", new CompiledVariable("offset"))
                        )),
                        new Pair("orderBy", CollectionsKt.listOf(new Map[]{
                            MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "lastName")),
                            MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "firstName")),
                            MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "middleName"))
                        }))
                    }), false)
                }), __contactsFind));
        $stable = 8;
    }

    /**
     * Returns the __root list built in the static initializer, which is the same as reading the
     * public field.
     */
    public final List<CompiledSelection> get__root() {
        // No copy is made, so repeated calls hand back one list object.
        return __root;
    }
}
