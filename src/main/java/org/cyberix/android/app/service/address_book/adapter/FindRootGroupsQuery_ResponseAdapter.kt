/*
 * Parses and writes FindRootGroupsQuery's response. Data reads the top-level groupsFind through
 * GroupsFind wrapped in obj(true), which buffers that object. GroupsFind takes __typename,
 * rewinds, and hands the same object to the GroupImpl fragment adapter to fill group. On writing,
 * the __typename and the fragment's fields share one object.
 */
package org.cyberix.android.app.service.address_book.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.cyberix.android.app.service.address_book.FindRootGroupsQuery
import org.cyberix.android.app.service.address_book.fragment.GroupImpl_ResponseAdapter

/** Response adapters of FindRootGroupsQuery: the root field, and the fragment spread on it. */
object FindRootGroupsQuery_ResponseAdapter {
  object Data : Adapter<FindRootGroupsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FindRootGroupsQuery.Data {
      var groupsFind: FindRootGroupsQuery.GroupsFind? = null
      // A repeated "groupsFind" key is read again and replaces the earlier value. A missing key
      // makes groupsFind!! throw a NullPointerException.
      while (reader.selectName(listOf("groupsFind")) == 0) {
        groupsFind = GroupsFind.obj(true).fromJson(reader, customScalarAdapters)
      }
      return FindRootGroupsQuery.Data(groupsFind!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FindRootGroupsQuery.Data) {
      writer.name("groupsFind")
      GroupsFind.obj(true).toJson(writer, customScalarAdapters, value.groupsFind)
    }
  }

  object GroupsFind : Adapter<FindRootGroupsQuery.GroupsFind> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FindRootGroupsQuery.GroupsFind {
      val values = arrayOfNulls<String>(RESPONSE_NAMES.size)
      while (true) {
        val index = reader.selectName(RESPONSE_NAMES)
        if (index < 0) break
        values[index] = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // the fragment is read again from the start of the same object
      reader.rewind()
      val group = GroupImpl_ResponseAdapter.Group.INSTANCE.fromJson(reader, customScalarAdapters)
      // values[0] holds __typename and stays null when the object lacks it, in which case the !!
      // throws.
      return FindRootGroupsQuery.GroupsFind(values[0]!!, group)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FindRootGroupsQuery.GroupsFind) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter adds its fields to the object already begun, after __typename.
      GroupImpl_ResponseAdapter.Group.INSTANCE.toJson(writer, customScalarAdapters, value.group)
    }
  }
}
