/*
 * Shows a dialog of radio-style rows for picking one call type, or a null entry meaning all types.
 * CallTypeSelectionDialog builds the options and keeps its own copy of the selection. It draws
 * each option with CallTypeItem, which gets the string it passes to setId from getSemanticId. A
 * tap first marks the row as selected, then waits DURATION_AFTER_CLICK_MILLIS, then calls
 * onSelect. A dismiss request calls onDismiss, and the dialog never closes itself, so the caller
 * must remove it.
 */
package org.cyberix.android.app.elph.feature.journal.component.dialog

import android.util.Log
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.feature.extension.checkedContentDescription
import org.cyberix.android.app.elph.feature.extension.displayedFilterName
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackLightColor
import org.cyberix.android.app.elph.ui.theme.brandControl
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.ui.theme.caption1MediumStyle
import org.cyberix.android.app.elph.utils.setContentDescription
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/**
 * Pause in milliseconds (200 ms) between showing the new selection and reporting it through
 * onSelect.
 */
private const val DURATION_AFTER_CLICK_MILLIS: Long = 200L

/**
 * Draws one option row, which counts as selected when callType equals currentCallType. Null equals
 * null, so the all-types row is checked when the current filter is null.
 */
@Composable
private fun CallTypeItem(
    callType: CallType?,
    currentCallType: CallType?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isSelected = callType == currentCallType
    val interactionSource = remember { MutableInteractionSource() }
    // The whole row is the click target with an unbounded ripple, and Role.RadioButton makes it
    // read as a single radio button.
    val itemModifier = Modifier
        .selectable(
            interactionSource = interactionSource,
            indication = ripple(false),
            selected = isSelected,
            role = Role.RadioButton,
            onClick = onClick
        )
        .minimumInteractiveComponentSize()
        .setId(getSemanticId(callType))
        .setContentDescription(isSelected.checkedContentDescription)
        .then(modifier)

    Row(
        modifier = itemModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The radio button only shows state: onClick is null and it is disabled, so taps go to the
        // row's selectable modifier. Its disabled colors match the enabled ones so it does not
        // look greyed out.
        RadioButton(
            selected = isSelected,
            modifier = Modifier.size(24.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = brandPrimary,
                unselectedColor = brandControl,
                disabledSelectedColor = brandPrimary,
                disabledUnselectedColor = brandControl
            ),
            onClick = null,
            enabled = false
        )
        Spacer(modifier = Modifier.width(lSpace))
        Text(
            text = callType.displayedFilterName,
            color = blackFullColor,
            style = caption1MediumStyle
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CallTypeSelectionDialog(
    currentCallType: CallType?,
    onSelect: (CallType?) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutine = rememberCoroutineScope()
    // A null entry stands for "all call types"
    val items = remember { listOf(null, *CallType.entries.toTypedArray()) }
    // The selection is seeded from currentCallType only once, because remember has no key. If the
    // caller passes a new currentCallType while the dialog is shown, the rows keep showing the
    // local choice.
    var currentType by remember { mutableStateOf(currentCallType) }

    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismiss
    ) {
        // selectableGroup groups the rows so accessibility services treat them as one radio group.
        Card(
            modifier = Modifier
                .selectableGroup(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = whiteFullColor
            )
        ) {
            // Vertical scrolling keeps every row reachable when the dialog is shorter than the
            // list.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = sSpace)
            ) {
                items.forEachIndexed { index, callType ->
                    CallTypeItem(
                        callType = callType,
                        currentCallType = currentType,
                        onClick = {
                            coroutine.launch {
                                // Changing currentType recomposes every row, so the tapped one is
                                // drawn checked during the delay. The scope comes from
                                // rememberCoroutineScope and is cancelled when the dialog leaves
                                // composition, so a dismiss during the delay means onSelect is not
                                // called.
                                currentType = callType
                                // Let the selection be seen before the dialog reports it
                                delay(DURATION_AFTER_CLICK_MILLIS)
                                onSelect(callType)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                vertical = sSpace,
                                horizontal = sSpace + lSpace
                            )
                    )
                    // Dividers go only between rows. CallType has four constants, which the
                    // exhaustive when in getSemanticId confirms, so items holds five entries and
                    // lastIndex is 4. Dividers follow indexes 0 to 3, giving four, with none after
                    // the last row.
                    if (index < items.lastIndex) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = lSpace),
                            thickness = 1.dp,
                            color = blackLightColor
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Preview starts with MISSED selected, and its callbacks only write to the log.
    CallTypeSelectionDialog(
        currentCallType = CallType.MISSED,
        onSelect = { Log.d("Component", "onSelect performed") },
        onDismiss = { Log.d("Component", "onDismiss performed") }
    )
}

/**
 * Maps each option, null included, to a string resource used as the row's id. It is composable
 * because stringResource reads resources from the composition. The when has no else branch, so
 * adding a CallType constant stops compiling until a case is added here.
 */
@Composable
private fun getSemanticId(type: CallType?): String {
    val typeId = when (type) {
        null -> R.string.all_filter_type_radio_button
        CallType.INCOMING -> R.string.incoming_filter_type_radio_button
        CallType.OUTGOING -> R.string.outgoing_filter_type_radio_button
        CallType.MISSED -> R.string.missed_filter_type_radio_button
        CallType.REJECTED -> R.string.rejected_filter_type_radio_button
    }
    return stringResource(id = typeId)
}
