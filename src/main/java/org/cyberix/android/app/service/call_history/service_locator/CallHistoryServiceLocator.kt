/*
 * Lazily builds and caches the call history stack: a Room database and its DAO, a DataStore, local
 * and remote data sources, an HTTP API client, a token provider and the repository on top.
 * provideRepository is the only public entry point, and it pulls every other piece through the
 * private provide functions. Those functions read SIP account data and the chat client from other
 * modules. Pieces tied to inputs that can change are stored as a pair of a dependencies data class
 * and the instance, and are rebuilt once a freshly built dependencies value stops being equal. The
 * database, DAO, DataStore and local data source are built once.
 */
package org.cyberix.android.app.service.call_history.service_locator

import androidx.room.Room
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.di.DIModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.di.AppModule
import org.cyberix.android.app.elph.di.SipModule
import org.cyberix.android.app.service.call_history.data.api.CallHistoryApi
import org.cyberix.android.app.service.call_history.data.database.CallHistoryDatabase
import org.cyberix.android.app.service.call_history.data.database.converter.ParticipantsConverter
import org.cyberix.android.app.service.call_history.data.database.dao.CallHistoryDao
import org.cyberix.android.app.service.call_history.data.datasource.CallHistoryLocalDataSource
import org.cyberix.android.app.service.call_history.data.datasource.CallHistoryRemoteDataSource
import org.cyberix.android.app.service.call_history.data.datastore.CallHistoryDataStore
import org.cyberix.android.app.service.call_history.data.repository.CallHistoryRepositoryImpl
import org.cyberix.android.app.service.call_history.domain.repository.CallHistoryRepository
import org.cyberix.android.app.service.common.authrozation.TokenProvider

@Suppress("TooManyFunctions")
object CallHistoryServiceLocator : DIModule {

    private var dao: CallHistoryDao? = null
    private var database: CallHistoryDatabase? = null

    private var dataStore: CallHistoryDataStore? = null

    data class ApiDependencies(
        val serviceUrl: String,
        val tokenProvider: TokenProvider,
    )
    private var api: Pair<ApiDependencies, CallHistoryApi>? = null
    private fun provideApi(): CallHistoryApi {
        val dependencies = ApiDependencies(
            serviceUrl = SipModule.INSTANCE.provideSipAccountData()
                ?.rootUrl
                .orEmpty()
                .plus("/elph/call_history"),
            tokenProvider = provideTokenProvider(),
        )
        // Reuse the cached instance while its dependencies are unchanged
        api?.takeIf { it.first == dependencies }?.let { return it.second }
        return CallHistoryApi(
            baseUrl = dependencies.serviceUrl,
            tokenProvider = dependencies.tokenProvider,
            json = provideJson(),
        ).also { api = dependencies to it }
    }

    private fun provideContext() = ApplicationIpPhone.getContext()

    /**
     * Reading the DAO forces the database to be built first if it does not exist yet.
     */
    private fun provideDao(): CallHistoryDao = dao ?: provideDatabase().dao.also { dao = it }

    /**
     * Uses the ApplicationIpPhone context, while the database below uses the context from
     * AppModule.
     */
    private fun provideDataStore(): CallHistoryDataStore =
        dataStore ?: CallHistoryDataStore(provideContext()).also {
            dataStore = it
        }

    private fun provideDatabase(): CallHistoryDatabase = database ?: Room.databaseBuilder(
        context = AppModule.INSTANCE.provideContext(),
        klass = CallHistoryDatabase::class.java,
        name = "call_history.db",
    ).apply {
        // The converter instance is handed the same lenient Json settings used for network
        // parsing.
        addTypeConverter(
            ParticipantsConverter(provideJson())
        )
        // Lets Room instances in other processes that open the same file see table changes.
        enableMultiInstanceInvalidation()

        // On a schema version change with no migration, Room drops and recreates the tables, so
        // locally cached history is lost rather than the app failing to open the database.
        fallbackToDestructiveMigration()
    }
        .build()
        .also { database = it }

    /**
     * Each call makes a new Json, and unknown fields in payloads are skipped instead of failing
     * decoding.
     */
    private fun provideJson() = Json {
        ignoreUnknownKeys = true
    }

    private var localDataSource: CallHistoryLocalDataSource? = null
    /**
     * Built once, with a limit of 200 passed to the local data source.
     */
    private fun provideLocalDataSource(): CallHistoryLocalDataSource = localDataSource ?: CallHistoryLocalDataSource(
        dao = provideDao(),
        dataStore = provideDataStore(),
        maxCachedItems = 200
    )
        .also { localDataSource = it }

    private var ownNumber: String? = null
    /**
     * Rereads the SIP account on every call, returning an empty string when there is no account or
     * number. A changed number therefore makes provideRepository build a new repository.
     */
    private fun provideOwnNumber(): String = SipModule.INSTANCE.provideSipAccountData()?.number
        ?: "".also { ownNumber = it }

    data class RemoteDataSourceDependencies(
        val api: CallHistoryApi
    )
    private var remoteDataSource: Pair<RemoteDataSourceDependencies, CallHistoryRemoteDataSource>? = null
    private fun provideRemoteDataSource(): CallHistoryRemoteDataSource {
        val dependencies = RemoteDataSourceDependencies(
            api = provideApi()
        )
        // Reuses the remote data source until provideApi hands back an API that is not equal to
        // the cached one.
        remoteDataSource?.takeIf { it.first == dependencies }?.let { return it.second }
        return CallHistoryRemoteDataSource(api = dependencies.api)
            .also { remoteDataSource = dependencies to it }
    }

    data class TokenProviderDependencies(
        val chatClient: ElphChatClient?
    )
    private var tokenProvider: Pair<TokenProviderDependencies, TokenProvider>? = null
    private fun provideTokenProvider(): TokenProvider {
        val dependencies = TokenProviderDependencies(
            chatClient = ChatsModule.provideElphChatClient(),
        )
        // Keyed only on the chat client, so a replaced client yields a new provider.
        tokenProvider?.takeIf { it.first == dependencies }?.let { return it.second }
        val chatClient = dependencies.chatClient
        val newInstance = object : TokenProvider {

            // Suspends until the chat client publishes a non-null token state, then returns its
            // auth token. With no chat client it returns an empty string at once.
            override suspend fun provide(): String = chatClient?.tokenStateFlow?.filterNotNull()
                ?.map { it.authToken }
                ?.first()
                .orEmpty()
        }
        tokenProvider = dependencies to newInstance
        return newInstance
    }

    data class RepositoryDependencies(
        val localDataSource: CallHistoryLocalDataSource,
        val remoteDataSource: CallHistoryRemoteDataSource,
        val ownNumber: String,
    )
    private var repository: Pair<RepositoryDependencies, CallHistoryRepository>? = null
    /**
     * Every call re-resolves all three dependencies. For example, if the SIP number changes from
     * "100" to "200", a new repository is built that still shares the same local data source.
     */
    fun provideRepository(): CallHistoryRepository {
        val dependencies = RepositoryDependencies(
            localDataSource = provideLocalDataSource(),
            remoteDataSource = provideRemoteDataSource(),
            ownNumber = provideOwnNumber(),
        )
        repository?.takeIf { it.first == dependencies }?.let { return it.second }
        val newInstance = CallHistoryRepositoryImpl(
            localDataSource = dependencies.localDataSource,
            remoteDataSource = dependencies.remoteDataSource,
            ownNumber = dependencies.ownNumber,
        )
        repository = dependencies to newInstance
        return newInstance
    }

}
