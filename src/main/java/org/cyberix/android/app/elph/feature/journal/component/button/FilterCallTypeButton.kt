/*
 * Draws an outlined button with a transparent background that shows the active call-type filter as
 * a filter icon, a small gap and the filter's name. That name comes from displayedFilterName and
 * is used both as the visible label and as the button's content description, so screen readers
 * hear what is shown. The enabled flag picks brandPrimary or blackLightColor for both the border
 * and the content. A click is passed straight to the caller's onClick.
 */
package org.cyberix.android.app.elph.feature.journal.component.button

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.feature.extension.displayedFilterName
import org.cyberix.android.app.elph.ui.theme.blackLightColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.caption1MediumStyle
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.xxsSpace
import org.cyberix.android.app.elph.utils.setContentDescription
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/**
 * Кнопка для отображения типа текущего фильтра
 */
@Composable
fun FilterCallTypeButton(
    currentCallType: CallType?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The border color has to be chosen from enabled by hand, because a BorderStroke is fixed and
    // does not follow the button state the way the disabled colors below do.
    // minimumInteractiveComponentSize keeps the touch target at the Material minimum even though
    // the content is small.
    Button(
        enabled = enabled,
        onClick = onClick,
        modifier = modifier
            .minimumInteractiveComponentSize()
            .setId(stringResource(id = R.string.filter_calltype_button))
            .setContentDescription(currentCallType.displayedFilterName),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = brandPrimary,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = blackLightColor,
        ),
        border = BorderStroke(
            width = 1.dp,
            color = if (enabled) brandPrimary else blackLightColor
        ),
        contentPadding = PaddingValues(start = lSpace, top = xxsSpace, end = lSpace, bottom = xxsSpace),
        interactionSource = interactionSource
    ) {
        // The icon keeps its own fixed description string, separate from the filter name set on
        // the button.
        Icon(
            painter = painterResource(id = R.drawable.ic_filter_journal),
            contentDescription = stringResource(id = R.string.filter_journal),
            modifier = Modifier.size(16.dp),
        )
        // The gap equals xxsSpace, the same as the vertical content padding.
        Spacer(modifier = Modifier.width(xxsSpace))
        // currentCallType may be null, and displayedFilterName decides what label null gets.
        Text(
            text = currentCallType.displayedFilterName,
            style = caption1MediumStyle
        )
    }
}

/**
 * showBackground gives the transparent button a visible backdrop in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    // A null call type previews the no-filter state, and the click only logs.
    FilterCallTypeButton(
        currentCallType = null,
        onClick = { Log.d("Component", "onClick performed") }
    )
}
