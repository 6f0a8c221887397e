/*
 * Reports a failed history load from the database via Logger.e, embedding throwable.toString()
 * without a stack trace.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger

internal fun logHistoryLoadFailure(throwable: Throwable) {
    Logger.e(
        "CallHistory",
        "failed to load the history from DB: $throwable",
    )
}
