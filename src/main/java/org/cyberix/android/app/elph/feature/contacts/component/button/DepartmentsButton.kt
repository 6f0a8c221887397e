/*
 * Draws a full-width clickable row that opens groups. It shows a group icon, the label and a
 * forward arrow pushed to the far end. Tapping anywhere on the row calls onGroupClick with a
 * ripple and a Button role. A one-dp divider is drawn along its bottom edge, and the preview at
 * the end only logs clicks.
 */
package org.cyberix.android.app.elph.feature.contacts.component.button

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.ui.theme.caption1MediumStyle
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackGhostColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

@Composable
fun DepartmentsButton(
    onGroupClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: clickable and drawBehind come before the minimum size and the
    // padding. That way the touch area, the ripple and the divider's size all include the padding
    // and any enlargement to the minimum touch target.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Button,
                onClick = onGroupClick
            )
            // bottom divider line
            .drawBehind {
                // Setting y to size.height puts the line along the very bottom of the row, below
                // the bottom padding. The stroke is centred on that edge.
                drawLine(
                    color = blackGhostColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = 1.dp.toPx()
                )
            }
            .minimumInteractiveComponentSize()
            .padding(bottom = mSpace)
            .setId(stringResource(id = R.string.departments_button_item)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is decorative, so the Text label that follows gives the row its accessible
        // name.
        Image(
            painter = painterResource(R.drawable.group_icon),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
        )
        Spacer(modifier = Modifier.width(sSpace))
        Text(
            text = stringResource(id = R.string.groups),
            color = blackFullColor,
            style = caption1MediumStyle
        )
        // The weight with fill true takes all the width left over, so the arrow always sits at the
        // right end whatever the label's length.
        Spacer(modifier = Modifier.weight(1f, true))

        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_arrow_forward_24),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
            tint = blackMinorColor
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // The click only logs under the tag "Component", so the ripple and click wiring can be tried
    // without navigation.
    DepartmentsButton(onGroupClick = {
        Log.d("Component", "onClick performed")
    })
}
