/*
 * Reports, via Logger.d under the CallHistory tag, how many meetings were removed.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.logging.Logger

internal fun logRemovedMeetings(count: Int) {
    Logger.d(
        "CallHistory",
        "removed meetings: $count",
    )
}
