/*
 * Builds, once when the class loads, Apollo Kotlin's compiled selection tree for listing contacts
 * without any text filter. The tree is a non-null contactsFind field whose contacts.params is a
 * single map requiring phones true. Requests are paged by the limit and offset variables and
 * sorted ascending by lastName, firstName and middleName. The private sub-selection, __typename
 * plus the ContactShowPayload fragment, is built first and then nested in the public __root, which
 * the singleton's get__root returns.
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
import java.util.Map;

import kotlin.Pair;

import org.cyberix.android.app.service.address_book.fragment.selections.ContactSelections;
import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class FindContactsQuerySelections {

    public static final FindContactsQuerySelections INSTANCE = new FindContactsQuerySelections();

    private static final List<CompiledSelection> __contactsFind;

    public static final List<CompiledSelection> __root;

    public static final int $stable;

    private FindContactsQuerySelections() {
    }

    static {
        CompiledType type = new CompiledNotNullType(GraphQLString.Companion.getType());
        List emptyList = CollectionsKt.emptyList();
        // __typename comes first, then the fragment restricted to ContactShowPayload, which is the
        // declared type of contactsFind, so ContactSelections' fields are read.
        __contactsFind = CollectionsKt.listOf(new CompiledSelection[]{
            new CompiledField("__typename", type, null, emptyList, emptyList, emptyList),
            new CompiledFragment("ContactShowPayload", CollectionsKt.listOf("ContactShowPayload"), emptyList, ContactSelections.INSTANCE.get__root())
        });
        // Unlike the regex search, params here is one map rather than a list, and no searchOptions
        // argument is sent. Only limit and offset vary between executions; for example, limit 50
        // with offset 0 and then offset 50 requests two successive windows of fifty.
        __root = CollectionsKt.listOf(new CompiledField("contactsFind", new CompiledNotNullType(ContactShowPayload.Companion.getType()), null, emptyList, CollectionsKt.listOf(new CompiledArgument[]{
                    new CompiledArgument("contacts", MapsKt.mapOf(new Pair("params", MapsKt.mapOf(new Pair("phones", Boolean.TRUE)))), false),
                    new CompiledArgument("showOptions", MapsKt.mapOf(new Pair[]{
                        new Pair("confines", MapsKt.mapOf(
                            new Pair("limit", new CompiledVariable("limit")),
                            new Pair("offset", new CompiledVariable("offset"))
                        )),
                        new Pair("orderBy", CollectionsKt.listOf(new Map[]{
                            MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "lastName")),
                            MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "firstName")),
                            MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "middleName"))
                        }))
                    }), false)
                }), __contactsFind));
        $stable = 8;
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
