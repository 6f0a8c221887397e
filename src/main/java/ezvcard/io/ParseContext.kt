/*
 * Serves several unrelated jobs, and each constructor decides what the four untyped fields hold.
 * When built with a parent and an evaluator, it acts as a chain of scopes: lookup, define, assign
 * and isDefined walk from a child through the ParseContext held in version. Built with type 4, it
 * filters BaseUrls through two timed exclusion maps and picks among tied candidates by weight,
 * then remembers that pick. Other methods read the fields as builder values, cached permission
 * results, a channel with a pending counter, or warning lists. A method only works when the fields
 * hold the types it casts them to.
 */
package ezvcard.io

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.datastore.core.SingleProcessDataStore
import androidx.media3.exoplayer.dash.manifest.BaseUrl
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import androidx.work.WorkQuery
import com.github.mangstadt.vinnie.VObjectProperty
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.internal.measurement.zzae
import com.google.android.gms.internal.measurement.zzag
import com.google.android.gms.internal.measurement.zzap
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage
import com.google.zxing.BinaryBitmap
import ezvcard.Messages
import ezvcard.io.text.VCardReader
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

/**
 * Exposes get() as a Factory, so a ParseContext whose four fields hold Providers can create
 * JobInfoScheduler instances.
 */
class ParseContext : Factory<Any?> {


    /**
     * Holds a Random, a name, an AtomicInteger, a VCardReader or a map of protected names,
     * depending on which method uses the object.
     */
    @JvmField
    var propertyName: Any? = null


    /**
     * Holds the parent scope, the exclusions keyed by serviceLocation, a base address, the cached
     * WAKE_LOCK result or a CoroutineScope.
     */
    @JvmField
    var version: Any? = null


    /**
     * Holds the evaluator, the exclusions keyed by priority, a warning list, a size, or the cached
     * ACCESS_NETWORK_STATE result.
     */
    @JvmField
    var warnings: Any? = null


    /**
     * Holds local variables, the cache of chosen BaseUrls for each tie, a Channel, or a line
     * number.
     */
    @JvmField
    var lineNumber: Any? = null

    constructor()

    /**
     * Gives the new scope empty maps for protected names and for variables, and links it to the
     * parent so that unresolved names are looked up there.
     */
    constructor(parent: ParseContext?, interpreter: BinaryBitmap?) {
        propertyName = HashMap<Any?, Any?>()
        lineNumber = HashMap<Any?, Any?>()
        version = parent
        warnings = interpreter
    }

    // Initializes the fields according to the given usage kind.
    constructor(type: Int) {
        // Type 4 prepares the fields for selectBaseUrl, type 5 fills every field with an empty map
        // or sparse array, type 10 leaves all fields null, and any other value creates only a
        // warning list.
        when (type) {
            1 -> {
                propertyName = null
                version = null
                warnings = null
                lineNumber = ArrayDeque<Any?>()
            }

             4 -> {
                val random = Random()
                lineNumber = HashMap<Any?, Any?>()
                propertyName = random
                version = HashMap<Any?, Any?>()
                warnings = HashMap<Any?, Any?>()
            }

            5 -> {
                val arrayMap: ArrayMap<Any?, Any?> = ArrayMap<Any?, Any?>()
                version = arrayMap
                val sparseArray = SparseArray<Any?>()
                this.warnings = sparseArray
                val longSparseArray: LongSparseArray<Any?> = LongSparseArray<Any?>()
                lineNumber = longSparseArray
                val arrayMap2: ArrayMap<Any?, Any?> = ArrayMap<Any?, Any?>()
                this.propertyName = arrayMap2
            }

            10 -> {}
            else -> {
                val arrayList = ArrayList<Any?>()
                warnings = arrayList
            }
        }
    }

