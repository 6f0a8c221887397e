/*
 * Builds the compiled selection tree for a members query once, at class load. The root field
 * "groupsGet" takes the "ids" variable as its "objects" argument, plus a fixed "showOptions"
 * argument that orders by commonName ascending. Its sub-selection is "__typename" plus a fragment
 * on GroupShowPayload that reuses the root selections of MembersSelections. The static block must
 * build __groupsGet before __root, because __root embeds that list as its children. Callers read
 * the finished tree through INSTANCE.get__root().
 */
package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledType;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.cyberix.android.app.service.address_book.fragment.selections.MembersSelections;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShowPayload;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetMembersQuerySelections {

    public static final GetMembersQuerySelections INSTANCE = new GetMembersQuerySelections();
    public static final int $stable;

    /**
     * Child selections of the "groupsGet" field. It is assigned before __root in the static block,
     * since __root takes this list as its selection set.
     */
    private static final List<CompiledSelection> __groupsGet;

    public static final List<CompiledSelection> __root;

    private GetMembersQuerySelections() {
    }

    static {
        CompiledType typenameType = new CompiledNotNullType(GraphQLString.Companion.getType());
        List empty = CollectionsKt.emptyList();
        CompiledField field = new CompiledField("__typename", typenameType, null, empty, empty, empty);
        List possibleTypes = CollectionsKt.listOf("GroupShowPayload");
        // Reusing the member fragment's own root selections keeps the two trees in step, so the
        // fields under GroupShowPayload are exactly those MembersSelections declares.
        List<CompiledSelection> memberSelections = MembersSelections.INSTANCE.get__root();
        Intrinsics.checkNotNullParameter(memberSelections, "selections");
        // The fragment applies only when the returned object's type is in possibleTypes, which
        // here holds just GroupShowPayload.
        __groupsGet = CollectionsKt.listOf(new CompiledSelection[]{field, new CompiledFragment("GroupShowPayload", possibleTypes, empty, memberSelections)});
        CompiledType groupsGetType = new CompiledNotNullType(GroupShowPayload.Companion.getType());
        // A constant argument value rather than a variable, so every execution of this query asks
        // for ascending order on commonName.
        Map orderBy = MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "commonName"));
        // "objects" holds a reference to the "ids" variable, which is resolved against the query's
        // variables when it runs. "showOptions" is the literal map {orderBy: {direction: ASC,
        // field: commonName}}.
        __root = CollectionsKt.listOf(new CompiledField("groupsGet", groupsGetType, null, empty, CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument("objects", new CompiledVariable("ids"), false), new CompiledArgument("showOptions", MapsKt.mapOf(new Pair("orderBy", orderBy)), false)}), __groupsGet));
        $stable = 8;
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
