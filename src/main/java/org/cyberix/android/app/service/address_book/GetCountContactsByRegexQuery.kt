/*
 * Defines a GraphQL query that asks the server for the number of contacts matching up to four
 * regex filters, and reads the reply into a nullable count. The four optional filter strings from
 * the constructor go into the request's variables through serializeVariables, which delegates to
 * the generated variables adapter. The JSON reply passes through the response adapter from
 * adapter() into the Data, ContactsFind and Meta chain. rootField describes the same selection set
 * against the root query type.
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

import org.cyberix.android.app.service.address_book.adapter.GetCountContactsByRegexQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.GetCountContactsByRegexQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.selections.GetCountContactsByRegexQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

/**
 * Each filter defaults to Optional.Absent. The document declares every variable as String! with a
 * default of "", so a filter that is not sent takes that default empty pattern.
 */
data class GetCountContactsByRegexQuery(
    val filter1: Optional<String> = Optional.Absent,
    val filter2: Optional<String> = Optional.Absent,
    val filter3: Optional<String> = Optional.Absent,
    val filter4: Optional<String> = Optional.Absent
) : Query<GetCountContactsByRegexQuery.Data> {
  companion object {
    const val OPERATION_ID: String =
        "482cfb8483adb3444300fff237bcc872284deb235e874ea6f998d36aa680d184"

    /**
     * Builds five param blocks: the first is phones: true, and then one block for each filter. In
     * each filter block, firstName, lastName, middleName and phonesNumber are each matched against
     * that filter as a regex with matchCase: false. searchOptions set paramsBlockMatchLogic AND
     * and matchLogic OR, and requestCount true. Only meta.count is selected, so no contact fields
     * come back.
     */
    val OPERATION_DOCUMENT: String =
        "query GetCountContactsByRegex(${'$'}filter1: String! = \"\" , ${'$'}filter2: String! = \"\" , ${'$'}filter3: String! = \"\" , ${'$'}filter4: String! = \"\" ) { contactsFind(contacts: { params: [{ phones: true } ,{ firstName: { matchType: REGEX regex: { pattern: ${'$'}filter1 matchCase: false }  }  lastName: { matchType: REGEX regex: { pattern: ${'$'}filter1 matchCase: false }  }  middleName: { matchType: REGEX regex: { pattern: ${'$'}filter1 matchCase: false }  }  phonesNumber: { matchType: REGEX regex: { pattern: ${'$'}filter1 matchCase: false }  }  } ,{ firstName: { matchType: REGEX regex: { pattern: ${'$'}filter2 matchCase: false }  }  lastName: { matchType: REGEX regex: { pattern: ${'$'}filter2 matchCase: false }  }  middleName: { matchType: REGEX regex: { pattern: ${'$'}filter2 matchCase: false }  }  phonesNumber: { matchType: REGEX regex: { pattern: ${'$'}filter2 matchCase: false }  }  } ,{ firstName: { matchType: REGEX regex: { pattern: ${'$'}filter3 matchCase: false }  }  lastName: { matchType: REGEX regex: { pattern: ${'$'}filter3 matchCase: false }  }  middleName: { matchType: REGEX regex: { pattern: ${'$'}filter3 matchCase: false }  }  phonesNumber: { matchType: REGEX regex: { pattern: ${'$'}filter3 matchCase: false }  }  } ,{ firstName: { matchType: REGEX regex: { pattern: ${'$'}filter4 matchCase: false }  }  lastName: { matchType: REGEX regex: { pattern: ${'$'}filter4 matchCase: false }  }  middleName: { matchType: REGEX regex: { pattern: ${'$'}filter4 matchCase: false }  }  phonesNumber: { matchType: REGEX regex: { pattern: ${'$'}filter4 matchCase: false }  }  } ] } , searchOptions: { paramsBlockMatchLogic: AND matchLogic: OR requestCount: true } ) { meta { count } } }"

    const val OPERATION_NAME: String = "GetCountContactsByRegex"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The generated adapter writes this instance's filter1 to filter4 into the variables JSON object
   * that the writer is positioned on.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetCountContactsByRegexQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj(false) wraps the Data adapter for a JSON object and does not buffer it before parsing.
   */
  override fun adapter(): Adapter<Data> = GetCountContactsByRegexQuery_ResponseAdapter.Data.INSTANCE.obj(false)

  /**
   * Pairs the root field name "data" with the generated root selections. These must match the
   * document's selection set.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", RootQueryType.type)
      .selections(GetCountContactsByRegexQuerySelections.__root).build()

  /**
   * contactsFind is non-null. A reply without it fails parsing rather than producing a Data.
   */
  data class Data(
      val contactsFind: ContactsFind
  ) : Query.Data

  /**
   * meta is nullable, so callers must check it before reading count.
   */
  data class ContactsFind(
      val meta: Meta?
  )

  /**
   * count is also nullable. Callers need a fallback when either meta or count is null.
   */
  data class Meta(
      val count: Int?
  )
}
