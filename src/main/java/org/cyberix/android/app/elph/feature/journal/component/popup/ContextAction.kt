/*
 * Describes one popup entry: string resources for its label and semantics, an icon drawable, and
 * the callback run on click.
 */
package org.cyberix.android.app.elph.feature.journal.component.popup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class ContextAction(
    @param:StringRes val nameId: Int,
    @param:DrawableRes val iconId: Int,
    @param:StringRes val semanticId: Int,
    val onClick: () -> Unit
)
