/*
 * Renders one call-history entry as a row, with the date and a call-type line stacked on the left
 * and the duration on the right. CallCard reads a CallUiModel, maps its call type to an icon, a
 * name and a date colour, and formats the timestamp and duration through toDisplayedString
 * extensions. Only a long press reaches the caller. The preview feeds sample data from getCall.
 * The file-level opt-in covers the experimental foundation and material APIs used below.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)

package org.cyberix.android.app.elph.feature.caller.component.card

import android.util.Log
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.feature.caller.extension.toDisplayedString
import org.cyberix.android.app.elph.feature.caller.model.CallUiModel
import org.cyberix.android.app.elph.feature.caller.util.getCall
import org.cyberix.android.app.elph.feature.extension.displayedIcon
import org.cyberix.android.app.elph.feature.extension.displayedName
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.redColor
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.xxsSpace
import org.cyberix.android.app.elph.ui.theme.caption3RegularStyle
import org.cyberix.android.app.elph.ui.theme.subheadMediumStyle
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/**
 * Карточка звонка, в которой отображается информация о конкретном
 * звонке в истории звонков вкладки звонков
 *
 * @param uiModel [CallUiModel], отображаемый на карточке
 * @param onLongClick Реакция на долгий тап
 */
@Composable
fun CallCard(
    uiModel: CallUiModel,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(vertical = xxsSpace),
) {
    // Remembered so the same source survives recomposition; combinedClickable reports presses into
    // it and the ripple reads them from it.
    val interactionSource = remember { MutableInteractionSource() }
    // Clickable comes before padding, so the padded area is tappable and shows the ripple too. The
    // caller's modifier is chained after the padding, so in the preview fillMaxWidth applies
    // inside it.
    Row(
        modifier = Modifier
            .combinedClickable(
                interactionSource = interactionSource,
                onClick = {},
                indication = ripple(),
                role = Role.Button,
                onLongClick = onLongClick,
            )
            .minimumInteractiveComponentSize()
            .padding(contentPadding)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val callType = uiModel.callType
        // Only the date text uses this colour, so a missed call shows a red date while every other
        // type keeps the full black.
        val textColor = if (callType == CallType.MISSED) redColor else blackFullColor
        val displayedIcon = callType.displayedIcon
        val displayedName = callType.displayedName
        // Timestamp and duration go through different toDisplayedString extensions, one for each
        // value's type.
        val displayedDate = uiModel.startTimestamp.toDisplayedString()
        val displayedDuration = uiModel.duration.toDisplayedString()
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = displayedDate,
                color = textColor,
                overflow = TextOverflow.Visible,
                style = subheadMediumStyle,
            )
            Spacer(Modifier.height(xxsSpace))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // No content description, since the text beside the icon already names the call
                // type.
                Icon(
                    painter = displayedIcon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = blackMinorColor,
                )
                Spacer(Modifier.width(xxsSpace))
                Text(
                    text = "$displayedName, ${uiModel.phoneNumber}",
                    color = blackMinorColor,
                    overflow = TextOverflow.Visible,
                    style = caption3RegularStyle,
                )
            }
        }
        // The fixed gap keeps the duration apart from the left column even when that column fills
        // its weighted width.
        Spacer(Modifier.width(sSpace))
        Text(
            text = displayedDuration,
            color = blackMinorColor,
            overflow = TextOverflow.Visible,
            style = caption3RegularStyle,
        )
    }
}

/**
 * Long clicks are only logged here, so the preview shows the layout without any real handler.
 */
@Preview
@Composable
private fun Preview() {
    CallCard(
        uiModel = getCall(),
        onLongClick = {
            Log.d("Component", "onLongClick performed")
        },
        modifier = Modifier.fillMaxWidth(),
    )
}
