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
import org.cyberix.android.app.service.address_book.type.Member;

import retrofit2.Utils;

/**
 * Selection tree for the Members fragment: result, then members, then each member's id, kind and
 * position.
 */
public final class MembersSelections {
    public static final int $stable = 8;
    public static final MembersSelections INSTANCE = new MembersSelections();

    private static final List<Utils> __members;

    private static final List<Utils> __result;

    private static final List<Utils> __root;

    static {
        // The same GraphQLID companion gives a bare type for the member id and a _notNull one for
        // the group id below. This matches the nullable and non-null string reads in
        // MembersImpl_ResponseAdapter.
        GraphQLID.Companion companion = GraphQLID.Companion;
        CustomScalarType memberIdType = companion.getType();
        ResultKt.checkNotNullParameter("type", memberIdType);
        EmptyList emptyList = EmptyList.INSTANCE;
        CompiledField memberIdField = new CompiledField("id", memberIdType, emptyList, emptyList, emptyList);
        GraphQLString.Companion companion2 = GraphQLString.Companion;
        CustomScalarType kindType = companion2.getType();
        ResultKt.checkNotNullParameter("type", kindType);
        CompiledField kindField = new CompiledField("kind", kindType, emptyList, emptyList, emptyList);
        CustomScalarType positionType = companion2.getType();
        ResultKt.checkNotNullParameter("type", positionType);
        // Must be set before membersField takes it as its sub-selection.
        __members = ExceptionsKt.listOf(new CompiledField[]{memberIdField, kindField, new CompiledField("position", positionType, emptyList, emptyList, emptyList)});
        CompiledListType membersType = UnsignedKt._list(Member.Companion.getType());
        CompiledField membersField = new CompiledField("members", membersType, emptyList, emptyList, __members);
        CompiledListType idType = UnsignedKt._notNull(companion.getType());
        CompiledField idField = new CompiledField("id", idType, emptyList, emptyList, emptyList);
        CompiledListType typenameType = UnsignedKt._notNull(companion2.getType());
        // The order members, id, __typename mirrors RESPONSE_NAMES in
        // MembersImpl_ResponseAdapter.Result.
        __result = ExceptionsKt.listOf(new CompiledField[]{membersField, idField, new CompiledField("__typename", typenameType, emptyList, emptyList, emptyList)});
        CompiledListType resultType = UnsignedKt._list(GroupShow.Companion.getType());
        __root = ExceptionsKt.listOf(new CompiledField("result", resultType, emptyList, emptyList, __result));
    }

    private MembersSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
