/*
 * Builds, once when the class loads, Apollo Kotlin's compiled selection tree for a group search.
 * The tree is a non-null groupsFind field returning GroupShowPayload, and its sub-selection is
 * __typename plus the fields from GroupSelections. The private __groupsFind list is built before
 * __root, which nests it, and get__root on the singleton INSTANCE returns that shared __root.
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

import kotlin.Pair;

import org.cyberix.android.app.service.address_book.fragment.selections.GroupSelections;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShowPayload;

import com.apollographql.apollo3.api.CompiledSelection;

public final class FindGroupsByRegexQuerySelections {

    public static final FindGroupsByRegexQuerySelections INSTANCE = new FindGroupsByRegexQuerySelections();

    private static final List<CompiledSelection> __groupsFind;

    public static final List<CompiledSelection> __root;

    public static final int $stable;

    private FindGroupsByRegexQuerySelections() {
    }

    static {
        CompiledType type = new CompiledNotNullType(GraphQLString.Companion.getType());
        List emptyList = CollectionsKt.emptyList();
        // __typename precedes the GroupShowPayload fragment, whose only possible type equals the
        // declared type of groupsFind, so GroupSelections' fields are read.
        __groupsFind = CollectionsKt.listOf(new CompiledSelection[]{
            new CompiledField("__typename", type, null, emptyList, emptyList, emptyList),
            new CompiledFragment("GroupShowPayload", CollectionsKt.listOf("GroupShowPayload"), emptyList, GroupSelections.INSTANCE.get__root())
        });
        // groups.params fixes position to level_1 and matches commonName as a REGEX against the
        // filterRegex variable with matchCase false. Results are ordered ascending by commonName.
        // Here orderBy is a single map, not a list as in the contact queries, and no limit or
        // offset is sent, so only filterRegex changes between executions.
        __root = CollectionsKt.listOf(new CompiledField("groupsFind", new CompiledNotNullType(GroupShowPayload.Companion.getType()), null, emptyList, CollectionsKt.listOf(new CompiledArgument[]{
                    new CompiledArgument("groups", MapsKt.mapOf(new Pair("params",
                        MapsKt.mapOf(new Pair("position", "level_1"), new Pair("commonName",
                            MapsKt.mapOf(new Pair("matchType", "REGEX"),
                                new Pair("regex",
                                    MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filterRegex")), new Pair("matchCase", Boolean.FALSE))
                                )
                            )
                        ))
                    )), false),
                    new CompiledArgument("showOptions", MapsKt.mapOf(new Pair("orderBy",
                        MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "commonName"))
                    )), false)
                }), __groupsFind));
        $stable = 8;
    }

    /**
     * Returns the same static __root list on every call, without copying it.
     */
    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
