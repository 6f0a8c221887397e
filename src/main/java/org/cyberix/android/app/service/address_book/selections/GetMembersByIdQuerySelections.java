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
import kotlin.collections.MapsKt___MapsJvmKt;
import kotlin.text.RegexKt;

import org.cyberix.android.app.service.address_book.fragment.selections.MembersSelections;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShowPayload;

import retrofit2.Utils;

/**
 * Selection tree for a group's members, looked up through groupsFind by group id.
 */
public final class GetMembersByIdQuerySelections {
  public static final GetMembersByIdQuerySelections INSTANCE = new GetMembersByIdQuerySelections();

  private static final List<Utils> __groupsFind;

  private static final List<Utils> __root;

  public static final int $stable = 8;

  public final List<Utils> get__root() {
    return __root;
  }

  static {
    // MembersSelections supplies the member fields, which apply only when __typename is
    // GroupShowPayload.
    List<Utils> selections = ExceptionsKt.listOf(new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE), new CompiledFragment("GroupShowPayload", ExceptionsKt.listOf("GroupShowPayload"), EmptyList.INSTANCE, MembersSelections.INSTANCE.get__root())});
    __groupsFind = selections;
    // inheritedMembers and ignoreInheritedGroups are both fixed to true. The only input is the id
    // under groups.params.
    __root = ExceptionsKt.listOf(new CompiledField("groupsFind", UnsignedKt._notNull(GroupShowPayload.Companion.getType()), EmptyList.INSTANCE, ExceptionsKt.listOf(new zzae[]{new zzae("groups", RegexKt.mapOf(new Pair("params", RegexKt.mapOf(new Pair("id", new CompiledVariable())))), false, false), new zzae("searchOptions", MapsKt___MapsJvmKt.mapOf(new Pair("inheritedMembers", Boolean.TRUE), new Pair("ignoreInheritedGroups", Boolean.TRUE)), false, false)}), __groupsFind));
  }

  private GetMembersByIdQuerySelections() {}
}
