/*
 * Runs the services' data jobs end to end against a GraphQL stub served over HTTPS. Before each
 * test the setup registers a provider for Android's CA store keystore and starts the stub. The
 * app's own certificate download then writes the server certificate to filesDir. Repositories are
 * built over in-memory Room databases with a token provider fixed to the stub user's token, and
 * paged results are read through the loaded helper, which collects a pager into a presenter until
 * enough items arrive. Other tests cover the legacy contacts migration, presence by query then
 * subscription, contact paging over the older websocket API, and how app start-up makes plain
 * HTTPS trust the downloaded certificate.
 */
package org.cyberix.android.app.service

import android.content.ContentValues
import android.os.Looper
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.room.Room
import java.io.File
import java.net.URL
import java.security.Provider
import java.security.Security
import java.time.Instant
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.cyberix.android.app.address_book.getContacts
import org.cyberix.android.app.certificate.certifacate_download.PROXY_CERTIFICATE_NAME
import org.cyberix.android.app.certificate.certifacate_download.downloadElphProxyCertificate
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.contacts_provider.ContactDatabase
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph_api.ElphApiWebSocket
import org.cyberix.android.app.service.address_book.data.api.AddressBookApi
import org.cyberix.android.app.service.address_book.data.database.AddressBookDatabase
import org.cyberix.android.app.service.address_book.data.database.converter.PhoneListConverter
import org.cyberix.android.app.service.address_book.data.database.migration.MigrationsKt
import org.cyberix.android.app.service.address_book.data.datasource.AddressBookLocalDataSource
import org.cyberix.android.app.service.address_book.data.datasource.AddressBookRemoteDataSource
import org.cyberix.android.app.service.address_book.data.datastore.AddressBookDataStore
import org.cyberix.android.app.service.address_book.data.mapper.toDatabaseEntity
import org.cyberix.android.app.service.address_book.data.repository.AddressBookRepositoryImpl
import org.cyberix.android.app.service.call_history.data.api.CallHistoryApi
import org.cyberix.android.app.service.call_history.data.database.CallHistoryDatabase
import org.cyberix.android.app.service.call_history.data.database.converter.ParticipantsConverter
import org.cyberix.android.app.service.call_history.data.datasource.CallHistoryLocalDataSource
import org.cyberix.android.app.service.call_history.data.datasource.CallHistoryRemoteDataSource
import org.cyberix.android.app.service.call_history.data.datastore.CallHistoryDataStore
import org.cyberix.android.app.service.call_history.data.repository.CallHistoryRepositoryImpl
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.common.authrozation.TokenProvider
import org.cyberix.android.app.service.status.data.api.StatusApi
import org.cyberix.android.app.service.status.data.repository.StatusRepositoryImpl
import org.cyberix.android.app.service.status.domain.entity.UserStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.graphql.CallHistoryStub
import stubs.graphql.GraphQlStub

