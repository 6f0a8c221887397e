package org.cyberix.android.app.service.address_book.data.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import com.apollographql.apollo3.network.http.LoggingInterceptor
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.GraphQLWsProtocol

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform

import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.certificate.utils.getCertificatePathForAddressBook
import org.cyberix.android.app.certificate.utils.getCertificatePathForStatusService
import org.cyberix.android.app.chats.util.setCorrectedHttpsUrl
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.address_book.FindContactsByRegexQuery
import org.cyberix.android.app.service.address_book.FindContactsQuery
import org.cyberix.android.app.service.address_book.FindRootGroupsQuery
import org.cyberix.android.app.service.address_book.GetContactByPhoneNumberQuery
import org.cyberix.android.app.service.address_book.GetContactsByIdsQuery
import org.cyberix.android.app.service.address_book.GetContactsWithDepartmentIdQuery
import org.cyberix.android.app.service.address_book.GetCountContactsByRegexQuery
import org.cyberix.android.app.service.address_book.GetCountContactsQuery
import org.cyberix.android.app.service.address_book.GetGroupByIdQuery
import org.cyberix.android.app.service.address_book.GetMembersByIdQuery
import org.cyberix.android.app.service.address_book.type.ContactGet
import org.cyberix.android.app.service.common.authrozation.TokenProvider
import org.cyberix.android.app.service.common.websocket.maxAttemptsReopenAlgorithm
import org.cyberix.android.app.service.common.websocket.webSocketReopenWhen

/**
 * Class for getting address book data from the GraphQL service
 */
