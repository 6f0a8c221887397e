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
import org.cyberix.android.app.service.address_book.type.Phone;

import retrofit2.Utils;

/**
 * Field selection tree for the Contact fragment. The root "result" list selects contact fields,
 * and phones carry their own sub-selection.
 */
public final class ContactSelections {
    public static final int $stable = 8;
    public static final ContactSelections INSTANCE = new ContactSelections();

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
        // __typename is the only phone field passed through _notNull. number and type get their
        // bare type.
        CompiledListType phoneTypenameType = UnsignedKt._notNull(companion.getType());
        // __phones must be assigned before phonesField below, which takes it as its sub-selection.
        // The order of these static steps matters.
        __phones = ExceptionsKt.listOf(new CompiledField[]{numberField, phoneTypeField, new CompiledField("__typename", phoneTypenameType, emptyList, emptyList, emptyList)});
        CompiledListType idType = UnsignedKt._notNull(GraphQLID.Companion.getType());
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
        // phones is passed through _list once. The last argument is the nested selection applied
        // to each phone.
        CompiledField phonesField = new CompiledField("phones", phonesType, emptyList, emptyList, __phones);
        CompiledListType resultTypenameType = UnsignedKt._notNull(companion.getType());
        __result = ExceptionsKt.listOf(new CompiledField[]{idField, firstNameField, lastNameField, middleNameField, phonesField, new CompiledField("__typename", resultTypenameType, emptyList, emptyList, emptyList)});
        CompiledListType resultType = UnsignedKt._list(ContactShow.Companion.getType());
        // The root is built last because it needs __result to be set already.
        __root = ExceptionsKt.listOf(new CompiledField("result", resultType, emptyList, emptyList, __result));
    }

    private ContactSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