/** The data jobs of the GraphQL services and the older elph_api address book over https/wss, the stand-in's certificate installed by the app's own download. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationIpPhone::class)
class ServicesJobsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own stub.
     */
    private val stub = GraphQlStub()
    /**
     * Always returns "tok", the token registered for user 1001 in the setup.
     */
    private val token = object : TokenProvider { override suspend fun provide() = "tok" }
    private val context get() = ApplicationIpPhone.getContext()
    private val host get() = stub.url().substringAfter("://")

    /**
     * Runs before each test; Security providers are JVM-wide and outlive a test, so the CA store
     * provider is added only when absent.
     */
    @Before
    fun installCertificate() {
        // Android's system CA store: the platform's own class, here over an empty system folder
        if (Security.getProvider("AndroidCAStore") == null) Security.addProvider(object : Provider("AndroidCAStore", "1", "") {
            init { put("KeyStore.AndroidCAStore", "com.android.org.conscrypt.TrustedCertificateKeyStoreSpi") }
        })
        stub.startHttps()
        stub.addUser("tok", "1001")
        // Downloading through the app's own function puts the stub's certificate where the app
        // reads it.
        downloadElphProxyCertificate(stub.certificateUrl())
        val file = File(context.filesDir, PROXY_CERTIFICATE_NAME)
        // Waits up to 10 seconds for the file to exist and be non-empty, so a file that exists but
        // is still empty does not count.
        runBlocking { withTimeout(10_000) { while (!file.exists() || file.length() == 0L) delay(20) } }
        // Runs any main-thread work queued during the download.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() = stub.stop()

    /** Items the presenter holds once at least [count] have loaded. */
    private suspend fun <T : Any> Flow<PagingData<T>>.loaded(count: Int, thenAwait: suspend () -> Unit = {}): List<T> = coroutineScope {
        // Only the presenter's snapshot is read, so its event callback does nothing.
        val presenter = object : PagingDataPresenter<T>(EmptyCoroutineContext) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
        }
        // collectLatest drops an older PagingData generation when a newer one arrives, so the
        // snapshot follows the current one.
        val job = launch { collectLatest { presenter.collectFrom(it) } }
        // The wait and thenAwait share one 15-second timeout, and thenAwait runs while collection
        // is still live, keeping the pager open.
        withTimeout(15_000) { while (presenter.snapshot().items.size < count) delay(20); thenAwait() }
        // Cancelling the collector lets coroutineScope return; it waits for its children, and the
        // collector runs as long as the pager flow does.
        presenter.snapshot().items.also { job.cancel() }
    }

    /**
     * An answered call gets an answer time 5 s after start, and every call releases 60 s after
     * start, so call("c3", "1004", 300, false) has no answer time, releases at 360 and gets the
     * system release reason.
     */
    private fun call(id: String, other: String, startSec: Long, answered: Boolean) = Instant.ofEpochSecond(startSec).let {
        // The own side uses 1001, the number the stub user and the repository share.
        CallHistoryStub.Call(id, other, "Peer $other", null, "1001", "Me", null, it,
            if (answered) it.plusSeconds(5) else null, it.plusSeconds(60), if (answered) "RELEASED_BY_A" else "RELEASED_BY_SYSTEM")
    }

    @Test
    fun callHistoryPagesFiltersFollowsNewItemsAndRemoves() = runBlocking {
        stub.callHistory.addCall(call("c1", "1002", 100, true))
        stub.callHistory.addCall(call("c2", "1003", 200, true))
        val db = Room.inMemoryDatabaseBuilder(context, CallHistoryDatabase::class.java)
            .addTypeConverter(ParticipantsConverter(Json)).build()
        val local = CallHistoryLocalDataSource(db.dao, CallHistoryDataStore(context), 200)
        // ignoreUnknownKeys lets decoding skip fields the app's models don't declare.
        val api = CallHistoryApi("$host/elph/call_history", token, Json { ignoreUnknownKeys = true })
        val repository = CallHistoryRepositoryImpl(local, CallHistoryRemoteDataSource(api), "1001")

        // Newest first: c2 started at 200, c1 at 100.
        assertEquals(listOf("c2", "c1"), repository.getHistory(null, true, null, 20).loaded(2).map { it.id.value })
        // Filtering by the other party's number leaves only c2.
        assertEquals(listOf("c2"), repository.getHistory("1003", false, null, 20).loaded(1).map { it.id.value })
        // A missed call pushed by the subscription refreshes the open pager and counts as missed
        repository.resetMissedCallsCount()
        // The missed count was reset just before, so the count checked below reflects only the
        // call added during this test.
        val history = repository.getHistory(null, true, null, 20)
        coroutineScope {
            // The pager stays open until its subscription handler has counted the missed call
            val third = launch { assertEquals("c3", history.loaded(3) { repository.getMissedCallsCount().first { it > 0 } }.first().id.value) }
            // The pause gives the pager and its subscription time to start before the new call is
            // added.
            delay(1_000)
            // Unanswered and system-released, this call is the one expected to count as missed;
            // starting at 300 it becomes the first item.
            stub.callHistory.addCall(call("c3", "1004", 300, false))
            third.join()
        }
        // Exactly one missed call, since c1 and c2 were answered.
        assertEquals(1, repository.getMissedCallsCount().first())
        val id = CallHistoryItem.ID(CallHistoryItem.Type.CALL, "c1")
        assertTrue(repository.removeItems(listOf(id)))
        // Removal reaches the local database: the item reads back as null.
        assertNull(local.getItem(id).getOrThrow())
        db.close()
    }

    @Test
    fun addressBookPagesSearchesGroupsAndKeepsFavourites() = runBlocking {
        stub.addressBook.addGroup("g1", null, "Sales")
        stub.addressBook.addContact("p1", "g1", "Ivanov", "Ivan", null, "1002", "work")
        stub.addressBook.addContact("p2", null, "Petrov", "Petr", null, "1003", "work")
        val db = Room.inMemoryDatabaseBuilder(context, AddressBookDatabase::class.java)
            .addTypeConverter(PhoneListConverter(Json)).build()
        val repository = AddressBookRepositoryImpl(
            AddressBookLocalDataSource(db.dao),
            AddressBookRemoteDataSource(AddressBookApi("$host${GraphQlStub.ADDRESS_BOOK_PATH}", token)),
            AddressBookDataStore(context),
        )
        // An empty search returns both contacts, grouped or not; compared as a set since order
        // isn't checked.
        assertEquals(setOf("p1", "p2"), repository.getContactsNew("", 25).loaded(2).map { it.id.value }.toSet())
        // A search text that matches only the second contact returns it alone.
        assertEquals(listOf("p2"), repository.getContactsNew("Petr", 25).loaded(1).map { it.id.value })
        assertEquals(listOf("Sales"), repository.getRootGroupsNew().loaded(1).map { it.name })
        // Only the contact placed in g1 comes back; the ungrouped one does not.
        assertEquals(listOf("p1"), repository.getContactsByGroupIdNew(DepartmentUiModel("g1", "Sales")).loaded(1).map { it.id.value })
        // single() also checks that the search matched exactly one contact.
        val ivan = repository.getContactsNew("Ivan", 25).loaded(1).single()
        assertTrue(repository.addToFavoritesByIds(ivan.toDatabaseEntity()))
        // The first emission of favourites already holds the contact just added.
        assertEquals(listOf("p1"), repository.getFavorites().first().map { it.id.value })
        db.close()
    }

    @Test
    fun legacyContactsWithAndWithoutPhoneMoveToTheAddressBook() {
        // Writes one row with a phone number and one with an empty one; use closes the legacy
        // database before the migration reads and removes its file.
        ContactDatabase(context).writableDatabase.use { legacy ->
            for (phone in listOf("1002", "")) legacy.insert("contact_list", null, ContentValues().apply {
                put("display_name", "Ivanov Ivan"); put("phone_number", phone); put("department", "")
            })
        }
        val db = Room.inMemoryDatabaseBuilder(context, AddressBookDatabase::class.java)
            .addTypeConverter(PhoneListConverter(Json)).build()
        MigrationsKt.applyMigrationFromContactsDatabase(db, context)
        // A count of 2 shows the row with the empty phone was kept.
        assertEquals(2L, db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM contact").use { it.moveToFirst(); it.getLong(0) })
        // Both legacy files are gone once copied, and the absent favourites file is not made
        assertFalse(context.getDatabasePath("contact_list.db").exists())
        assertFalse(context.getDatabasePath("featured_list.db").exists())
        db.close()
    }

    @Test
    fun presenceComesByQueryThenBySubscription() = runBlocking {
        stub.status.setStatus("1002", "ONLINE", null, null, null)
        // The flow first serves the status from a query, then changes pushed by the subscription.
        val statuses = StatusRepositoryImpl(StatusApi("$host${GraphQlStub.STATUS_PATH}", token)).getStatus("1002")
        coroutineScope {
            // take(2) ends collection after the queried ONLINE and the pushed DND.
            val two = launch { assertEquals(listOf(UserStatus.ONLINE, UserStatus.DND), statuses.take(2).toList().map { it.userStatus }) }
            // The pause lets the subscription start before the status changes.
            delay(2_000)
            stub.status.setStatus("1002", "DND", null, "busy", null)
            two.join()
        }
    }

    @Test
    fun legacyAddressBookPagesContactsOverTheElphApiWebsocket() = runBlocking {
        stub.elphApi.addUser("1001", "pw")
        // Contacts are added in reverse, "Contact 150" with number 2150 first down to "Contact
        // 001" with 2001, so the ascending result shows the list was sorted rather than kept in
        // insertion order.
        for (i in 150 downTo 1) stub.elphApi.addContact(2, "Contact %03d".format(i), "2%03d".format(i))
        // The address book URL used next is taken from this account.
        val account = SipAccountData.getDefault().apply { number = "1001"; password = "pw"; conferenceServerUrl = stub.url() }
        val socket = ElphApiWebSocket(account.elpApiAddressBookUrl, account, ElphApiWebSocket.Service.Call)
        val signedIn = CompletableDeferred<Unit>()
        socket.setLoginObserveReadyListener(object : ElphApiWebSocket.LoginObserveReadyListener {
            override fun onLoginObserveReady() { signedIn.complete(Unit) }
        })
        // Requests are made only after the socket reports its login ready, bounded by 10 seconds.
        withTimeout(10_000) { signedIn.await() }
        // The second page of 100 is asked for by the socket itself, from its source; the whole list comes once, sorted by name
        socket.sourceId = 2
        getContacts(socket, socket.sourceId, "", 100, 0)
        // With pages of 100, the 150 contacts take two pages, 100 then 50, yet the channel
        // delivers them as one list.
        val names = withTimeout(10_000) { socket.fullContactsInfoChannel.receive() }.map { it.contactName }
        assertEquals((1..150).map { "Contact %03d".format(it) }, names)
        socket.closeSocket("done")
    }

    @Test
    fun startUpMakesPlainHttpsTrustTheInstalledCertificate() {
        // Reads only the response code, then disconnects.
        fun status() = (URL(stub.url() + GraphQlStub.STATUS_PATH).openConnection() as HttpsURLConnection)
            .run { responseCode.also { disconnect() } }
        // The process started before the download, so the default connection does not trust the stand-in yet
        assertThrows(SSLException::class.java) { status() }
        (context as ApplicationIpPhone).onCreate()
        // onCreate ran again above, now that the certificate file exists, and the same request
        // completes with 200.
        assertEquals(200, status())
    }
}
