/*
 * Builds the selection tree for a count-only contact search. contactsFind is called with five
 * parameter blocks and fixed search options, and the only value selected back is meta.count, so no
 * contact fields are requested. The tree is assembled bottom up: __meta, then __contactsFind
 * wrapping it, then __root wrapping that, and each list must exist before the next one nests it.
 * Callers read the root through get__root on INSTANCE.
 */
package org.cyberix.android.app.service.address_book.selections;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLInt;
import org.cyberix.android.app.service.address_book.type.Meta;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetCountContactsByRegexQuerySelections {
  public static final GetCountContactsByRegexQuerySelections INSTANCE = new GetCountContactsByRegexQuerySelections();

  /**
   * Holds only the count field, typed as a nullable Int because it is not wrapped in
   * CompiledNotNullType, so callers must handle a missing count.
   */
  private static final List<CompiledSelection> __meta;

  /**
   * The meta field is nullable too; only the outer contactsFind is declared non-null.
   */
  private static final List<CompiledSelection> __contactsFind;

  public static final List<CompiledSelection> __root;

  public static final int $stable = 8;

  public final List<CompiledSelection> get__root() {
    return __root;
  }

  static {
    List<CompiledSelection> selections = CollectionsKt.listOf(new CompiledField("count", GraphQLInt.Companion.getType(), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()));
    __meta = selections;
    // Reuses the __meta list assigned just above; running this before that assignment would nest
    // null.
    selections = CollectionsKt.listOf(new CompiledField("meta", Meta.Companion.getType(), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), __meta));
    __contactsFind = selections;
    // The params list has five maps. The first requires phones true. Each of the other four binds
    // one variable, filter1 through filter4, as a REGEX pattern with matchCase false on firstName,
    // lastName, middleName and phonesNumber. That gives sixteen regex conditions over four
    // variables, and the operation must declare all four names because each one is referenced.
    // searchOptions sends the string literals AND for paramsBlockMatchLogic and OR for matchLogic,
    // together with requestCount true. To change which name or phone fields are matched, edit all
    // four filter maps alike, since each repeats the same field set.
    __root = CollectionsKt.listOf(new CompiledField("contactsFind", new CompiledNotNullType(ContactShowPayload.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument("contacts", MapsKt.mapOf(new Pair("params", CollectionsKt.listOf(new Map[]{MapsKt.mapOf(new Pair("phones", Boolean.TRUE)), MapsKt.mapOf(new Pair("firstName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter1")), new Pair("matchCase", Boolean.FALSE))))), new Pair("lastName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter1")), new Pair("matchCase", Boolean.FALSE))))), new Pair("middleName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter1")), new Pair("matchCase", Boolean.FALSE))))), new Pair("phonesNumber", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter1")), new Pair("matchCase", Boolean.FALSE)))))), MapsKt.mapOf(new Pair("firstName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter2")), new Pair("matchCase", Boolean.FALSE))))), new Pair("lastName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter2")), new Pair("matchCase", Boolean.FALSE))))), new Pair("middleName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter2")), new Pair("matchCase", Boolean.FALSE))))), new Pair("phonesNumber", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter2")), new Pair("matchCase", Boolean.FALSE)))))), MapsKt.mapOf(new Pair("firstName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter3")), new Pair("matchCase", Boolean.FALSE))))), new Pair("lastName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter3")), new Pair("matchCase", Boolean.FALSE))))), new Pair("middleName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter3")), new Pair("matchCase", Boolean.FALSE))))), new Pair("phonesNumber", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter3")), new Pair("matchCase", Boolean.FALSE)))))), MapsKt.mapOf(new Pair("firstName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter4")), new Pair("matchCase", Boolean.FALSE))))), new Pair("lastName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter4")), new Pair("matchCase", Boolean.FALSE))))), new Pair("middleName", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter4")), new Pair("matchCase", Boolean.FALSE))))), new Pair("phonesNumber", MapsKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt.mapOf(new Pair("pattern", new CompiledVariable("filter4")), new Pair("matchCase", Boolean.FALSE))))))}))), false), new CompiledArgument("searchOptions", MapsKt.mapOf(new Pair("paramsBlockMatchLogic", "AND"), new Pair("matchLogic", "OR"), new Pair("requestCount", Boolean.TRUE)), false)}), __contactsFind));
  }

  private GetCountContactsByRegexQuerySelections() {}
}
