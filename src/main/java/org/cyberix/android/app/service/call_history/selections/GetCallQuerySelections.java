/*
 * Describes the root of the single-call query: one call field, looked up by the id variable. That
 * field selects __typename, a FinishedCall fragment carrying the shared call field list, and id.
 * The static block builds the inner list first and stores it in __call, then wraps it in the root
 * field stored in __root. Reading CallSelections.INSTANCE here makes that class initialize first.
 */
package org.cyberix.android.app.service.call_history.selections;

import com.apollographql.apollo3.api.CompiledType;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;


import org.cyberix.android.app.service.call_history.fragment.selections.CallSelections;
import org.cyberix.android.app.service.call_history.type.FinishedCall;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetCallQuerySelections {
    public static final GetCallQuerySelections INSTANCE = new GetCallQuerySelections();
    /**
     * Children of the call field, in this order: __typename, the FinishedCall fragment, then id.
     */
    private static final List<CompiledSelection> __call;
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    static {
        List listOf;
        List<CompiledSelection> listOf2;
        // Despite its name this is the required string type used for __typename.
        CompiledType compiledListType = new CompiledNotNullType(GraphQLString.Companion.getType());
        List list = CollectionsKt.emptyList();
        CompiledField compiledField = new CompiledField("__typename", compiledListType, null, list, list, list);
        // The possible-types list holds only FinishedCall, so the fragment's fields are read only
        // when the returned __typename is FinishedCall.
        listOf = CollectionsKt.listOf("FinishedCall");
        List<CompiledSelection> callSelections = CallSelections.INSTANCE.get__root();
        // Throws NullPointerException if the shared call selection list is null.
        Intrinsics.checkNotNullParameter(callSelections, "selections");
        CompiledFragment compiledFragment = new CompiledFragment("FinishedCall", listOf, list, callSelections);
        // id is selected at this level too, in addition to the id inside the fragment.
        CompiledField compiledField2 = new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, list, list, list);
        listOf2 = CollectionsKt.listOf(new CompiledSelection[]{compiledField, compiledFragment, compiledField2});
        __call = listOf2;
        // The call field uses the FinishedCall object type without a not-null wrapper, so a
        // response may hold null for call.
        ObjectType type = FinishedCall.Companion.getType();
        Intrinsics.checkNotNullParameter(type, "type");
        // The id argument takes its value from the operation variable named id. The false flag is
        // CompiledArgument's isKey.
        List arguments = CollectionsKt.listOf(new CompiledArgument("id", new CompiledVariable("id"), false));
        __root = CollectionsKt.listOf(new CompiledField("call", type, null, list, arguments, listOf2));
        $stable = 8;
    }

    private GetCallQuerySelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
