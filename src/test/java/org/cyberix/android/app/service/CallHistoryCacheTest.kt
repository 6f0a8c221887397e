/*
 * Exercises two local stores under Robolectric. The call history tests build an in-memory Room
 * database and create fresh data sources over its one DAO, so whatever a later source reads must
 * have come from the database, not from a source instance. The log test binds Room's invalidation
 * service by hand and routes Logger into the log database. It then polls from a worker thread
 * until the line lands, the exported file appears and the cleanup drops an old row, all against
 * one shared 10-second deadline.
 */
package org.cyberix.android.app.service

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.room.MultiInstanceInvalidationService
import androidx.room.Room
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import org.cyberix.android.app.service.call_history.data.database.CallHistoryDatabase
import org.cyberix.android.app.service.call_history.data.database.converter.ParticipantsConverter
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity.Source
import org.cyberix.android.app.service.call_history.data.datasource.CallHistoryLocalDataSource
import org.cyberix.android.app.service.call_history.data.datastore.CallHistoryDataStore
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.utils.LogDbCleaner
import org.cyberix.android.app.logging.db.LogDatabase
import org.cyberix.android.app.logging.db.dao.entity.LogEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Local stores of the services: the call history cache (saved pages outlive the data source, removal deletes) and the log with its cleanup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallHistoryCacheTest {

    @Test
    fun savedPageIsReadBackAfterReopenAndRemovalDeletesIt() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The converter is built with a Json instance and handed to the builder; the in-memory
        // database vanishes on close, so nothing carries over between tests.
        val db = Room.inMemoryDatabaseBuilder(context, CallHistoryDatabase::class.java)
            .addTypeConverter(ParticipantsConverter(Json)).build()
        // Each call makes a new data source and a new data store over the same DAO.
        fun source() = CallHistoryLocalDataSource(db.dao, CallHistoryDataStore(context), 200)
        val call = CallHistoryItemEntity.Call(
            "c1", "1002", "Bob", CallType.MISSED, Instant.fromEpochSeconds(100), null, Instant.fromEpochSeconds(110),
            CallHistoryItemEntity.Call.ReleaseReason.CALLED_PARTY_BUSY, null, null, Source.SERVICE,
        )
        val meeting = CallHistoryItemEntity.Meeting(
            "m1", "Standup", null, Instant.fromEpochSeconds(200), Instant.fromEpochSeconds(260),
            listOf(CallHistoryItemEntity.Meeting.Participant("1002", "Bob")), null, Source.SERVICE,
        )
        // getOrThrow turns a failed Result into an exception, so a failed save fails the test here
        // rather than in a later assertion.
        source().savePage(listOf(call, meeting)).getOrThrow()

        val reopened = source()
        // Compared as sets, since the order of this read isn't checked.
        assertEquals(setOf(call, meeting), reopened.getHistoryPage(null, false, null, 10, 0).getOrThrow().toSet())
        reopened.removeItems(listOf(CallHistoryItem.ID(CallHistoryItem.Type.CALL, "c1"))).getOrThrow()
        // Read through yet another new source: only the meeting is left, so removal by call ID
        // deleted that row and left the other type alone.
        assertEquals(listOf(meeting), source().getHistoryPage(null, false, null, 10, 0).getOrThrow())
        db.close()
    }

    /**
     * This test alone swaps the class-level Config for the app's own Application class.
     */
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    @Test
    @Config(application = ApplicationIpPhone::class)
    fun logLinesGoToTheDatabaseAreExportedToAFileAndOldOnesCleaned() {
        val context = RuntimeEnvironment.getApplication()
        // The log database shares invalidations through Room's service: bind it as Android would
        val service = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        // Robolectric then answers bindService for that component with the real service's binder.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, MultiInstanceInvalidationService::class.java),
            service.onBind(Intent(context, MultiInstanceInvalidationService::class.java)),
        )
        Logger.setWriteToDatabaseDelegate(context)
        Logger.i("CallHistory", "history loaded")
        val dao = LogDatabase.getInstance(context).getLogDao()
        // DAO reads run on one worker thread, off the test's main thread.
        val reader = Executors.newSingleThreadExecutor()
        // One deadline, 10 seconds from here, bounds all three wait loops together, not each one
        // separately.
        val deadline = System.currentTimeMillis() + 10_000
        while (reader.submit<Int> { dao.getLog().size }.get() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        var exported: String? = null
        // The callback receives the exported file's name, resolved against filesDir below; the
        // progress LiveData is passed but not watched.
        Logger.assembleLogFile({ exported = it }, context, MutableLiveData<Float>())
        while (exported == null && System.currentTimeMillis() < deadline) {
            // Robolectric runs main-looper tasks only when idled, so the loop idles it between
            // checks until the name arrives.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If the deadline passed with no name, the !! throws and the test fails.
        assertTrue(File(context.filesDir, exported!!).readText().contains("history loaded"))
        // The cleanup keeps the last day: a line two days old goes, today's stays
        runBlocking { dao.saveLog(LogEntity(0, "Old", "INFO", "stale line", System.currentTimeMillis() - 2 * 86_400_000L)) }
        LogDbCleaner.clearLogs()
        fun messages() = reader.submit<List<String>> { dao.getLog().map { it.message } }.get()
        // Polls until the stale row is gone; once the deadline has passed the loop stops at once
        // and the assertion decides.
        while ("stale line" in messages() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Both checks go into one assertion, so a failure shows together whether the old row
        // stayed and whether today's line went.
        assertEquals(listOf(false, true), messages().let { listOf("stale line" in it, "history loaded" in it) })
    }

    @Test
    fun blankFilterKeepsOnlyTheAskedCallType() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, CallHistoryDatabase::class.java)
            .addTypeConverter(ParticipantsConverter(Json)).build()
        val source = CallHistoryLocalDataSource(db.dao, CallHistoryDataStore(context), 200)
        fun call(id: String, type: CallType) = CallHistoryItemEntity.Call(
            id, "1002", "Bob", type, Instant.fromEpochSeconds(100), null, Instant.fromEpochSeconds(110),
            CallHistoryItemEntity.Call.ReleaseReason.CALLED_PARTY_BUSY, null, null, Source.SERVICE,
        )
        // The two calls differ only in ID and type: c1 missed, c2 outgoing.
        source.savePage(listOf(call("c1", CallType.MISSED), call("c2", CallType.OUTGOING))).getOrThrow()
        assertEquals(listOf("c1"), source.getCallsPage(null, false, CallType.MISSED, 10, 0).getOrThrow().map { it.id })
        // An empty search text still applies the type filter, giving the same ["c1"] as the calls
        // page with a null filter.
        assertEquals(listOf("c1"), source.getHistoryPage("", false, CallType.MISSED, 10, 0).getOrThrow().map { it.id })
        db.close()
    }
}
