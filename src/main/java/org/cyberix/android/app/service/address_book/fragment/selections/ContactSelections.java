/*
 * Builds a tree of Apollo CompiledField objects once, when the class loads, describing the fields
 * requested for a contact. The root is a "result" list of ContactShow. Each contact selects id,
 * first, last and middle names, a phones list and __typename, and each phone selects number, type
 * and __typename. Child lists are assigned before their parent field because each parent takes its
 * children as its last constructor argument. __root is the public entry point and is also returned
 * by get__root.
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


import org.cyberix.android.app.service.address_book.type.ContactShow;
import org.cyberix.android.app.service.address_book.type.GraphQLID;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.Phone;

import com.apollographql.apollo3.api.CompiledSelection;

public final class ContactSelections {
    public static final int $stable = 8;
    public static final ContactSelections INSTANCE = new ContactSelections();

    /**
     * Child selection of every phone. It is assigned before phonesField so that field can refer to
     * it.
     */
    private static final List<CompiledSelection> __phones;

    private static final List<CompiledSelection> __result;

    public static final List<CompiledSelection> __root;

    static {
        // This companion is reused for every string-typed field. Only the contact id uses the
        // GraphQLID scalar instead.
        GraphQLString.Companion companion = GraphQLString.Companion;
        CustomScalarType numberType = companion.getType();
        // Fails fast if the companion returns null. Optional fields keep the bare scalar type, and
        // required ones are wrapped in CompiledNotNullType.
        Intrinsics.checkNotNullParameter(numberType, "type");
        List emptyList = CollectionsKt.emptyList();
        // The arguments are the field name, its type, no alias, then empty lists of conditions,
        // arguments and child selections. A scalar leaf has no children.
        CompiledField numberField = new CompiledField("number", numberType, null, emptyList, emptyList, emptyList);
        CustomScalarType phoneTypeType = companion.getType();
        Intrinsics.checkNotNullParameter(phoneTypeType, "type");
        CompiledField phoneTypeField = new CompiledField("type", phoneTypeType, null, emptyList, emptyList, emptyList);
        CompiledType phoneTypenameType = new CompiledNotNullType(companion.getType());
        __phones = CollectionsKt.listOf(new CompiledField[]{numberField, phoneTypeField, new CompiledField("__typename", phoneTypenameType, null, emptyList, emptyList, emptyList)});
        // id and __typename are the only contact fields marked non-null. The names and phones may
        // come back null.
        CompiledType idType = new CompiledNotNullType(GraphQLID.Companion.getType());
        CompiledField idField = new CompiledField("id", idType, null, emptyList, emptyList, emptyList);
        CustomScalarType firstNameType = companion.getType();
        Intrinsics.checkNotNullParameter(firstNameType, "type");
        CompiledField firstNameField = new CompiledField("firstName", firstNameType, null, emptyList, emptyList, emptyList);
        CustomScalarType lastNameType = companion.getType();
        Intrinsics.checkNotNullParameter(lastNameType, "type");
        CompiledField lastNameField = new CompiledField("lastName", lastNameType, null, emptyList, emptyList, emptyList);
        CustomScalarType middleNameType = companion.getType();
        Intrinsics.checkNotNullParameter(middleNameType, "type");
        CompiledField middleNameField = new CompiledField("middleName", middleNameType, null, emptyList, emptyList, emptyList);
        // phones is a nullable list of Phone, and each element uses the __phones selection built
        // above.
        CompiledListType phonesType = new CompiledListType(Phone.Companion.getType());
        CompiledField phonesField = new CompiledField("phones", phonesType, null, emptyList, emptyList, __phones);
        CompiledType resultTypenameType = new CompiledNotNullType(companion.getType());
        __result = CollectionsKt.listOf(new CompiledField[]{idField, firstNameField, lastNameField, middleNameField, phonesField, new CompiledField("__typename", resultTypenameType, null, emptyList, emptyList, emptyList)});
        CompiledListType resultType = new CompiledListType(ContactShow.Companion.getType());
        // The root "result" field is a nullable list of ContactShow entries, each using __result.
        // It has no alias, conditions or arguments.
        __root = CollectionsKt.listOf(new CompiledField("result", resultType, null, emptyList, emptyList, __result));
    }

    private ContactSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
