/*
 * Defines a GraphQL query that pages through address-book contacts whose names or phone numbers
 * match up to four case-insensitive regex filters. A client calls serializeVariables to write the
 * filters, limit and offset, sends the document or its id, then reads the reply through adapter()
 * into Data, whose ContactsFind carries the Contact fragment. rootField gives the same reply shape
 * as a field tree. A filter or limit that is not sent takes the default declared in the document:
 * an empty pattern or 25.
 */
package org.cyberix.android.app.service.address_book

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.address_book.adapter.FindContactsByRegexQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.FindContactsByRegexQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.fragment.Contact
import org.cyberix.android.app.service.address_book.selections.FindContactsByRegexQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

/**
 * Only offset is required, matching the document's $offset, which has no default; e.g.
 * FindContactsByRegexQuery(filter1 = Optional.Present("ann"), offset = 25) asks for the second
 * page of 25 with patterns "ann", "", "", "".
 */
data class FindContactsByRegexQuery(
    val filter1: Optional<String> = Optional.Absent,
    val filter2: Optional<String> = Optional.Absent,
    val filter3: Optional<String> = Optional.Absent,
    val filter4: Optional<String> = Optional.Absent,
    val limit: Optional<Int?> = Optional.Absent,
    val offset: Int
) : Query<FindContactsByRegexQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    FindContactsByRegexQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so the top-level reply is read as one JSON object.
   */
  override fun adapter(): Adapter<Data> = FindContactsByRegexQuery_ResponseAdapter.Data.INSTANCE.obj()

  /**
   * The root field is named "data" and typed as the query root, with selections that mirror the
   * document's contactsFind and Contact fields.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryType.type
  )
  .selections(selections = FindContactsByRegexQuerySelections.__root)
  .build()

  data class Data(
    val contactsFind: ContactsFind
  ) : Query.Data

  /**
   * __typename and the Contact fragment come from the same contactsFind object, since the document
   * selects __typename next to ...Contact.
   */
  data class ContactsFind(
    val __typename: String,
    val contact: Contact
  )

  companion object {
    const val OPERATION_ID: String =
      "7c37433dd719c826808ad1081a1c30d3b6f366ced2ade0a39a470b4f0107ce9e"

    const val OPERATION_NAME: String = "FindContactsByRegex"

    /**
     * Written as a getter, so the string is rebuilt on each read; ${'$'} puts a literal dollar
     * sign into the text. The params list holds one block requiring phones: true and one block per
     * filter that matches that filter against first, last and middle name and phone number; the
     * search options name AND for blocks and OR for matches inside a block. Rows come sorted
     * ascending by last, first, then middle name.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query FindContactsByRegex(${'$'}filter1: String! = \"\" , ${'$'}filter2: String! = \"\" , ${'$'}filter3: String! = \"\" , ${'$'}filter4: String! = \"\" , ${'$'}limit: Int! = 25 , ${'$'}offset: Int!) { contactsFind(contacts: { params: [{ phones: true } ," +
            "{ firstName: { matchType: REGEX regex: { pattern: ${'$'}filter1 matchCase: false }  }  lastName: { matchType: REGEX regex: { pattern: ${'$'}filter1 matchCase: false }  }  middleName: { matchType: REGEX regex: { pattern: ${'$'}filter1 matchCase: false }  }  phonesNumber: { matchType: REGEX regex: { pattern: ${'$'}filter1 matchCase: false }  }  } ," +
            "{ firstName: { matchType: REGEX regex: { pattern: ${'$'}filter2 matchCase: false }  }  lastName: { matchType: REGEX regex: { pattern: ${'$'}filter2 matchCase: false }  }  middleName: { matchType: REGEX regex: { pattern: ${'$'}filter2 matchCase: false }  }  phonesNumber: { matchType: REGEX regex: { pattern: ${'$'}filter2 matchCase: false }  }  } ," +
            "{ firstName: { matchType: REGEX regex: { pattern: ${'$'}filter3 matchCase: false }  }  lastName: { matchType: REGEX regex: { pattern: ${'$'}filter3 matchCase: false }  }  middleName: { matchType: REGEX regex: { pattern: ${'$'}filter3 matchCase: false }  }  phonesNumber: { matchType: REGEX regex: { pattern: ${'$'}filter3 matchCase: false }  }  } ," +
            "{ firstName: { matchType: REGEX regex: { pattern: ${'$'}filter4 matchCase: false }  }  lastName: { matchType: REGEX regex: { pattern: ${'$'}filter4 matchCase: false }  }  middleName: { matchType: REGEX regex: { pattern: ${'$'}filter4 matchCase: false }  }  phonesNumber: { matchType: REGEX regex: { pattern: ${'$'}filter4 matchCase: false }  }  } ] } , searchOptions: { paramsBlockMatchLogic: AND matchLogic: OR requestCount: false } , showOptions: { confines: { limit: ${'$'}limit offset: ${'$'}offset }  orderBy: [{ direction: ASC field: \"lastName\" } ,{ direction: ASC field: \"firstName\" } ,{ direction: ASC field: \"middleName\" } ] } ) { __typename ...Contact } }  fragment Contact on ContactShowPayload { result { id firstName lastName middleName phones { number type __typename } __typename } }"
  }
}
