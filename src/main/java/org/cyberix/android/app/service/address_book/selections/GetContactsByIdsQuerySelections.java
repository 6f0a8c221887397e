/*
 * Builds, once in the static block, the Apollo selection tree for a query that fetches contacts by
 * a list of ids through a single non-null contactsGet field. The results come back in a fixed
 * three-key name order, and each payload is read through the shared contact fragment selections.
 * The inner list is built first and then embedded in the root, and callers read the finished tree
 * through get__root on INSTANCE.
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
import java.util.Map;

import kotlin.Pair;

import org.cyberix.android.app.service.address_book.fragment.selections.ContactSelections;
import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetContactsByIdsQuerySelections {
  public static final GetContactsByIdsQuerySelections INSTANCE = new GetContactsByIdsQuerySelections();

  private static final List<CompiledSelection> __contactsGet;

  public static final List<CompiledSelection> __root;

  public static final int $stable = 8;

  /**
   * Hands back the same list object on every call; nothing here rebuilds it after class
   * initialisation.
   */
  public final List<CompiledSelection> get__root() {
    return __root;
  }

  static {
    // __typename is selected beside a fragment whose type condition and only possible type are
    // both ContactShowPayload, so the object's type name is read together with the contact fields
    // taken from ContactSelections.
    List<CompiledSelection> selections = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()), new CompiledFragment("ContactShowPayload", CollectionsKt.listOf("ContactShowPayload"), CollectionsKt.emptyList(), ContactSelections.INSTANCE.get__root())});
    __contactsGet = selections;
    // objects takes the whole ids variable as given. orderBy is applied key by key: lastName
    // ascending, then firstName, then middleName, so two contacts with the same last name come out
    // ordered by first name. __contactsGet must be assigned above, or this root would embed null.
    __root = CollectionsKt.listOf(new CompiledField("contactsGet", new CompiledNotNullType(ContactShowPayload.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument("objects", new CompiledVariable("ids"), false), new CompiledArgument("showOptions", MapsKt.mapOf(new Pair("orderBy", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "lastName")), MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "firstName")), MapsKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "middleName"))}))), false)}), __contactsGet));
  }

  private GetContactsByIdsQuerySelections() {}
}
