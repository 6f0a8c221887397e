/*
 * Builds the selection tree for looking up a group's members by group id through groupsFind. The
 * payload is read through the members fragment selections, and two inheritance switches are set as
 * literals. The static block assigns __groupsFind first and then __root around it, and callers
 * read the result through get__root on INSTANCE.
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

import org.cyberix.android.app.service.address_book.fragment.selections.MembersSelections;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShowPayload;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetMembersByIdQuerySelections {
  public static final GetMembersByIdQuerySelections INSTANCE = new GetMembersByIdQuerySelections();

  private static final List<CompiledSelection> __groupsFind;

  public static final List<CompiledSelection> __root;

  public static final int $stable = 8;

  public final List<CompiledSelection> get__root() {
    return __root;
  }

  static {
    // The fragment applies under the GroupShowPayload type condition, and its fields come from
    // MembersSelections rather than GroupSelections, so this query and the group-by-id query read
    // different fields from the same payload type.
    List<CompiledSelection> selections = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()), new CompiledFragment("GroupShowPayload", CollectionsKt.listOf("GroupShowPayload"), CollectionsKt.emptyList(), MembersSelections.INSTANCE.get__root())});
    __groupsFind = selections;
    // The id variable goes into groups.params.id. searchOptions sends both inheritedMembers and
    // ignoreInheritedGroups as true on every call, and changing either one means editing these
    // literals, since neither is bound to a variable.
    __root = CollectionsKt.listOf(new CompiledField("groupsFind", new CompiledNotNullType(GroupShowPayload.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument("groups", MapsKt.mapOf(new Pair("params", MapsKt.mapOf(new Pair("id", new CompiledVariable("id"))))), false), new CompiledArgument("searchOptions", MapsKt.mapOf(new Pair("inheritedMembers", Boolean.TRUE), new Pair("ignoreInheritedGroups", Boolean.TRUE)), false)}), __groupsFind));
  }

  private GetMembersByIdQuerySelections() {}
}
