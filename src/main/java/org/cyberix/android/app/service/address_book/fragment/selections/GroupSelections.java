package org.cyberix.android.app.service.address_book.fragment.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CustomScalarType;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.address_book.type.GraphQLID;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShow;

import retrofit2.Utils;

/**
 * Selection tree for the Group fragment. Its result fields match the names read by
 * GroupImpl_ResponseAdapter.Result.
 */
public final class GroupSelections {
    public static final int $stable = 8;
    public static final GroupSelections INSTANCE = new GroupSelections();

    private static final List<Utils> __result;

    private static final List<Utils> __root;

    static {
        CompiledListType idType = UnsignedKt._notNull(GraphQLID.Companion.getType());
        EmptyList emptyList = EmptyList.INSTANCE;
        CompiledField idField = new CompiledField("id", idType, emptyList, emptyList, emptyList);
        GraphQLString.Companion companion = GraphQLString.Companion;
        CustomScalarType commonNameType = companion.getType();
        ResultKt.checkNotNullParameter("type", commonNameType);
        CompiledField commonNameField = new CompiledField("commonName", commonNameType, emptyList, emptyList, emptyList);
        // id and __typename go through _notNull, matching the adapter that reads them with
        // StringAdapter and null-checks them. commonName is left bare and is read as nullable.
        CompiledListType typenameType = UnsignedKt._notNull(companion.getType());
        __result = ExceptionsKt.listOf(new CompiledField[]{idField, commonNameField, new CompiledField("__typename", typenameType, emptyList, emptyList, emptyList)});
        CompiledListType resultType = UnsignedKt._list(GroupShow.Companion.getType());
        // Built after __result, which it uses as the sub-selection of "result".
        __root = ExceptionsKt.listOf(new CompiledField("result", resultType, emptyList, emptyList, __result));
    }

    private GroupSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
