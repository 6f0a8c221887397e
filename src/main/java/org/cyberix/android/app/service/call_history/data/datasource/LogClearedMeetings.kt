/*
 * Reports, via Logger.d under the CallHistory tag, how many meetings were cleared.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger

internal fun logClearedMeetings(count: Int) {
    Logger.d(
        "CallHistory",
        "meetings cleared: $count",
    )
}
