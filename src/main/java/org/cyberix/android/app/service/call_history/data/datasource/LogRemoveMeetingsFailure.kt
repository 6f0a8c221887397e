/*
 * Reports a failed meeting removal via Logger.e, embedding throwable.toString() rather than its
 * stack trace.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger

internal fun logRemoveMeetingsFailure(throwable: Throwable) {
    Logger.e(
        "CallHistory",
        "failed to remove meetings: $throwable",
    )
}
