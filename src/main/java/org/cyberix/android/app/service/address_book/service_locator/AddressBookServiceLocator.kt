/*
 * Builds and caches the address book component graph: the repository combines a Room-backed local
 * source, a GraphQL remote source and a data store. Each call to provideRepository walks the whole
 * chain again: the local source goes through the DAO to the database, and the remote source goes
 * through the Api to the token provider and chat client. Components with changing inputs are
 * stored paired with a dependency snapshot and rebuilt when that snapshot changes. The database,
 * DAO, local source and data store are built once and then reused.
 */
package org.cyberix.android.app.service.address_book.service_locator

import android.content.Context

import androidx.room.Room

import kotlin.Pair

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
import org.cyberix.android.app.service.address_book.data.api.AddressBookApi
import org.cyberix.android.app.service.address_book.data.database.AddressBookDatabase
import org.cyberix.android.app.service.address_book.data.database.converter.PhoneListConverter
import org.cyberix.android.app.service.address_book.data.database.dao.AddressBookDao
import org.cyberix.android.app.service.address_book.data.database.migration.MigrationsKt
import org.cyberix.android.app.service.address_book.data.datasource.AddressBookLocalDataSource
import org.cyberix.android.app.service.address_book.data.datasource.AddressBookRemoteDataSource
import org.cyberix.android.app.service.address_book.data.datastore.AddressBookDataStore
import org.cyberix.android.app.service.address_book.data.repository.AddressBookRepositoryImpl
import org.cyberix.android.app.service.address_book.domain.repository.AddressBookRepository
import org.cyberix.android.app.service.common.authrozation.TokenProvider

/**
 * Service Locator для Address Book модуля
 * Предоставляет зависимости для всех компонентов address book
 */
object AddressBookServiceLocator : DIModule {

    /**
     * Assigned on the first provideDao call and reused for every later call.
     */
    private var database: AddressBookDatabase? = null
    /**
     * Each pair stores the dependency snapshot an instance was built from. The provider builds a
     * fresh snapshot, compares the two with equals, and reuses the instance only when they are
     * equal.
     */
    private var api: Pair<ApiDependencies, AddressBookApi>? = null
    /**
     * Built once from the DAO. Unlike the paired fields, it is never replaced.
     */
    private var localDataSource: AddressBookLocalDataSource? = null
    private var remoteDataSource: Pair<RemoteDataSourceDependencies, AddressBookRemoteDataSource>? =
        null
    private var repository: Pair<RepositoryDependencies, AddressBookRepository>? = null
    private var dao: AddressBookDao? = null
    private var tokenProvider: Pair<TokenProviderDependencies, TokenProvider>? = null
    /**
     * Built once from the application context and never replaced.
     */
    private var dataStore: AddressBookDataStore? = null

    /**
     * Возвращает TokenProvider, который получает токен из ElphChatClient
     */
    private fun provideTokenProvider(): TokenProvider {
        // The chat client is fetched on every call, so a different client, or null, produces a new
        // snapshot and a new provider.
        val chatClient = ChatsModule.provideElphChatClient()
        val newDependencies = TokenProviderDependencies(
            chatClient = chatClient
        )

        // Data-class equality compares chatClient with equals. The same client therefore returns
        // the cached provider, which keeps the Api snapshot below stable.
        return if (tokenProvider?.first == newDependencies) {
            tokenProvider!!.second
        } else {
            val provider = object : TokenProvider {
                override suspend fun provide(): String {
                    // Suspends until the token flow emits a non-null state, then returns its
                    // authToken. With a null chat client the safe-call chain ends in an empty
                    // string.
                    return chatClient?.tokenStateFlow?.filterNotNull()?.map { it.authToken }?.first() ?: ""
                }
            }
            tokenProvider = newDependencies to provider
            provider
        }
    }

    /**
     * Возвращает AddressBookApi с настроенным URL и TokenProvider
     */
    private fun provideApi(): AddressBookApi {
        val sipAccountData = SipModule.INSTANCE.provideSipAccountData()
        // Without SIP account data the root is empty, so the URL is only
        // "/elph/address_book/api/graphql/v1". A rootUrl of "a" gives
        // "a/elph/address_book/api/graphql/v1". The value has no protocol prefix, which matches
        // the Api's urlWithoutProtocol parameter.
        val protocolIsLessBaseUrl = sipAccountData?.rootUrl ?: ""
        val baseUrl = "$protocolIsLessBaseUrl/elph/address_book/api/graphql/v1"

        // A new provider instance makes ApiDependencies unequal and forces a new Api, so reusing
        // the cached provider matters here.
        val tokenProvider = provideTokenProvider()

        val newDependencies = ApiDependencies(
            serviceUrl = baseUrl,
            tokenProvider = tokenProvider
        )

        // The Api is rebuilt when either the URL or the token provider changes.
        return if (api?.first == newDependencies) {
            api!!.second
        } else {
            val newApi = AddressBookApi(
                urlWithoutProtocol = baseUrl,
                tokenProvider = tokenProvider
            )
            api = newDependencies to newApi
            newApi
        }
    }

