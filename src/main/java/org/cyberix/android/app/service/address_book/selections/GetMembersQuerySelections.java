package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.google.android.gms.iid.zzae;

import java.util.List;
import java.util.Map;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt___MapsJvmKt;
import kotlin.text.RegexKt;

import org.cyberix.android.app.service.address_book.fragment.selections.MembersSelections;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShowPayload;

import retrofit2.Utils;

/**
 * Compiled selection tree for the groupsGet members query. It is built once in the static
 * initializer and shared through INSTANCE.
 */
public final class GetMembersQuerySelections {

    public static final GetMembersQuerySelections INSTANCE = new GetMembersQuerySelections();
    public static final int $stable;

    private static final List<Utils> __groupsGet;

    private static final List<Utils> __root;

    private GetMembersQuerySelections() {
    }

    static {
        CompiledListType typenameType = UnsignedKt._notNull(GraphQLString.Companion.getType());
        EmptyList empty = EmptyList.INSTANCE;
        CompiledField field = new CompiledField("__typename", typenameType, empty, empty, empty);
        List possibleTypes = ExceptionsKt.listOf("GroupShowPayload");
        List<Utils> memberSelections = MembersSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", memberSelections);
        // The members fragment applies only when the returned object's typename is
        // GroupShowPayload, so __typename is selected next to it.
        __groupsGet = ExceptionsKt.listOf(new Utils[]{field, new CompiledFragment("GroupShowPayload", possibleTypes, empty, memberSelections)});
        CompiledListType groupsGetType = UnsignedKt._notNull(GroupShowPayload.Companion.getType());
        // The sort order is fixed here: members always come back ascending by commonName.
        Map orderBy = MapsKt___MapsJvmKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "commonName"));
        // Only "objects" is bound to a query variable; "showOptions" is a literal argument, so
        // callers cannot change the ordering.
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("groupsGet", groupsGetType, empty, ExceptionsKt.listOf(new zzae[]{new zzae("objects", new CompiledVariable(), false, false), new zzae("showOptions", RegexKt.mapOf(new Pair("orderBy", orderBy)), false, false)}), __groupsGet);
        $stable = 8;
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
