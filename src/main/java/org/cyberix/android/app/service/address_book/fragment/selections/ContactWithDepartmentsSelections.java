/*
 * Builds a tree of Apollo CompiledField objects when the class loads, describing a contact query
 * that adds an inheritedParents field to the plain contact fields. The root is a "result" list of
 * ContactShow. Each contact selects id, first, last and middle names, a phones list,
 * inheritedParents and __typename. inheritedParents is a list of lists of Parent, and each parent
 * carries only an optional id and position. Child lists such as __phones and __inheritedParents
 * are assigned before the fields that take them as their last constructor argument. __root, also
 * returned by get__root, is built last.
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
import org.cyberix.android.app.service.address_book.type.Parent;
import org.cyberix.android.app.service.address_book.type.Phone;

import com.apollographql.apollo3.api.CompiledSelection;

public final class ContactWithDepartmentsSelections {
    public static final int $stable = 8;
    public static final ContactWithDepartmentsSelections INSTANCE = new ContactWithDepartmentsSelections();

    /**
     * Selection applied to every Parent found inside the nested inheritedParents lists.
     */
    private static final List<CompiledSelection> __inheritedParents;

    private static final List<CompiledSelection> __phones;

    private static final List<CompiledSelection> __result;

    public static final List<CompiledSelection> __root;

    static {
        // All string-typed fields share this companion. idCompanion, created further down, serves
        // both the parent id and the contact id.
        GraphQLString.Companion companion = GraphQLString.Companion;
        CustomScalarType numberType = companion.getType();
        Intrinsics.checkNotNullParameter(numberType, "type");
        List emptyList = CollectionsKt.emptyList();
        // The arguments are name, type, no alias, and empty conditions, arguments and child
        // selections, because number is a scalar leaf.
        CompiledField numberField = new CompiledField("number", numberType, null, emptyList, emptyList, emptyList);
        CustomScalarType phoneTypeType = companion.getType();
        Intrinsics.checkNotNullParameter(phoneTypeType, "type");
        CompiledField phoneTypeField = new CompiledField("type", phoneTypeType, null, emptyList, emptyList, emptyList);
        CompiledType phoneTypenameType = new CompiledNotNullType(companion.getType());
        __phones = CollectionsKt.listOf(new CompiledField[]{numberField, phoneTypeField, new CompiledField("__typename", phoneTypenameType, null, emptyList, emptyList, emptyList)});
        GraphQLID.Companion idCompanion = GraphQLID.Companion;
        // The parent id keeps the bare scalar type and so is optional. The contact id further down
        // uses the same GraphQLID scalar but is wrapped in CompiledNotNullType.
        CustomScalarType parentIdType = idCompanion.getType();
        Intrinsics.checkNotNullParameter(parentIdType, "type");
        CompiledField parentIdField = new CompiledField("id", parentIdType, null, emptyList, emptyList, emptyList);
        CustomScalarType positionType = companion.getType();
        Intrinsics.checkNotNullParameter(positionType, "type");
        __inheritedParents = CollectionsKt.listOf(new CompiledField[]{parentIdField, new CompiledField("position", positionType, null, emptyList, emptyList, emptyList)});
        CompiledType idType = new CompiledNotNullType(idCompanion.getType());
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
        CompiledListType phonesType = new CompiledListType(Phone.Companion.getType());
        CompiledField phonesField = new CompiledField("phones", phonesType, null, emptyList, emptyList, __phones);
        // Uses two CompiledListType layers, so the value is a list whose elements are themselves
        // lists of Parent, for example [[p1, p2], [p3]]. __inheritedParents applies to each
        // innermost Parent, and neither list layer is marked non-null.
        CompiledListType inheritedParentsType = new CompiledListType(new CompiledListType(Parent.Companion.getType()));
        CompiledField inheritedParentsField = new CompiledField("inheritedParents", inheritedParentsType, null, emptyList, emptyList, __inheritedParents);
        CompiledType resultTypenameType = new CompiledNotNullType(companion.getType());
        // Selection order for each contact is id, the three names, phones, inheritedParents, then
        // __typename.
        __result = CollectionsKt.listOf(new CompiledField[]{idField, firstNameField, lastNameField, middleNameField, phonesField, inheritedParentsField, new CompiledField("__typename", resultTypenameType, null, emptyList, emptyList, emptyList)});
        CompiledListType resultType = new CompiledListType(ContactShow.Companion.getType());
        // Root field with no alias, conditions or arguments. Its children are the __result list
        // built just above.
        __root = CollectionsKt.listOf(new CompiledField("result", resultType, null, emptyList, emptyList, __result));
    }

    private ContactWithDepartmentsSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
