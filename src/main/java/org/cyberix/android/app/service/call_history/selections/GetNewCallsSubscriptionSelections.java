/*
 * Builds, once at class load, the selection tree for a subscription whose single root field
 * callAdded returns a non-null FinishedCall object. The call fragment's selections are nested
 * under a FinishedCall type condition, and callers read the result through the INSTANCE
 * singleton's get__root, which returns the same list on every call.
 */
package org.cyberix.android.app.service.call_history.selections;

import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;

import java.util.List;


import org.cyberix.android.app.service.call_history.fragment.selections.CallSelections;
import org.cyberix.android.app.service.call_history.type.FinishedCall;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetNewCallsSubscriptionSelections {
    public static final GetNewCallsSubscriptionSelections INSTANCE = new GetNewCallsSubscriptionSelections();

    private static final List<CompiledSelection> __callAdded;
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    private GetNewCallsSubscriptionSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }

    static {
        CompiledField build = new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        List listOf = CollectionsKt.listOf("FinishedCall");
        List<CompiledSelection> list = CallSelections.INSTANCE.get__root();
        // Reading CallSelections.INSTANCE runs that class's static setup first, so its root list
        // exists before it is wrapped here. This check throws at once if the list were null.
        Intrinsics.checkNotNullParameter(list, "selections");
        CompiledFragment build2 = new CompiledFragment("FinishedCall", listOf, CollectionsKt.emptyList(), list);
        // The three selections stay in this order: __typename, then the fragment's fields, then
        // id. Because id sits beside the fragment rather than inside it, it is selected whatever
        // CallSelections contains.
        __callAdded = CollectionsKt.listOf(new CompiledSelection[]{build, build2, new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList())});
        // The null and the two empty lists give callAdded no alias, condition or arguments.
        // __callAdded must already be assigned, and the textual order of this block ensures that.
        __root = CollectionsKt.listOf(new CompiledField("callAdded", new CompiledNotNullType(FinishedCall.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), __callAdded));
        $stable = 8;
    }
}
