/*
 * Reports a failed call clear via Logger.e, embedding throwable.toString() rather than its stack
 * trace.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger

internal fun logClearCallsFailure(throwable: Throwable) {
    Logger.e(
        "CallHistory",
        "failed to clear calls: $throwable",
    )
}
