/*
 * Builds the journal screen in three layered composables. The public ViewModel overload collects
 * the screen state and turns navigation into an activity launch. The middle overload binds the
 * number actions to the phone interactor and the clipboard. The private overload lays out the
 * header and the paged list and routes each list event to a callback. Filter-dialog visibility and
 * the item waiting for deletion confirmation are remembered locally there, and a confirmed
 * deletion runs in the screen's coroutine scope.
 */
package org.cyberix.android.app.elph.feature.journal.component.screen

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.feature.caller.activity.ContactDetailsActivity
import org.cyberix.android.app.elph.feature.journal.component.button.FilterCallTypeButton
import org.cyberix.android.app.elph.feature.journal.component.dialog.CallTypeSelectionDialog
import org.cyberix.android.app.elph.feature.journal.component.dialog.JournalItemDeletionDialog
import org.cyberix.android.app.elph.feature.journal.component.header.JournalHeader
import org.cyberix.android.app.elph.feature.journal.component.list.JournalList
import org.cyberix.android.app.elph.feature.journal.event.JournalUiEvent
import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.elph.feature.journal.util.getJournal
import org.cyberix.android.app.elph.feature.journal.viewmodel.JournalViewModel
import org.cyberix.android.app.elph.feature.navigation.ContactDetailsActivityNavArgs
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.feature.state.LocalPhoneSharedState
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.utils.toMockPagingFlow
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/**
 * Forwards call, video call and message to LocalPhoneInteractor, and copy writes the number to the
 * clipboard as an AnnotatedString. Paging items, filter, navigation and deletion pass through
 * unchanged, so a caller can supply its own data without a JournalViewModel.
 */
