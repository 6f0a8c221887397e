package org.cyberix.android.app.service.address_book.fragment.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CustomScalarType;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.address_book.type.ContactShow;
import org.cyberix.android.app.service.address_book.type.GraphQLID;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.Parent;
import org.cyberix.android.app.service.address_book.type.Phone;

import retrofit2.Utils;

/**
 * Same tree as ContactSelections, plus an "inheritedParents" field with its own id and position
 * selection.
 */
public final class ContactWithDepartmentsSelections {
    public static final int $stable = 8;
    public static final ContactWithDepartmentsSelections INSTANCE = new ContactWithDepartmentsSelections();

    private static final List<Utils> __inheritedParents;

    private static final List<Utils> __phones;

    private static final List<Utils> __result;

    private static final List<Utils> __root;

    static {
        GraphQLString.Companion companion = GraphQLString.Companion;
        CustomScalarType numberType = companion.getType();
        ResultKt.checkNotNullParameter("type", numberType);
        EmptyList emptyList = EmptyList.INSTANCE;
        CompiledField numberField = new CompiledField("number", numberType, emptyList, emptyList, emptyList);
        CustomScalarType phoneTypeType = companion.getType();
        ResultKt.checkNotNullParameter("type", phoneTypeType);
        CompiledField phoneTypeField = new CompiledField("type", phoneTypeType, emptyList, emptyList, emptyList);
        CompiledListType phoneTypenameType = UnsignedKt._notNull(companion.getType());
        __phones = ExceptionsKt.listOf(new CompiledField[]{numberField, phoneTypeField, new CompiledField("__typename", phoneTypenameType, emptyList, emptyList, emptyList)});
        // The parent id here is passed without _notNull, unlike the contact id built from the same
        // companion below.
        GraphQLID.Companion idCompanion = GraphQLID.Companion;
        CustomScalarType parentIdType = idCompanion.getType();
        ResultKt.checkNotNullParameter("type", parentIdType);
        CompiledField parentIdField = new CompiledField("id", parentIdType, emptyList, emptyList, emptyList);
        CustomScalarType positionType = companion.getType();
        ResultKt.checkNotNullParameter("type", positionType);
        // Assigned before inheritedParentsField, which takes it as its sub-selection.
        __inheritedParents = ExceptionsKt.listOf(new CompiledField[]{parentIdField, new CompiledField("position", positionType, emptyList, emptyList, emptyList)});
        CompiledListType idType = UnsignedKt._notNull(idCompanion.getType());
        CompiledField idField = new CompiledField("id", idType, emptyList, emptyList, emptyList);
        CustomScalarType firstNameType = companion.getType();
        ResultKt.checkNotNullParameter("type", firstNameType);
        CompiledField firstNameField = new CompiledField("firstName", firstNameType, emptyList, emptyList, emptyList);
        CustomScalarType lastNameType = companion.getType();
        ResultKt.checkNotNullParameter("type", lastNameType);
        CompiledField lastNameField = new CompiledField("lastName", lastNameType, emptyList, emptyList, emptyList);
        CustomScalarType middleNameType = companion.getType();
        ResultKt.checkNotNullParameter("type", middleNameType);
        CompiledField middleNameField = new CompiledField("middleName", middleNameType, emptyList, emptyList, emptyList);
        CompiledListType phonesType = UnsignedKt._list(Phone.Companion.getType());
        CompiledField phonesField = new CompiledField("phones", phonesType, emptyList, emptyList, __phones);
        // Wrapped in _list twice, while phones uses _list once. Any adapter reading this field
        // must follow the same nesting.
        CompiledListType inheritedParentsType = UnsignedKt._list(UnsignedKt._list(Parent.Companion.getType()));
        CompiledField inheritedParentsField = new CompiledField("inheritedParents", inheritedParentsType, emptyList, emptyList, __inheritedParents);
        CompiledListType resultTypenameType = UnsignedKt._notNull(companion.getType());
        // inheritedParents sits between phones and __typename. __result must be set before __root
        // is built on the next lines.
        __result = ExceptionsKt.listOf(new CompiledField[]{idField, firstNameField, lastNameField, middleNameField, phonesField, inheritedParentsField, new CompiledField("__typename", resultTypenameType, emptyList, emptyList, emptyList)});
        CompiledListType resultType = UnsignedKt._list(ContactShow.Companion.getType());
        __root = ExceptionsKt.listOf(new CompiledField("result", resultType, emptyList, emptyList, __result));
    }

    private ContactWithDepartmentsSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
