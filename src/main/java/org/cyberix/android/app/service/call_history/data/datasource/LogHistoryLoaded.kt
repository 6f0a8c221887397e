/*
 * Writes the fixed debug line "the history loaded from DB" under the CallHistory tag via Logger.d.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.call_history.data.cache.CallHistoryThroughCache

internal fun logHistoryLoaded(callHistoryThroughCache: CallHistoryThroughCache) {
    Logger.d(
        "CallHistory",
        "the history loaded from DB",
    )
}