    companion object {


        @JvmField
        var instance: ParseContext? = null

        @JvmStatic
        fun removeExpiredExclusions(nowMs: Long, map: MutableMap<Any?, Any?>) {
            val arrayList = ArrayList<Any?>()
            for (entry in map.entries) {
                if (entry.value as Long <= nowMs) {
                    arrayList.add(entry.key)
                }
            }

            for (i in arrayList.indices) {
                map.remove(arrayList[i])
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): ParseContext {
            // Creates the shared instance lazily, with type 1. The synchronization ensures that
            // concurrent callers get the same object.
            return instance ?: ParseContext(1).also { instance = it }
        }
    }

    /**
     * Needs warnings to be a mutable list. Each entry records the current line number and property
     * name, the code i, and the message formatted from args.
     */
    fun addWarning(i: Int, vararg args: Any?) {
        (warnings as MutableList<Any?>).add(
            WorkQuery(
                lineNumber as Int?,
                propertyName as String?,
                i,
                Messages.INSTANCE.getParseMessage(i, *args),
                0
            )
        )
    }

    /**
     * Drops expired exclusions first, so a BaseUrl whose exclusion has run out becomes eligible
     * again. The result keeps the input order.
     */
    fun applyExclusions(baseUrls: ImmutableList<*>): ArrayList<BaseUrl> {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        removeExpiredExclusions(elapsedRealtime, version as MutableMap<Any?, Any?>)
        removeExpiredExclusions(elapsedRealtime, warnings as MutableMap<Any?, Any?>)
        val arrayList = ArrayList<BaseUrl>()
        for (i in 0 until baseUrls.size) {
            val baseUrl = baseUrls[i] as BaseUrl
            if (!(version as Map<*, *>).containsKey(baseUrl.serviceLocation) && !(warnings as Map<*, *>).containsKey(
                    baseUrl.priority
                )
            ) {
                arrayList.add(baseUrl)
            }
        }

        return arrayList
    }

    /**
     * Lists the missing required fields in order. If only version and propertyName are null, the
     * message is "Missing required properties: baseAddress name". lineNumber is optional.
     */
    fun build(): AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage {
        var str =
            if ((version as Long?) == null) " baseAddress" else ""
        if ((warnings as Long?) == null) {
            str = "$str size"
        }
        if ((propertyName as String?) == null) {
            str = "$str name"
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage(
            (version as Long).toLong(),
            (warnings as Long).toLong(),
            propertyName as String,
            lineNumber as String?
        )
    }

    /**
     * Fetches from all four providers on each call, so every call builds a new JobInfoScheduler.
     */
    override fun get(): Any? {
        val context = (version as Provider<*>).get() as Context
        val eventStore = (warnings as Provider<*>).get() as EventStore
        val schedulerConfig = (lineNumber as Provider<*>).get() as AutoValue_SchedulerConfig
        val clock = (propertyName as Provider<*>).get() as Clock
        return JobInfoScheduler(context, eventStore, schedulerConfig)
    }

    /**
     * Checks the permission only once and caches the Boolean in warnings. Later calls reuse that
     * value and log again while it is false and debug logging is on.
     */
    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        if (warnings == null) {
            warnings =
                (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") ==
                        PackageManager.PERMISSION_GRANTED)
        }
        if (warnings != true && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return warnings == true
    }

    /**
     * Follows the same caching as the network-state check, but stores the result in version.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (version == null) {
            version =
                (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") ==
                        PackageManager.PERMISSION_GRANTED)
        }
        if (version != true && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return version == true
    }

    fun offer(message: SingleProcessDataStore.Message<*>) {
        // trySend does not suspend. A closed channel rethrows its cause, or else throws
        // ClosedSendChannelException. Any other failure, such as a full buffer, makes check throw
        // IllegalStateException.
        val trySend = (lineNumber as Channel<Any?>).trySend(message)
        if (trySend.isClosed) {
            val exceptionOrNull = trySend.exceptionOrNull()
            if (exceptionOrNull != null) {
                throw exceptionOrNull
            }
            throw ClosedSendChannelException("Channel was closed normally")
        }
        check(trySend.isSuccess)
        // Only the sender that raises the counter from 0 starts a consumer. That consumer keeps
        // receiving until the count falls back to 0, so at most one consumer runs at a time and
        // messages are handled in send order.
        if ((propertyName as AtomicInteger).getAndIncrement() == 0) {
            (version as CoroutineScope).launch {
                // Hand queued messages to the consumer until none are pending.
                do {
                    (warnings as suspend (Any?) -> Unit).invoke((lineNumber as Channel<Any?>).receive())
                } while ((propertyName as AtomicInteger).decrementAndGet() != 0)
            }
        }
    }

    /**
     * Records a warning only when the innermost parent component is VCARD, and does nothing at the
     * top level. The warning goes onto the reader's list with code 27, the context's line number,
     * and the unfolded line.
     */
    fun onWarning(i: Int, vObjectProperty: VObjectProperty?, context: com.github.mangstadt.vinnie.io.Context) {
        val parentComponents = context.parentComponents as List<*>
        if (parentComponents.isEmpty()) {
            return
        }
        if ("VCARD" == parentComponents[parentComponents.size - 1] as String?) {
            val vCardReader = propertyName as VCardReader
            val list = vCardReader.warnings as MutableList<Any?>
            val readerLineNumber = vCardReader.context.lineNumber
            list.add(
                WorkQuery(
                    context.lineNumber,
                    vObjectProperty?.name as String?,
                    27,
                    Messages.INSTANCE.getParseMessage(
                        27,
                        `NetworkType$EnumUnboxingLocalUtility`.getMessage(i),
                        context.unfoldedLine.get()
                    ),
                    0
                )
            )
        }
    }

    /**
     * Example: the eligible URLs have priorities 1, 1 and 2, and the two priority-1 URLs A and B
     * have weights 3 and 1. The tie is [(A,3),(B,1)], with a total weight of 4. A draw of 0 to 2
     * gives A and a draw of 3 gives B. The pick is cached under the tie list, so the same tie
     * later returns the same URL.
     */
    fun selectBaseUrl(baseUrls: ImmutableList<*>): BaseUrl? {
        val applyExclusions = applyExclusions(baseUrls)
        if (applyExclusions.size < 2) {
            return applyExclusions.firstOrNull()
        }
        // Sort the list in the server's priority order.
        Collections.sort(applyExclusions, compareBy<BaseUrl> { it.priority })

        // Keep only the BaseUrls with the highest priorities.
        val arrayList = ArrayList<Pair<String, Int>>()
        // Lower priority values sort first, so this loop collects the leading run of entries that
        // share the first priority value.
        val priority = applyExclusions[0].priority
        var i = 0
        var i2 = 0
        while (i2 < applyExclusions.size) {
            val baseUrl = applyExclusions[i2]
            if (priority != baseUrl.priority) {
                break
            }
            arrayList.add(
                Pair(baseUrl.serviceLocation, baseUrl.weight)
            )
            i2++
        }
        // A single best entry needs no random draw and is not cached.
        if (arrayList.size == 1) {
            return applyExclusions[0]
        }

        // Return the randomly-chosen BaseUrl for this tie.
        var baseUrl2 = (lineNumber as MutableMap<Any?, Any?>)[arrayList] as BaseUrl?
        if (baseUrl2 == null) {
            // These are the first entries of the sorted list, the same URLs as the tie pairs and
            // in the same order.
            val subList = applyExclusions.subList(0, arrayList.size)
            var i3 = 0
            for (i4 in 0 until subList.size) {
                i3 += subList[i4].weight
            }
            // nextInt throws IllegalArgumentException if the tied weights sum to 0.
            val nextInt =
                (propertyName as Random).nextInt(i3)
            var i5 = 0
            while (i < subList.size) {
                baseUrl2 = subList[i]
                i5 += baseUrl2.weight
                if (nextInt < i5) {
                    break
                }
                i += 1
            }
            // Falls back to the last tied URL if the running sum never exceeds the draw.
            if (i >= subList.size) {
                baseUrl2 = subList.last()
            }
            (lineNumber as MutableMap<Any?, Any?>)[arrayList] = baseUrl2
        }
        return baseUrl2
    }

    fun createChild(): ParseContext {
        // The child shares the parent's evaluator.
        return ParseContext(this, warnings as BinaryBitmap)
    }

    fun evaluate(value: zzap?): zzap {
        // Evaluates value against this scope, so names resolve through this context's chain.
        return (warnings as BinaryBitmap).zza(this, value)
    }

    /**
     * Evaluates the elements in the order given by the iterator and returns the last result. It
     * stops early when a result is a zzag. An empty block returns zzap.zzf.
     */
    fun evaluateAll(block: zzae): zzap {
        var result: zzap = zzap.zzf
        val iterator = block.zzk()
        while (iterator.hasNext()) {
            val next = iterator.next()
            result = (warnings as BinaryBitmap).zza(this, block.zze(next as Int))
            if (result is zzag) {
                break
            }
        }
        return result
    }

    /**
     * The nearest scope wins. The method throws only when no scope up the chain has the name.
     */
    fun lookup(str: String): zzap {
        if ((lineNumber as MutableMap<Any?, Any?>).containsKey(str)) {
            return (lineNumber as MutableMap<Any?, Any?>)[str] as zzap
        }
        val parent = version as ParseContext?
        if (parent != null) {
            return parent.lookup(str)
        }
        throw IllegalArgumentException("$str is not defined")
    }

    /**
     * Only changes this scope. A name in the protected map is never changed here, and a null value
     * removes the local entry.
     */
    fun define(str: String, value: zzap?) {
        if ((propertyName as MutableMap<Any?, Any?>).containsKey(str)) {
            return
        }
        if (value == null) {
            (lineNumber as MutableMap<Any?, Any?>).remove(str)
        } else {
            (lineNumber as MutableMap<Any?, Any?>)[str] = value
        }
    }

    /**
     * Writes locally when the name is local, when there is no parent, or when no ancestor defines
     * it. Otherwise the write goes to the parent, which applies the same rule. If the parent
     * defines x and the child does not, assign("x", v) changes the parent's x.
     */
    fun assign(str: String, value: zzap?) {
        if ((lineNumber as MutableMap<Any?, Any?>).containsKey(str) ||
            version == null || !((version as ParseContext).isDefined(
                str
            ))
        ) {
            if ((propertyName as MutableMap<Any?, Any?>).containsKey(str)) {
                return
            }
            if (value == null) {
                (lineNumber as MutableMap<Any?, Any?>).remove(str)
            } else {
                (lineNumber as MutableMap<Any?, Any?>)[str] = value
            }
        } else {
            (version as ParseContext).assign(str, value)
        }
    }

    /**
     * Walks the parent chain and returns false only after the root scope lacks the name.
     */
    fun isDefined(str: String): Boolean {
        if ((lineNumber as MutableMap<Any?, Any?>).containsKey(str)) {
            return true
        }
        val parent = version as ParseContext?
        return parent?.isDefined(str) ?: false
    }
}
