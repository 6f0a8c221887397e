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

import org.cyberix.android.app.service.address_book.fragment.selections.GroupSelections;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShowPayload;

import retrofit2.Utils;

/**
 * Selection tree for fetching a single group by id. It is built once when the class loads.
 */
public final class GetGroupByIdQuerySelections {
  public static final GetGroupByIdQuerySelections INSTANCE = new GetGroupByIdQuerySelections();

  private static final List<Utils> __groupsGet;

  private static final List<Utils> __root;

  public static final int $stable = 8;

  public final List<Utils> get__root() {
    return __root;
  }

  static {
    // Group fields come from GroupSelections and apply only when __typename is GroupShowPayload.
    List<Utils> selections = ExceptionsKt.listOf(new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE), new CompiledFragment("GroupShowPayload", ExceptionsKt.listOf("GroupShowPayload"), EmptyList.INSTANCE, GroupSelections.INSTANCE.get__root())});
    __groupsGet = selections;
    // objects is a one-element list holding {id: variable}, so each call asks for exactly one
    // group. groupsGet itself is declared non-null.
    __root = ExceptionsKt.listOf(new CompiledField("groupsGet", UnsignedKt._notNull(GroupShowPayload.Companion.getType()), EmptyList.INSTANCE, ExceptionsKt.listOf(new zzae("objects", ExceptionsKt.listOf(RegexKt.mapOf(new Pair("id", new CompiledVariable()))), false, false)), __groupsGet));
  }

  private GetGroupByIdQuerySelections() {}
}
