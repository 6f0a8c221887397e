/*
 * Shows a contact's name above a card of journal actions in a popup anchored to a journal item.
 * The menu opens just below the item's vertical center. Each row runs its callback, and the delete
 * row is present only when isRemovable is true. The action list is built once per set of inputs,
 * and each row is a ContextMenuItem. PopupColumn places the name above the list, with the name
 * sized to the list's width.
 */
package org.cyberix.android.app.elph.feature.journal.component.popup

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.caption1RegularStyle
import org.cyberix.android.app.elph.ui.theme.headlineMediumStyle
import org.cyberix.android.app.elph.ui.theme.liftedCardWithShadowElevation
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

/**
 * Контекстное меню для элемента журнала.
 *
 * @param name Локализованное имя для отображения в журнале.
 * @param onDismissRequest (() -> Unit) - колбэк на закрытие меню.
 * @param onMessageAction (() -> Unit) - колбэк на отправку сообщения.
 * @param onCallAction (() -> Unit) - колбэк на аудиозвонок.
 * @param onVideoCallAction (() -> Unit) - колбэк на видеозвонок.
 * @param onCopyNumberAction (() -> Unit) - колбэк на копирование номера.
 * @param onDeleteAction (() -> Unit) - колбэк на удаление из журнала.
 * @param modifier (Modifier) - модификатор контекстного меню.
 * @param isRemovable (Boolean) - показывать ли кнопку удаления.
 */