@Composable
fun JournalScreen(
    pagingItems: LazyPagingItems<JournalItemUiModel>,
    currentCallType: CallType?,
    onNavigateToCaller: (ContactDetailsActivityNavArgs) -> Unit,
    onDeleteItem: suspend (JournalItemUiModel) -> Boolean,
    onUpdateCallType: (CallType?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listener = LocalPhoneInteractor.current
    val clipboardManager = LocalClipboardManager.current
    JournalScreen(
        modifier = modifier,
        items = pagingItems,
        onCall = { number ->
            listener.onCall(number)
        },
        onVideoCall = { number -> listener.onVideoCall(number) },
        onMessage = { number -> listener.onMessage(number) },
        onNavigateToCaller = onNavigateToCaller,
        onCopyNumber = { number -> clipboardManager.setText(AnnotatedString(number)) },
        onDeleteItem = onDeleteItem,
        currentCallType = currentCallType,
        onUpdateCallType = onUpdateCallType
    )
}

/**
 * Entry point backed by JournalViewModel; viewModel() resolves it from the nearest
 * ViewModelStoreOwner, so it outlives recomposition. Deletion returns removeItem's Boolean, and a
 * filter change goes straight to updateCallType.
 */
@Composable
fun JournalScreen(
    modifier: Modifier = Modifier,
    viewModel: JournalViewModel = viewModel()
) {
    val context = LocalContext.current

    // Collecting the state
    val state by viewModel.state.collectAsState()

    JournalScreen(
        pagingItems = state.pagingFlow.collectAsLazyPagingItems(),
        currentCallType = state.filterOptions.callType,
        onNavigateToCaller = { args ->
            val intent = Intent(context, ContactDetailsActivity::class.java)
            intent.putExtra(args.getBundleName(), args)
            context.startActivity(intent)
        },
        onDeleteItem = { item -> viewModel.removeItem(item.id) },
        onUpdateCallType = viewModel::updateCallType,
        modifier = modifier
    )
}

/**
 * Lays out the header with the filter button above the list, which takes the remaining height via
 * weight(1F). Every item action is resolved here: number-based actions need a non-null phone
 * number, while click and delete act on the whole model.
 */
@Composable
private fun JournalScreen(
    items: LazyPagingItems<JournalItemUiModel>,
    onCall: (String) -> Unit,
    onVideoCall: (String) -> Unit,
    onMessage: (String) -> Unit,
    onNavigateToCaller: (ContactDetailsActivityNavArgs) -> Unit,
    onCopyNumber: (String) -> Unit,
    onDeleteItem: suspend (JournalItemUiModel) -> Boolean,
    currentCallType: CallType?,
    onUpdateCallType: (CallType?) -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // The transfer and conference flags are read at composition and copied into the navigation
    // args on click.
    val state = LocalPhoneSharedState.current
    val transfer = state.isTransfer
    val conference = state.isConference
    // derivedStateOf makes readers recompose only when emptiness flips, not on every count change,
    // and the remember key rebuilds it when a new LazyPagingItems arrives.
    val isNotEmpty by remember(items) {
        derivedStateOf { items.itemCount > 0 }
    }

    // An active filter keeps the button usable, so the user can clear a filter that matched
    // nothing. For example, a call type set with 0 items is enabled, while null with 0 items is
    // disabled.
    val isFilterButtonEnabled: Boolean = currentCallType != null || isNotEmpty

    // Plain remember, so the dialog state and the pending item are lost on a configuration change.
    var isFilterDialogVisible by remember { mutableStateOf(false) }
    // A non-null value is what shows the deletion dialog below.
    var deletionItem by remember { mutableStateOf<JournalItemUiModel?>(null) }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        JournalHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = lSpace,
                    top = lSpace,
                    end = lSpace,
                    bottom = 0.dp
                )
        ) {
            FilterCallTypeButton(
                currentCallType = currentCallType,
                onClick = { isFilterDialogVisible = true },
                enabled = isFilterButtonEnabled
            )
        }

        JournalList(
            pagingItems = items,
            onUiEvent = { event: JournalUiEvent ->
                val model = event.uiModel
                val id = model.id

                val number = model.phoneNumber

                when (event) {
                    is JournalUiEvent.Call -> {
                        // An entry without a phone number ignores call, video call, message and
                        // copy events silently.
                        if (number != null) {
                            onCall(number)
                        }
                    }

                    is JournalUiEvent.VideoCall -> {
                        if (number != null) {
                            onVideoCall(number)
                        }
                    }

                    is JournalUiEvent.Message -> {
                        if (number != null) {
                            onMessage(number)
                        }
                    }

                    is JournalUiEvent.Click -> {
                        // Click navigates even when the number is null, passing the journal id so
                        // the details screen can still identify the entry.
                        onNavigateToCaller(
                            ContactDetailsActivityNavArgs(
                                journalItemId = id,
                                phoneNumber = number,
                                isConference = conference,
                                isTransfer = transfer
                            )
                        )
                    }

                    is JournalUiEvent.CopyNumber -> {
                        if (number != null) {
                            onCopyNumber(number)
                        }
                    }

                    is JournalUiEvent.Delete -> {
                        // Only records the item; nothing is removed until the dialog confirms.
                        deletionItem = model
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F)

        )
    }

    // The dialog sits outside the Column, so it overlays the screen. Selecting a type, null
    // included, forwards it before closing, while dismissing only closes.
    if (isFilterDialogVisible) {
        CallTypeSelectionDialog(
            currentCallType = currentCallType,
            onSelect = { type ->
                onUpdateCallType(type)
                isFilterDialogVisible = false
            },
            onDismiss = {
                isFilterDialogVisible = false
            }
        )
    }

    deletionItem?.let { item ->
        JournalItemDeletionDialog(
            name = item.name,
            onConfirm = {
                coroutineScope.launch {
                    // Cleared before the suspending delete, so the dialog closes at once and
                    // cannot be confirmed twice while the deletion is pending.
                    deletionItem = null
                    val result = onDeleteItem(item)
                    // The model is mutated in place: it is hidden on success and visible again
                    // when the deletion reports failure.
                    item.isVisible = !result
                }
            },
            onDismiss = {
                deletionItem = null
            }
        )
    }
}

/**
 * Feeds the private overload 100 entries from getJournal through toMockPagingFlow, ending with a
 * Throwable. Every callback only logs, and deletion always reports success.
 */
@Composable
private fun Preview() {
    JournalScreen(
        items = toMockPagingFlow(getJournal(100), 12, 2, finalThrowable = Throwable())
            .collectAsLazyPagingItems(),
        onCall = { number -> Log.d("Component", "onCall performed") },
        onVideoCall = { number -> Log.d("Component", "onVideoCall performed") },
        onMessage = { number -> Log.d("Component", "onMessage performed") },
        onNavigateToCaller = { id -> Log.d("Component", "onNavigateToCaller performed") },
        onCopyNumber = { number -> Log.d("Component", "onCopyNumber performed") },
        onDeleteItem = {
            Log.d("Component", "onDeleteItem performed")
            true
        },
        currentCallType = null,
        onUpdateCallType = { type -> Log.d("Component", "new call type: $type") }
    )
}
