/*
 * Builds the selection tree for fetching one group by id through a non-null groupsGet field, with
 * the payload read through the shared group fragment selections. The static block assigns
 * __groupsGet before __root, which embeds it, and callers read the tree through get__root on
 * INSTANCE.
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

import org.cyberix.android.app.service.address_book.fragment.selections.GroupSelections;
import org.cyberix.android.app.service.address_book.type.GraphQLString;
import org.cyberix.android.app.service.address_book.type.GroupShowPayload;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetGroupByIdQuerySelections {
  public static final GetGroupByIdQuerySelections INSTANCE = new GetGroupByIdQuerySelections();

  private static final List<CompiledSelection> __groupsGet;

  public static final List<CompiledSelection> __root;

  public static final int $stable = 8;

  public final List<CompiledSelection> get__root() {
    return __root;
  }

  static {
    // __typename is read beside a fragment limited to GroupShowPayload, whose fields come from
    // GroupSelections.
    List<CompiledSelection> selections = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()), new CompiledFragment("GroupShowPayload", CollectionsKt.listOf("GroupShowPayload"), CollectionsKt.emptyList(), GroupSelections.INSTANCE.get__root())});
    __groupsGet = selections;
    // objects is a one-element list holding the map {id: $id}, so each call asks for exactly one
    // group. The contacts-by-ids query, by contrast, passes its ids variable whole as the list.
    __root = CollectionsKt.listOf(new CompiledField("groupsGet", new CompiledNotNullType(GroupShowPayload.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.listOf(new CompiledArgument("objects", CollectionsKt.listOf(MapsKt.mapOf(new Pair("id", new CompiledVariable("id")))), false)), __groupsGet));
  }

  private GetGroupByIdQuerySelections() {}
}
