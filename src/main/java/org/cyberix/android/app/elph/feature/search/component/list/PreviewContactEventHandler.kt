/*
 * Singleton function object that passes each ContactUiEvent to onPreviewUiEvent, so it fits any
 * (ContactUiEvent) -> Unit parameter.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.util.onPreviewUiEvent

internal object PreviewContactEventHandler : (ContactUiEvent) -> Unit{
    override fun invoke(event: ContactUiEvent) {
        onPreviewUiEvent(event)
    }

}
