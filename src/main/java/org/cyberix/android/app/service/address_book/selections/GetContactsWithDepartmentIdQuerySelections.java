/*
 * Builds the Apollo selection tree for a query that looks up contacts by one id through
 * contactsFind and asks for inherited parents. Each payload is read through the
 * contact-with-departments fragment. The static block fills __contactsFind first and then __root,
 * which nests it, and callers read the result through get__root on INSTANCE.
 */
package org.cyberix.android.app.service.address_book.selections;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;

import kotlin.Pair;

import org.cyberix.android.app.service.address_book.fragment.selections.ContactWithDepartmentsSelections;
import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetContactsWithDepartmentIdQuerySelections {
  public static final GetContactsWithDepartmentIdQuerySelections INSTANCE = new GetContactsWithDepartmentIdQuerySelections();

  private static final List<CompiledSelection> __contactsFind;

  public static final List<CompiledSelection> __root;

  public static final int $stable = 8;

  public final List<CompiledSelection> get__root() {
    return __root;
  }

  static {
    // The fragment applies only under the ContactShowPayload type condition, and __typename is
    // read alongside it. The fields themselves come from ContactWithDepartmentsSelections rather
    // than the plain contact selections.
    List<CompiledSelection> selections = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()), new CompiledFragment("ContactShowPayload", CollectionsKt.listOf("ContactShowPayload"), CollectionsKt.emptyList(), ContactWithDepartmentsSelections.INSTANCE.get__root())});
    __contactsFind = selections;
    // The id variable sits inside contacts.params.id, and searchOptions carries only the literal
    // inheritedParents true. No orderBy argument is sent here, unlike the contactsGet query, so no
    // sort is requested. Assigning __contactsFind before this line keeps the nested list non-null.
    __root = CollectionsKt.listOf(new CompiledField("contactsFind", new CompiledNotNullType(ContactShowPayload.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument("contacts", MapsKt.mapOf(new Pair("params", MapsKt.mapOf(new Pair("id", new CompiledVariable("id"))))), false), new CompiledArgument("searchOptions", MapsKt.mapOf(new Pair("inheritedParents", Boolean.TRUE)), false)}), __contactsFind));
  }

  private GetContactsWithDepartmentIdQuerySelections() {}
}
