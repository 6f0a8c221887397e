/*
 * Converts the GetContactByPhoneNumberQuery response between JSON and its data classes. Data reads
 * the single contactsFind field and hands that object to ContactsFind. ContactsFind reads
 * __typename, then rewinds so that ContactImpl_ResponseAdapter can parse the contact from the same
 * object. Writing uses the same order, so the contact's fields sit flat beside __typename instead
 * of nested under it.
 */
package org.cyberix.android.app.service.address_book.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.cyberix.android.app.service.address_book.GetContactByPhoneNumberQuery
import org.cyberix.android.app.service.address_book.fragment.ContactImpl_ResponseAdapter

/** Response adapters of GetContactByPhoneNumberQuery: the root field, and the fragment spread on it. */
object GetContactByPhoneNumberQuery_ResponseAdapter {
  object Data : Adapter<GetContactByPhoneNumberQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetContactByPhoneNumberQuery.Data {
      var contactsFind: GetContactByPhoneNumberQuery.ContactsFind? = null
      // The loop ends at the first name other than contactsFind, or at the end of the object. If
      // the key repeats, the later value wins.
      while (reader.selectName(listOf("contactsFind")) == 0) {
        // obj(true) buffers the whole nested object, which is what lets ContactsFind rewind over
        // it.
        contactsFind = ContactsFind.obj(true).fromJson(reader, customScalarAdapters)
      }
      // A response without contactsFind throws a NullPointerException here.
      return GetContactByPhoneNumberQuery.Data(contactsFind!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetContactByPhoneNumberQuery.Data) {
      writer.name("contactsFind")
      ContactsFind.obj(true).toJson(writer, customScalarAdapters, value.contactsFind)
    }
  }

  object ContactsFind : Adapter<GetContactByPhoneNumberQuery.ContactsFind> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetContactByPhoneNumberQuery.ContactsFind {
      val values = arrayOfNulls<String>(RESPONSE_NAMES.size)
      while (true) {
        val index = reader.selectName(RESPONSE_NAMES)
        // A negative index means the next name is not __typename or the object has ended.
        if (index < 0) break
        values[index] = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // the fragment is read again from the start of the same object
      reader.rewind()
      val contact = ContactImpl_ResponseAdapter.Contact.INSTANCE.fromJson(reader, customScalarAdapters)
      // values[0] holds __typename, and a missing one throws here.
      return GetContactByPhoneNumberQuery.ContactsFind(values[0]!!, contact)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetContactByPhoneNumberQuery.ContactsFind) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before the fragment, so its fields go into the object already opened
      // for __typename.
      ContactImpl_ResponseAdapter.Contact.INSTANCE.toJson(writer, customScalarAdapters, value.contact)
    }
  }
}
