/*
 * Describes, as Apollo compiled selections, the shape of a query that fetches the
 * aggregateElphUserStatuses field for the userIds variable and reads each element through the
 * ElphUserStatus fragment. The static initializer builds the nested selection list first and then
 * wraps it in the root field, so __root holds the whole tree once class loading completes.
 */
package org.cyberix.android.app.service.status.selections;

import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;


import org.cyberix.android.app.service.status.fragment.selections.ElphStatusSelections;
import org.cyberix.android.app.service.status.type.ElphUserStatus;
import org.cyberix.android.app.service.status.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class AggregateElphUserStatusQuerySelections {
    private static final List<CompiledSelection> __aggregateElphUserStatuses;

    public static final List<CompiledSelection> __root;

    public static final int $stable;

    public static final AggregateElphUserStatusQuerySelections INSTANCE = new AggregateElphUserStatusQuerySelections();

    public final List<CompiledSelection> get__root() {
        return __root;
    }

    private AggregateElphUserStatusQuerySelections() {
    }

    static {
        // One shared empty list fills every unused slot: the field conditions, the arguments and
        // sub-selections of __typename, and the fragment's conditions.
        List list = CollectionsKt.emptyList();
        // __typename sits beside the fragment spread so the parser can match the returned object
        // against the ElphUserStatus type; the fragment's own fields come from
        // ElphStatusSelections.
        List<CompiledSelection> listOf = CollectionsKt.listOf((new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, list, list, list), new CompiledFragment("ElphUserStatus", CollectionsKt.listOf("ElphUserStatus"), list, ElphStatusSelections.INSTANCE.get__root())}));
        __aggregateElphUserStatuses = listOf;
        // The declared type is a non-null list of non-null ElphUserStatus, so neither the list nor
        // any element may be null; the null slot means no alias, and userIds is bound by variable,
        // not by a literal.
        __root = CollectionsKt.listOf(new CompiledField("aggregateElphUserStatuses", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(ElphUserStatus.Companion.getType()))), null, list, CollectionsKt.listOf(new CompiledArgument("userIds", new CompiledVariable("userIds"), false)), listOf));
        $stable = 8;
    }
}