@Composable
fun JournalItemContextMenu(
    name: String,
    onDismissRequest: () -> Unit,
    onMessageAction: () -> Unit,
    onCallAction: () -> Unit,
    onVideoCallAction: () -> Unit,
    onCopyNumberAction: () -> Unit,
    onDeleteAction: () -> Unit,
    modifier: Modifier = Modifier,
    isRemovable: Boolean = true,
) {
    // Rebuilt only when isRemovable or a callback changes. The order of the adds is the order of the menu
    // rows.
    val contextActions = remember(isRemovable, onCallAction, onCopyNumberAction, onMessageAction, onVideoCallAction, onDeleteAction) {
        // buildList returns a read-only list, so the rows cannot be changed after this block runs.
        buildList {
            // Each ContextAction takes its arguments in this order: label resource, icon resource,
            // component id resource, then the click callback.
            add(
                ContextAction(
                    R.string.call_action,
                    R.drawable.ic_incoming,
                    R.string.call_button_jornal_context_menu,
                    onCallAction,
                ),
            )
            add(
                ContextAction(
                    R.string.copy_number_action,
                    R.drawable.ic_copy,
                    R.string.copy_button_jornal_context_menu,
                    onCopyNumberAction,
                ),
            )
            add(ContextAction(R.string.message_action, R.drawable.ic_message, R.string.message_button_jornal_context_menu, onMessageAction))
            add(ContextAction(R.string.video_call_action, R.drawable.ic_videocam, R.string.video_button_jornal_context_menu, onVideoCallAction))
            // When isRemovable is false, the list has four rows instead of five.
            if (isRemovable) {
                add(ContextAction(R.string.delete_action, R.drawable.ic_delete_configuration, R.string.delete_button_jornal_context_menu, onDeleteAction))
            }
        }
    }

    // Because focusable is true, the popup takes focus, and a back press or a tap outside it calls
    // onDismissRequest.
    Popup(
        popupPositionProvider = object : PopupPositionProvider {
            // Меню центрируется по горизонтали относительно центра элемента, верхний край — на уровне центра.
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                // Integer halves of the anchor size are added to its left and top edges. For
                // example, an anchor from (100, 40) to (300, 120) gives a center of (200, 80).
                val center = IntOffset(
                    x = (anchorBounds.right - anchorBounds.left) / 2 + anchorBounds.left,
                    y = (anchorBounds.bottom - anchorBounds.top) / 2 + anchorBounds.top,
                )

                // The popup is shifted left by half its own width, and its top edge is placed at
                // the anchor's center. With a 240-pixel-wide popup and the center above, the
                // offset is (80, 80).
                return IntOffset(
                    x = center.x - (popupContentSize.width / 2),
                    y = center.y,
                )
            }
        },
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            focusable = true,
        ),
    ) {
        // The caller's modifier is applied to the Card, not to the Popup.
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = whiteFullColor,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = liftedCardWithShadowElevation,
            ),
        ) {
            // PopupColumn must get exactly two children, the name Text and the action Column.
            // PopupColumnMeasurePolicy throws for any other count, so any new element has to go
            // inside one of these two. The 200 dp minimum width reaches the action list first, and
            // the header then copies that width. The padding is applied after verticalScroll, so
            // it scrolls with the content.
            PopupColumn(
                modifier = Modifier
                    .sizeIn(minWidth = 200.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = sSpace),
            ) {
                // This Text is the first child, so the measure policy treats it as the header and
                // gives it exactly the list's width. A long name is therefore cut to one line with
                // an ellipsis rather than widening the menu.
                Text(
                    modifier = Modifier
                        .setId(stringResource(id = R.string.label_journal_context_menu))
                        .padding(horizontal = mSpace),
                    text = name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = headlineMediumStyle,
                )

                // IntrinsicSize.Max sizes the Column to its widest row. Each row's fillMaxWidth
                // then stretches every row to that width, so all tap areas line up.
                Column(
                    modifier = Modifier.width(IntrinsicSize.Max),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each ContextAction is destructured by position into label, icon, id and
                    // callback. Changing its field order would mix up these values.
                    contextActions.forEach { (nameRes, iconRes, componentIdRes, onClick) ->
                        ContextMenuItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .setId(stringResource(id = componentIdRes))
                                .padding(horizontal = mSpace),
                            name = stringResource(id = nameRes),
                            icon = painterResource(id = iconRes),
                            onClick = onClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Пункт контекстного меню: иконка и название действия.
 */
@Composable
private fun ContextMenuItem(
    name: String,
    icon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so that the ripple keeps its interaction state across recompositions of this row.
    val interactionSource = remember { MutableInteractionSource() }

    // clickable is the outermost modifier, so the whole full-width, padded row responds to a tap.
    // minimumInteractiveComponentSize keeps the touch target at Material's minimum height even
    // when the text is short.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                role = Role.DropdownList,
                onClick = onClick,
            )
            .minimumInteractiveComponentSize()
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null because the label next to the icon already names the action.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = brandPrimary,
        )
        // Keeps a fixed sSpace gap between the icon and the label.
        Spacer(modifier = Modifier.width(sSpace))
        // This Text sets no maxLines, and the column is as wide as its widest row, so labels
        // usually fit on a single line.
        Text(
            text = name,
            color = blackFullColor,
            overflow = TextOverflow.Visible,
            style = caption1RegularStyle,
        )
    }
}

/**
 * Разметка для отображения меню.
 */
@Composable
private inline fun PopupColumn(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // PopupColumnMeasurePolicy measures the second child, the list, with the incoming constraints,
    // then measures the header at exactly that width. It stacks the header above the list. For
    // example, a 240×200 list and a 30-pixel-high header give a 240×230 layout, with the list
    // placed at y = 30.
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = PopupColumnMeasurePolicy,
    )
}

/**
 * Макет контекстного меню для отображения в превью.
 */
@Preview
@Composable
private fun Preview() {
    // isRemovable keeps its default of true, so the preview shows all five rows, and each callback
    // only writes a debug log line.
    JournalItemContextMenu(
        name = "Ivanov Ivan Ivanovich",
        onDismissRequest = { Log.d("Component", "onDismissRequest performed") },
        onMessageAction = { Log.d("Component", "onMessageAction performed") },
        onCallAction = { Log.d("Component", "onCallAction performed") },
        onVideoCallAction = { Log.d("Component", "onVideoCallAction performed") },
        onCopyNumberAction = { Log.d("Component", "onCopyNumberAction performed") },
        onDeleteAction = { Log.d("Component", "onDeleteAction performed") },
    )
}
