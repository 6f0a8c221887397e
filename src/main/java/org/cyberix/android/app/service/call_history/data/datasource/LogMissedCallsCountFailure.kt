/*
 * Reports a failure to get the missed calls count via Logger.e, embedding throwable.toString().
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger

internal fun logMissedCallsCountFailure(throwable: Throwable) {
    Logger.e(
        "CallHistory",
        "failed to get a missed calls count: $throwable",
    )
}
