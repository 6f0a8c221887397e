/*
 * Describes a group query as Apollo CompiledField objects built when the class loads. The root
 * "result" field is a nullable list of GroupShow, and each entry selects a required id, an
 * optional commonName and a required __typename. GroupImpl_ResponseAdapter.Result reads the same
 * three names in the same order, with the same nullability.
 */
package org.cyberix.android.app.service.address_book.fragment.selections;

import com.apollographql.apollo3.api.CompiledType;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CustomScalarType;

import java.util.List;


import org.cyberix.android.app.service.address_book.type.GraphQLID;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShow;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GroupSelections {
    public static final int $stable = 8;
    public static final GroupSelections INSTANCE = new GroupSelections();

    private static final List<CompiledSelection> __result;

    public static final List<CompiledSelection> __root;

    static {
        // Only id and __typename are wrapped in CompiledNotNullType. commonName keeps the bare
        // scalar type, so null is allowed there, matching the nullable string adapter used for it.
        CompiledType idType = new CompiledNotNullType(GraphQLID.Companion.getType());
        List emptyList = CollectionsKt.emptyList();
        CompiledField idField = new CompiledField("id", idType, null, emptyList, emptyList, emptyList);
        GraphQLString.Companion companion = GraphQLString.Companion;
        CustomScalarType commonNameType = companion.getType();
        Intrinsics.checkNotNullParameter(commonNameType, "type");
        CompiledField commonNameField = new CompiledField("commonName", commonNameType, null, emptyList, emptyList, emptyList);
        CompiledType typenameType = new CompiledNotNullType(companion.getType());
        // Field order id, commonName, __typename matches the indices that
        // GroupImpl_ResponseAdapter.Result switches on.
        __result = CollectionsKt.listOf(new CompiledField[]{idField, commonNameField, new CompiledField("__typename", typenameType, null, emptyList, emptyList, emptyList)});
        CompiledListType resultType = new CompiledListType(GroupShow.Companion.getType());
        // result takes no arguments, alias or conditions, and its children are __result.
        __root = CollectionsKt.listOf(new CompiledField("result", resultType, null, emptyList, emptyList, __result));
    }

    private GroupSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
