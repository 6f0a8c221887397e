/*
 * Describes a membership query as Apollo CompiledField objects built when the class loads. The
 * root "result" is a nullable list of GroupShow, and each entry selects a members list, a required
 * id and a required __typename. Each Member in that list selects an optional id, kind and
 * position. The nesting and order match MembersImpl_ResponseAdapter, where Result reads members,
 * id and __typename, and Member reads id, kind and position.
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
import org.cyberix.android.app.service.address_book.type.Member;

import com.apollographql.apollo3.api.CompiledSelection;

public final class MembersSelections {
    public static final int $stable = 8;
    public static final MembersSelections INSTANCE = new MembersSelections();

    private static final List<CompiledSelection> __members;

    private static final List<CompiledSelection> __result;

    public static final List<CompiledSelection> __root;

    static {
        // The GraphQLID companion serves both the member id, which is nullable, and the group id,
        // which is non-null. companion2 covers the string fields.
        GraphQLID.Companion companion = GraphQLID.Companion;
        CustomScalarType memberIdType = companion.getType();
        Intrinsics.checkNotNullParameter(memberIdType, "type");
        List emptyList = CollectionsKt.emptyList();
        CompiledField memberIdField = new CompiledField("id", memberIdType, null, emptyList, emptyList, emptyList);
        GraphQLString.Companion companion2 = GraphQLString.Companion;
        CustomScalarType kindType = companion2.getType();
        Intrinsics.checkNotNullParameter(kindType, "type");
        CompiledField kindField = new CompiledField("kind", kindType, null, emptyList, emptyList, emptyList);
        CustomScalarType positionType = companion2.getType();
        Intrinsics.checkNotNullParameter(positionType, "type");
        // __members must be assigned here, before membersField takes it as its child selection
        // list.
        __members = CollectionsKt.listOf(new CompiledField[]{memberIdField, kindField, new CompiledField("position", positionType, null, emptyList, emptyList, emptyList)});
        // Neither members nor its elements are marked non-null, which is why the response adapter
        // wraps both the list and each entry in NullableAdapter.
        CompiledListType membersType = new CompiledListType(Member.Companion.getType());
        CompiledField membersField = new CompiledField("members", membersType, null, emptyList, emptyList, __members);
        CompiledType idType = new CompiledNotNullType(companion.getType());
        CompiledField idField = new CompiledField("id", idType, null, emptyList, emptyList, emptyList);
        CompiledType typenameType = new CompiledNotNullType(companion2.getType());
        // Field order members, id, __typename matches the indices 0, 1 and 2 that
        // MembersImpl_ResponseAdapter.Result switches on.
        __result = CollectionsKt.listOf(new CompiledField[]{membersField, idField, new CompiledField("__typename", typenameType, null, emptyList, emptyList, emptyList)});
        CompiledListType resultType = new CompiledListType(GroupShow.Companion.getType());
        __root = CollectionsKt.listOf(new CompiledField("result", resultType, null, emptyList, emptyList, __result));
    }

    private MembersSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
