/*
 * Turns a Boolean into the localized checked or unchecked content description, which the phone
 * screen's tabs use for their selection state.
 */
package org.cyberix.android.app.elph.feature.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.ip_phone.R

val Boolean.checkedContentDescription: String
    @Composable get() = stringResource(if (this) R.string.checked_content_description else R.string.unchecked_content_description)
