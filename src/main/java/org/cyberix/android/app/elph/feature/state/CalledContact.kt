/*
 * Pairs the contact being called with whether the call uses video.
 */
package org.cyberix.android.app.elph.feature.state

import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel

data class CalledContact(
    val contact: ContactUiModel,
    val withVideo: Boolean,
)