class AddressBookApi(
    urlWithoutProtocol: String,
    tokenProvider: TokenProvider,
) {

    /**
     * Apollo Client for working with GraphQL
     */
    private val apolloClient = ApolloClient.Builder()
        .httpServerUrl("https://$urlWithoutProtocol")
        .okHttpClient(
            getSelfSignedOkHttpClient(
                formattedUrl = urlWithoutProtocol.setCorrectedHttpsUrl(),
                certificatePath = getCertificatePathForAddressBook().ifEmpty { getCertificatePathForStatusService() }
            )
        )
        .webSocketServerUrl("wss://$urlWithoutProtocol")
        // for correct work need provided token from TokenProvider
        .wsProtocol(
            GraphQLWsProtocol.Factory(
                connectionPayload = { mapOf("token" to tokenProvider.provide()) },
                pingPayload = PING_PAYLOAD,
                pongPayload = PONG_PAYLOAD
            )
        )
        .webSocketReopenWhen(
            tokenProvider = tokenProvider,
            reopenAlgorithm = maxAttemptsReopenAlgorithm("AddressBook")
        )
        .addInterceptor(AuthorizationInterceptor(tokenProvider))
        .addHttpInterceptor(LoggingInterceptor { if (!it.startsWith("Authorization:", ignoreCase = true)) Logger.i("AddressBook", it) })
        .build()

    /**
     *  Adds the authorization header to requests and repeats a request once after refreshing the token
     *  when the server answers with an unauthorized error
     */
    class AuthorizationInterceptor(private val tokenProvider: TokenProvider) : ApolloInterceptor {

        /**
         * Function for pass credentials in all requests
         */
        override fun <D : Operation.Data> intercept(
            request: ApolloRequest<D>,
            chain: ApolloInterceptorChain,
        ): Flow<ApolloResponse<D>> = flow {
            // The body of a cold flow runs at collection time, so the token is read when the
            // request is actually sent, not when the interceptor is built. If the flow is
            // collected again, the current token is read again.
            emitAll(
                chain.proceed(
                    request.newBuilder()
                        .addHttpHeader("Authorization", "Bearer ${tokenProvider.provide()}")
                        .build()
                ).transform {
                    // A null error list counts as no error. The message must match
                    // UNAUTHORIZED_MESSAGE exactly, including case. Any other error text is not
                    // treated as an authorization failure.
                    if (it.errors?.any { error -> error.message == UNAUTHORIZED_MESSAGE } == true) {
                        // The token is refreshed before the retry reads it, so the repeated
                        // request carries the new token. Reversing these two steps would resend
                        // the rejected token.
                        tokenProvider.refresh()
                        // The retry is built from the original request, not the one already sent,
                        // so it carries a single Authorization header. Its responses are passed
                        // through without checking for UNAUTHORIZED_MESSAGE again, so each
                        // rejected response causes at most one refresh and one retry. With a
                        // subscription, every rejected item in the stream starts its own refresh
                        // and retry.
                        emitAll(
                            chain.proceed(
                                request.newBuilder()
                                    .addHttpHeader("Authorization", "Bearer ${tokenProvider.provide()}")
                                    .build()
                            )
                        )
                    } else {
                        // Responses without the unauthorized message are passed on unchanged,
                        // including ones that carry other GraphQL errors.
                        emit(it)
                    }
                }
            )
        }
    }

    /**
     * Function do GraphQL-query FindContactsQuery for getting contacts data.
     * Need for download all contacts
     *
     * @param first the number of contacts in the query
     * @param offset the index of the first contact
     */
    suspend fun getAllContacts(
        first: Optional<Int?> = Optional.Absent,
        offset: Int,
    ) = apolloClient.query(FindContactsQuery(first, offset)).execute()

    /**
     * Function do GraphQL-query GetContactsWithDepartmentIdQuery for getting contact with its department ids
     *
     * @param id contact id
     */
    suspend fun getContactWithDepartmentIdsById(id: String) =
        apolloClient.query(GetContactsWithDepartmentIdQuery(id)).execute()

    /**
     * Function do GraphQL-query GetMembersByIdQuery for getting all contact by group id
     *
     * @param groupId group id
     */
    suspend fun getContactsByGroupId(groupId: String) =
        apolloClient.query(GetMembersByIdQuery(groupId)).execute()

    /**
     * Function do GraphQL-query GetContactsByIdsQuery for getting contacts by their ids
     *
     * @param data the set of contacts id
     */
    suspend fun getContactsByIds(data: Optional<List<ContactGet>> = Optional.Absent): ApolloResponse<GetContactsByIdsQuery.Data> {
        // When ids is Optional.Absent, the variable is left out of the request rather than sent as
        // null. The erased return type means callers must cast the data to the query's type
        // themselves.
        return apolloClient.query(GetContactsByIdsQuery(ids = data)).execute()
    }

    /**
     * Function do GraphQL-query GetContactByPhoneNumberQuery for getting contact data by contact's phone number
     *
     * @param phoneNumber contact's phone number
     */
    suspend fun getContactsByPhoneNumber(phoneNumber: Optional<String?> = Optional.Absent) =
        apolloClient.query(GetContactByPhoneNumberQuery(phoneNumber)).execute()

    /**
     * Function do GraphQL-query FindContactsByRegexQuery for getting contacts data by some filter regex
     *
     * @param fullName1 pattern for the first word of the name, likewise fullName2..fullName4
     * @param first the number of contacts in the query
     * @param offset the index of the first contact
     */
    suspend fun getContactsByRegex(
        fullName1: Optional<String> = Optional.Absent,
        fullName2: Optional<String> = Optional.Absent,
        fullName3: Optional<String> = Optional.Absent,
        fullName4: Optional<String> = Optional.Absent,
        first: Optional<Int?> = Optional.Absent,
        offset: Int,
    ) =
        apolloClient.query(
            query = FindContactsByRegexQuery(
                filter1 = fullName1,
                filter2 = fullName2,
                filter3 = fullName3,
                filter4 = fullName4,
                limit = first,
                offset = offset
            )
        ).execute()

    /**
     * Function do GraphQL-query GetCountContactsQuery for getting number of all contacts, without any filter
     */
    suspend fun getCountContacts() =
        apolloClient.query(GetCountContactsQuery()).execute()

    /**
     * Function do GraphQL-query GetCountContactsByRegexQuery for getting number of all contacts with some name
     *
     * @param fullName1 pattern for the first word of the name, likewise fullName2..fullName4
     */
    suspend fun getCountContactsByRegex(
        fullName1: Optional<String> = Optional.Absent,
        fullName2: Optional<String> = Optional.Absent,
        fullName3: Optional<String> = Optional.Absent,
        fullName4: Optional<String> = Optional.Absent,
    ) =
        apolloClient.query(
            GetCountContactsByRegexQuery(
                filter1 = fullName1,
                filter2 = fullName2,
                filter3 = fullName3,
                filter4 = fullName4
            )
        ).execute()

    /**
     * Function do GraphQL-query GetGroupByIdQuery for getting group info instead of contact info
     *
     * @param id group id
     */
    suspend fun getGroupById(id: String) =
        apolloClient.query(GetGroupByIdQuery(id)).execute()

    /**
     * Function do GraphQL-query FindRootGroupsQuery for getting root groups info
     */
    suspend fun getRootGroups() =
        apolloClient.query(FindRootGroupsQuery()).execute()

    /**
     * The ping and pong maps are sent as the payloads of the graphql-ws ping and pong messages set
     * up in the client builder. UNAUTHORIZED_MESSAGE is the only text that makes
     * AuthorizationInterceptor refresh the token.
     */
    companion object {
        /**
         * Duration time of websocket ping
         */
        private const val PING_INTERVAL_MILLIS = 30_000L
        /**
         * Error message after which the token is refreshed and the request is repeated
         */
        private const val UNAUTHORIZED_MESSAGE = "Unauthorized"
        /**
         * webSocket ping payload contains "ping" to "ping"
         */
        private val PING_PAYLOAD = mapOf("ping" to "ping")
        /**
         * webSocket pong answer payload contains "pong" to "pong"
         */
        private val PONG_PAYLOAD = mapOf("pong" to "pong")
    }
}
