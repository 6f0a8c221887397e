/*
 * Describes the root of the call list query. A single calls field returns a required list of
 * FinishedCall items. Each item is read through __typename, a FinishedCall fragment holding the
 * shared call fields, and id. Filter, paging and order are passed as arguments. The item selection
 * is built first and stored in __calls, then nested under the root field stored in __root.
 */
package org.cyberix.android.app.service.call_history.selections;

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

import kotlin.Pair;

import org.cyberix.android.app.service.call_history.fragment.selections.CallSelections;
import org.cyberix.android.app.service.call_history.type.FinishedCall;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetCallsQuerySelections {
    public static final GetCallsQuerySelections INSTANCE = new GetCallsQuerySelections();
    /**
     * Per-item children of calls, shared in shape with the single-call selection.
     */
    private static final List<CompiledSelection> __calls;
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    static {
        List listOf;
        List<CompiledSelection> listOf2;
        CompiledType typenameType = new CompiledNotNullType(GraphQLString.Companion.getType());
        List list = CollectionsKt.emptyList();
        CompiledField compiledField = new CompiledField("__typename", typenameType, null, list, list, list);
        // Only FinishedCall is a possible type, so the fragment applies only to items whose
        // __typename is FinishedCall.
        listOf = CollectionsKt.listOf("FinishedCall");
        List<CompiledSelection> callSelections = CallSelections.INSTANCE.get__root();
        // Throws NullPointerException if CallSelections has produced no list.
        Intrinsics.checkNotNullParameter(callSelections, "selections");
        CompiledFragment compiledFragment = new CompiledFragment("FinishedCall", listOf, list, callSelections);
        CompiledField compiledField2 = new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, list, list, list);
        listOf2 = CollectionsKt.listOf(new CompiledSelection[]{compiledField, compiledFragment, compiledField2});
        __calls = listOf2;
        // Named as a list type, it is a required list of required FinishedCall items, so neither
        // the list nor any entry may be null.
        CompiledType compiledListType = new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(FinishedCall.Companion.getType())));
        CompiledArgument[] arguments = new CompiledArgument[4];
        // filter is an object argument with five entries, and each one binds to an operation
        // variable. The releaseReason key reads the variable releaseReasons, so the variable name
        // is plural while the filter key is singular.
        arguments[0] = new CompiledArgument("filter", MapsKt.mapOf(new Pair[]{new Pair("number", new CompiledVariable("number")), new Pair("direction", new CompiledVariable("direction")), new Pair("releaseReason", new CompiledVariable("releaseReasons")), new Pair("isAnswered", new CompiledVariable("isAnswered")), new Pair("isBreak", new CompiledVariable("isBreak"))}), false);
        // limit and offset both come from variables of the same names, which lets callers page
        // through results.
        arguments[1] = new CompiledArgument("limit", new CompiledVariable("limit"), false);
        arguments[2] = new CompiledArgument("offset", new CompiledVariable("offset"), false);
        // orderDirection is the fixed literal DESC, not a variable, so callers cannot change the
        // order.
        arguments[3] = new CompiledArgument("orderDirection", "DESC", false);
        // The root holds exactly one field, calls, with the four arguments in array order and
        // __calls as its children.
        __root = CollectionsKt.listOf(new CompiledField("calls", compiledListType, null, list, CollectionsKt.listOf(arguments), listOf2));
        $stable = 8;
    }

    private GetCallsQuerySelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
