/*
 * Maps each phone type to its localized label in Compose. The when has no else branch, so a new
 * PhoneTypeUiModel value needs a branch here.
 */
package org.cyberix.android.app.elph.feature.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.elph.feature.contacts.model.PhoneTypeUiModel
import org.cyberix.android.app.ip_phone.R

val PhoneTypeUiModel.displayedName: String
    @Composable get() = when (this) {
        PhoneTypeUiModel.COMMON -> stringResource(R.string.common_type)
        PhoneTypeUiModel.MOBILE -> stringResource(R.string.mobile_type)
        PhoneTypeUiModel.WORK -> stringResource(R.string.work_type)
    }