    /**
     * Возвращает AddressBookLocalDataSource
     */
    private fun provideLocalDataSource(): AddressBookLocalDataSource {
        return localDataSource ?: AddressBookLocalDataSource(
            dao = provideDao()
        ).also { localDataSource = it }
    }

    /**
     * Возвращает AddressBookRemoteDataSource
     */
    private fun provideRemoteDataSource(): AddressBookRemoteDataSource {
        val api = provideApi()

        val newDependencies = RemoteDataSourceDependencies(
            api = api
        )

        // A replaced Api makes this snapshot unequal and yields a new remote source, which in turn
        // makes the repository snapshot unequal.
        return if (remoteDataSource?.first == newDependencies) {
            remoteDataSource!!.second
        } else {
            val newRemoteDataSource = AddressBookRemoteDataSource(
                api = api
            )
            remoteDataSource = newDependencies to newRemoteDataSource
            newRemoteDataSource
        }
    }

    private fun provideDataStore(): AddressBookDataStore {
        return dataStore ?: AddressBookDataStore(
            context = provideContext()
        ).also { dataStore = it }
    }

    private fun provideContext(): Context {
        return ApplicationIpPhone.getContext()
    }

    /**
     * Возвращает AddressBookRepository
     */
    fun provideRepository(): AddressBookRepository {
        // Every call resolves all dependencies again, so a change in the SIP root URL or the chat
        // client surfaces as a new repository.
        val localDataSource = provideLocalDataSource()
        val remoteDataSource = provideRemoteDataSource()
        val dataStore = provideDataStore()

        val newDependencies = RepositoryDependencies(
            localDataSource = localDataSource,
            remoteDataSource = remoteDataSource,
            dataStore = dataStore
        )

        // The local source and data store are created once, so in practice only a new remote
        // source can make this comparison fail.
        return if (repository?.first == newDependencies) {
            repository!!.second
        } else {
            val newRepository = AddressBookRepositoryImpl(
                localDataSource = localDataSource,
                remoteDataSource = remoteDataSource,
                dataStore = dataStore
            )
            repository = newDependencies to newRepository
            newRepository
        }
    }

    /**
     * Возвращает AddressBookDatabase
     */
    private fun provideDatabase(): AddressBookDatabase {
        // Multi-instance invalidation lets writes from another instance of the same database
        // notify observers. The destructive fallback drops and recreates tables when no migration
        // covers a version change. The value cached is the result of
        // applyMigrationFromContactsDatabase, not the bare build.
        return database ?: Room.databaseBuilder(
            AppModule.INSTANCE.provideContext(),
            AddressBookDatabase::class.java,
            "address_book.db"
        ).addTypeConverter(
            PhoneListConverter(provideJson())
        ).enableMultiInstanceInvalidation()
            .fallbackToDestructiveMigration()
            .build().let { MigrationsKt.applyMigrationFromContactsDatabase(it, provideContext()) }
            .also { database = it }
    }

    /**
     * Возвращает Json для сериализации/десериализации
     */
    private fun provideJson(): Json = Json

    /**
     * Возвращает AddressBookDao
     */
    private fun provideDao(): AddressBookDao {
        // The DAO comes from the database, so the first call here is what builds the database and
        // applies the contacts migration.
        return dao ?: provideDatabase().dao.also { dao = it }
    }

    /**
     * Зависимости для TokenProvider
     */
    data class TokenProviderDependencies(
        val chatClient: ElphChatClient?
    )

    /**
     * Зависимости для AddressBookApi
     */
    data class ApiDependencies(
        val serviceUrl: String,
        val tokenProvider: TokenProvider
    )

    /**
     * Зависимости для RemoteDataSource
     */
    data class RemoteDataSourceDependencies(
        val api: AddressBookApi
    )

    /**
     * Зависимости для Repository
     */
    internal data class RepositoryDependencies(
        val localDataSource: AddressBookLocalDataSource,
        val remoteDataSource: AddressBookRemoteDataSource,
        val dataStore: AddressBookDataStore
    )
}
