package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.google.android.gms.iid.zzae;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt___MapsJvmKt;
import kotlin.text.RegexKt;

import org.cyberix.android.app.service.address_book.fragment.selections.GroupSelections;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShowPayload;

import retrofit2.Utils;

/**
 * Selection tree for groupsFind with no CompiledVariable at all. Every call sends the same literal
 * arguments.
 */
public final class FindRootGroupsQuerySelections {

    public static final FindRootGroupsQuerySelections INSTANCE = new FindRootGroupsQuerySelections();

    private static final List<Utils> __groupsFind;

    private static final List<Utils> __root;

    public static final int $stable;

    private FindRootGroupsQuerySelections() {
    }

    static {
        CompiledListType type = UnsignedKt._notNull(GraphQLString.Companion.getType());
        EmptyList emptyList = EmptyList.INSTANCE;
        // Must be assigned before __root, which embeds it. Reading GroupSelections.INSTANCE here
        // initialises GroupSelections along with this class.
        __groupsFind = ExceptionsKt.listOf(new Utils[]{
            new CompiledField("__typename", type, emptyList, emptyList, emptyList),
            new CompiledFragment("GroupShowPayload", ExceptionsKt.listOf("GroupShowPayload"), emptyList, GroupSelections.INSTANCE.get__root())
        });
        // The only filter is position "level_1", and results are ordered by commonName ASC. No
        // confines entry is sent, so there is no limit or offset.
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("groupsFind", UnsignedKt._notNull(GroupShowPayload.Companion.getType()), emptyList,
                ExceptionsKt.listOf(new zzae[]{
                    new zzae("groups", RegexKt.mapOf(new Pair("params", RegexKt.mapOf(new Pair("position", "level_1")))), false, false),
                    new zzae("showOptions", RegexKt.mapOf(new Pair("orderBy",
                        MapsKt___MapsJvmKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "commonName"))
                    )), false, false)
                }),
                __groupsFind
        );
        $stable = 8;
    }

    /**
     * Returns the same list built at class initialisation on every call.
     */
    public final List<Utils> get__root() {
        return __root;
    }
}
