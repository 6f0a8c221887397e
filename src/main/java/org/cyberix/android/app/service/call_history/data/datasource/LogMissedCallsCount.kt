/*
 * Reports the missed calls count via Logger.d under the CallHistory tag.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger

internal fun logMissedCallsCount(count: Int) {
    Logger.d(
        "CallHistory",
        "missedCallsCount: $count",
    )
}
