package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledVariable;
import com.google.android.gms.iid.zzae;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.text.RegexKt;

import org.cyberix.android.app.service.address_book.fragment.selections.ContactWithDepartmentsSelections;
import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLString;

import retrofit2.Utils;

/**
 * Selection tree for finding contacts by department id. It is built once when the class loads.
 */
public final class GetContactsWithDepartmentIdQuerySelections {
  public static final GetContactsWithDepartmentIdQuerySelections INSTANCE = new GetContactsWithDepartmentIdQuerySelections();

  private static final List<Utils> __contactsFind;

  private static final List<Utils> __root;

  public static final int $stable = 8;

  public final List<Utils> get__root() {
    return __root;
  }

  static {
    // Fragment fields come from ContactWithDepartmentsSelections, so that class initialises first.
    // __typename decides whether those fields apply.
    List<Utils> selections = ExceptionsKt.listOf(new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE), new CompiledFragment("ContactShowPayload", ExceptionsKt.listOf("ContactShowPayload"), EmptyList.INSTANCE, ContactWithDepartmentsSelections.INSTANCE.get__root())});
    __contactsFind = selections;
    // The id variable sits under contacts.params. searchOptions.inheritedParents is always sent as
    // true, and no variable can change it.
    __root = ExceptionsKt.listOf(new CompiledField("contactsFind", UnsignedKt._notNull(ContactShowPayload.Companion.getType()), EmptyList.INSTANCE, ExceptionsKt.listOf(new zzae[]{new zzae("contacts", RegexKt.mapOf(new Pair("params", RegexKt.mapOf(new Pair("id", new CompiledVariable())))), false, false), new zzae("searchOptions", RegexKt.mapOf(new Pair("inheritedParents", Boolean.TRUE)), false, false)}), __contactsFind));
  }

  private GetContactsWithDepartmentIdQuerySelections() {}
}
