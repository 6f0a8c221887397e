/*
 * Draws a full-width header bar 56dp high with a bold white title and a white plus icon, all
 * centered vertically. Two weighted spacers split the width left over after the title and icon.
 * That pushes the icon to the right edge. Tapping the icon calls onAddConferenceClick, which does
 * nothing by default.
 */
package org.cyberix.android.app.teleconference.ui.conference_list.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.noRippleClickable

@Composable
public fun TeleconferenceListHeader(onAddConferenceClick: () -> Unit = {}) {
    Row(
        modifier = Modifier.height(56.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 0.5 and 0.35 share the free width in a 10:7 ratio, so with 170dp free the left
        // gap gets 100dp and the gap before the icon gets 70dp.
        Spacer(Modifier.weight(0.5f).fillMaxHeight())
        Text(
            text = stringResource(R.string.conference),
            modifier = Modifier.padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.weight(0.35f).fillMaxHeight())
        // The icon box is made 28dp + 13dp = 41dp wide and then loses the 13dp to end padding. The
        // glyph keeps its 28dp and sits 13dp from the right edge.
        val endPadding = 13.dp
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = stringResource(R.string.add_a_participant),
            modifier = Modifier
                .fillMaxHeight()
                .size(28.dp + endPadding)
                .padding(end = endPadding)
                .noRippleClickable { onAddConferenceClick() },
            tint = Color.White
        )
    }
}
