package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledVariable;
import com.google.android.gms.iid.zzae;

import java.util.List;
import java.util.Map;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt___MapsJvmKt;
import kotlin.text.RegexKt;

import org.cyberix.android.app.service.address_book.fragment.selections.ContactSelections;
import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLString;

import retrofit2.Utils;

/**
 * Selection tree for the contacts-by-ids query. It is built once when the class loads and shared
 * through INSTANCE, the only object of this class.
 */
public final class GetContactsByIdsQuerySelections {
  public static final GetContactsByIdsQuerySelections INSTANCE = new GetContactsByIdsQuerySelections();

  private static final List<Utils> __contactsGet;

  private static final List<Utils> __root;

  public static final int $stable = 8;

  /**
   * Every call returns the same list, so all callers share one tree.
   */
  public final List<Utils> get__root() {
    return __root;
  }

  static {
    // __typename is selected next to the fragment. The ContactShowPayload fields apply only when
    // the response type is in the fragment's possible-types list.
    List<Utils> selections = ExceptionsKt.listOf(new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE), new CompiledFragment("ContactShowPayload", ExceptionsKt.listOf("ContactShowPayload"), EmptyList.INSTANCE, ContactSelections.INSTANCE.get__root())});
    __contactsGet = selections;
    // __contactsGet must be assigned before this line because the root field embeds it as its
    // sub-selections. The sort is fixed in list order: lastName, then firstName, then middleName,
    // all ASC. Reordering the maps changes the order sent.
    __root = ExceptionsKt.listOf(new CompiledField("contactsGet", UnsignedKt._notNull(ContactShowPayload.Companion.getType()), EmptyList.INSTANCE, ExceptionsKt.listOf(new zzae[]{new zzae("objects", new CompiledVariable(), false, false), new zzae("showOptions", RegexKt.mapOf(new Pair("orderBy", ExceptionsKt.listOf(new Map[]{MapsKt___MapsJvmKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "lastName")), MapsKt___MapsJvmKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "firstName")), MapsKt___MapsJvmKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "middleName"))}))), false, false)}), __contactsGet));
  }

  private GetContactsByIdsQuerySelections() {}
}
