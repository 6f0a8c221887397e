/*
 * Reports a failed call removal via Logger.e, embedding throwable.toString() rather than its stack
 * trace.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger

internal fun logRemoveCallsFailure(throwable: Throwable) {
    Logger.e(
        "CallHistory",
        "failed to remove calls: $throwable",
    )
}
