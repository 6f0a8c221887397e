/*
 * Forwards every contact UI event to onPreviewUiEvent, as a callback that can be passed where a
 * handler is needed.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.util.onPreviewUiEvent

private object ContactsListPreviewEvents : (ContactUiEvent) -> Unit by {
    onPreviewUiEvent(it)
}
