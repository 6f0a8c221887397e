/*
 * Builds, once when the class loads, Apollo Kotlin's compiled selection tree for looking up
 * contacts by phone number. The tree is a non-null contactsFind field with a single contacts
 * argument. Its sub-selection is __typename plus the ContactShowPayload fragment from
 * ContactSelections. __contactsFind is assigned before __root embeds it, and the singleton's
 * get__root returns that shared list.
 */
package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledType;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;

import kotlin.Pair;

import org.cyberix.android.app.service.address_book.fragment.selections.ContactSelections;
import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetContactByPhoneNumberQuerySelections {

    public static final GetContactByPhoneNumberQuerySelections INSTANCE = new GetContactByPhoneNumberQuerySelections();

    private static final List<CompiledSelection> __contactsFind;

    public static final List<CompiledSelection> __root;

    public static final int $stable;

    private GetContactByPhoneNumberQuerySelections() {
    }

    static {
        CompiledType type = new CompiledNotNullType(GraphQLString.Companion.getType());
        List emptyList = CollectionsKt.emptyList();
        // __typename first, then the fragment whose only possible type is ContactShowPayload, the
        // declared type of contactsFind.
        __contactsFind = CollectionsKt.listOf(new CompiledSelection[]{
            new CompiledField("__typename", type, null, emptyList, emptyList, emptyList),
            new CompiledFragment("ContactShowPayload", CollectionsKt.listOf("ContactShowPayload"), emptyList, ContactSelections.INSTANCE.get__root())
        });
        // params holds only phonesNumber, with matchType COMPARE and the number variable as the
        // compare value. Unlike the other contact queries, no phones flag, searchOptions or
        // showOptions argument is sent, so there is no paging or orderBy here.
        __root = CollectionsKt.listOf(new CompiledField("contactsFind", new CompiledNotNullType(ContactShowPayload.Companion.getType()), null, emptyList, CollectionsKt.listOf(
                    new CompiledArgument("contacts", MapsKt.mapOf(new Pair("params", MapsKt.mapOf(new Pair("phonesNumber", MapsKt.mapOf(new Pair("matchType", "COMPARE"), new Pair("compare", new CompiledVariable("number"))))))), false)
                ), __contactsFind));
        $stable = 8;
    }

    /**
     * Returns the same list object on every call; no copy is made.
     */
    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
