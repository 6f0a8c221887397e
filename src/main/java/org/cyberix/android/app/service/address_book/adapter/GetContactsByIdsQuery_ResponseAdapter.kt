/*
 * Converts the GetContactsByIdsQuery response between JSON and its data classes. Data expects the
 * single contactsGet field and passes that object to ContactsGet. ContactsGet picks up __typename,
 * then rewinds so that ContactImpl_ResponseAdapter reads the contact from the same object. On
 * writing, the contact's fields are emitted in the same object right after __typename.
 */
package org.cyberix.android.app.service.address_book.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.cyberix.android.app.service.address_book.GetContactsByIdsQuery
import org.cyberix.android.app.service.address_book.fragment.ContactImpl_ResponseAdapter

/** Response adapters of GetContactsByIdsQuery: the root field, and the fragment spread on it. */
object GetContactsByIdsQuery_ResponseAdapter {
  object Data : Adapter<GetContactsByIdsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetContactsByIdsQuery.Data {
      var contactsGet: GetContactsByIdsQuery.ContactsGet? = null
      // Reading stops at the first name other than contactsGet or at the object's end. A
      // duplicated key keeps its last value.
      while (reader.selectName(listOf("contactsGet")) == 0) {
        // Buffering with obj(true) is required for the rewind in ContactsGet to work.
        contactsGet = ContactsGet.obj(true).fromJson(reader, customScalarAdapters)
      }
      // Throws a NullPointerException when contactsGet was never read.
      return GetContactsByIdsQuery.Data(contactsGet!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetContactsByIdsQuery.Data) {
      writer.name("contactsGet")
      ContactsGet.obj(true).toJson(writer, customScalarAdapters, value.contactsGet)
    }
  }

  object ContactsGet : Adapter<GetContactsByIdsQuery.ContactsGet> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetContactsByIdsQuery.ContactsGet {
      val values = arrayOfNulls<String>(RESPONSE_NAMES.size)
      while (true) {
        val index = reader.selectName(RESPONSE_NAMES)
        // The loop ends on a name outside RESPONSE_NAMES or at the end of the object.
        if (index < 0) break
        values[index] = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // the fragment is read again from the start of the same object
      reader.rewind()
      val contact = ContactImpl_ResponseAdapter.Contact.INSTANCE.fromJson(reader, customScalarAdapters)
      // A response lacking __typename fails here.
      return GetContactsByIdsQuery.ContactsGet(values[0]!!, contact)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetContactsByIdsQuery.ContactsGet) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its own fields without a name of its own, merging them into the
      // current object.
      ContactImpl_ResponseAdapter.Contact.INSTANCE.toJson(writer, customScalarAdapters, value.contact)
    }
  }
}
