/*
 * Describes a GraphQL query that fetches status records for a list of user ids. An Apollo client
 * takes the document text, id and name from the companion constants. It writes userIds through the
 * variables adapter and reads the reply with the response adapter into Data. Data is a list whose
 * entries each carry a typename and an ElphStatus fragment.
 */
package org.cyberix.android.app.service.status

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.cyberix.android.app.service.status.adapter.AggregateElphUserStatusQuery_ResponseAdapter
import org.cyberix.android.app.service.status.adapter.AggregateElphUserStatusQuery_VariablesAdapter
import org.cyberix.android.app.service.status.fragment.ElphStatus
import org.cyberix.android.app.service.status.selections.AggregateElphUserStatusQuerySelections

/**
 * Запрос получения статусов пользователей
 *
 * @property userIds идентификаторы пользователей
 */
data class AggregateElphUserStatusQuery(
    val userIds: List<String>
) : Query<AggregateElphUserStatusQuery.Data> {

    companion object {
        /**
         * Returned by id(); it has to stay paired with OPERATION_DOCUMENT, because a client may
         * send this id instead of the full text.
         */
        const val OPERATION_ID: String =
            "4f73e3046fe3974bc4ccf07e93f216f08d78807d6a0a32366fc56edc0794b67b"
        const val OPERATION_NAME: String = "AggregateElphUserStatus"
        /**
         * ElphStatus spreads AdditionalElphStatus, so both fragment definitions must travel with
         * the query for it to validate. The ${'$'} template yields a literal dollar sign. The
         * [String!]! type accepts an empty list but not a null id.
         */
        val OPERATION_DOCUMENT: String = "query AggregateElphUserStatus(${'$'}userIds: [String!]!) { aggregateElphUserStatuses(userIds: ${'$'}userIds) { __typename ...ElphStatus } }  fragment AdditionalElphStatus on ElphUserAdditionalStatus { emoji text exp }  fragment ElphStatus on ElphUserStatus { status additionalStatus { __typename ...AdditionalElphStatus } lastActivity userId }"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String =
        OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // userIds is the only variable written, matching $userIds in the document.
        AggregateElphUserStatusQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = AggregateElphUserStatusQuery_ResponseAdapter.Data.INSTANCE.obj()

    override fun rootField(): CompiledField {
        val type = org.cyberix.android.app.service.status.type.Query.type
        // The root field is named data and typed by the schema's Query type; its selection tree
        // has to mirror the fields in OPERATION_DOCUMENT.
        return CompiledField.Builder("data", type).selections(AggregateElphUserStatusQuerySelections.__root).build()
    }

    /**
     * Результат запроса статусов пользователей
     *
     * @property aggregateElphUserStatuses статусы пользователей
     */
    data class Data(
        val aggregateElphUserStatuses: List<AggregateElphUserStatus>
    ) : Query.Data

    /**
     * Расширение запроса статусов пользователей
     *
     * @property __typename элемент графика запроса
     * @property elphStatus информация об статусе пользователей
     */
    data class AggregateElphUserStatus(
        val __typename: String,
        val elphStatus: ElphStatus
        // `fragment ElphStatus on ElphUserStatus { ... }`
    )
}
