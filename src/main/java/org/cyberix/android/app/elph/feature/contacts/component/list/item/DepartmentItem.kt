/*
 * Renders one department as a clickable row, with button semantics and a ripple, showing the name
 * ellipsized to one line on the left and a small forward arrow on the right. Tapping the row hands
 * the department model to the caller's callback. The preview feeds sample data and logs the click.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list.item

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getDepartment
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.subheadMediumStyle
import org.cyberix.android.app.elph.ui.theme.xxlSpace
import org.cyberix.android.app.ip_phone.R

@Composable
fun DepartmentItem(
    uiModel: DepartmentUiModel,
    onShowContactsListForDepartment: (DepartmentUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    val name = uiModel.name
    val contactsCount = uiModel.contactsCount
    // The interaction source is remembered so that press state and the ripple survive
    // recomposition instead of resetting on each pass.
    val source = remember { MutableInteractionSource() }
    val ripple = ripple()
    val contentDescription = stringResource(id = R.string.show_details)
    val role = Role.Button
    // The click lambda is keyed on both the callback and the model, so it is rebuilt only when
    // either one changes. Dropping uiModel from the keys would let a reused row report a stale
    // department.
    val onClick = remember(onShowContactsListForDepartment, uiModel) {
        { onShowContactsListForDepartment(uiModel) }
    }

    // minimumInteractiveComponentSize makes the row at least the Material minimum touch size, even
    // when a short name would make it smaller.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = source,
                indication = ripple,
                onClickLabel = contentDescription,
                role = role,
                onClick = onClick
            )
            .minimumInteractiveComponentSize(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the name all the width left after the spacer and the fixed 16 dp icon.
        // Long names therefore ellipsize instead of pushing the arrow out of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = name,
                color = blackFullColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = subheadMediumStyle
            )
        }
        Spacer(Modifier.width(xxlSpace))
        // The arrow is decorative. A null description keeps screen readers from announcing it
        // separately, and the row's click label carries the action.
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_arrow_forward_24),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = blackMinorColor
        )
    }
}

@Preview
@Composable
private fun Preview() {
    DepartmentItem(
        uiModel = getDepartment(),
        onShowContactsListForDepartment = {
            Log.d("Component", "onShowContactsListForDepartment performed")
        }
    )
}
