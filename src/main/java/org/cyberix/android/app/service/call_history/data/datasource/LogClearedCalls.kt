/*
 * Reports, via Logger.d under the CallHistory tag, how many calls were cleared.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger

internal fun logClearedCalls(count: Int) {
    Logger.d(
        "CallHistory",
        "calls cleared: $count",
    )
}
