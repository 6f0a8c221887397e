/*
 * Builds the caller details screen in Compose: a scaffold with a top bar, then either a loading
 * spinner or a paged list of calls, plus a dialog for a selected call's dump. Three entry points
 * feed one private composable. The Activity extension takes state from CallerViewModel and starts
 * loading. The public overload wires the message, call and video-call actions to the phone
 * interactor from the composition local. The previews feed a delayed mock flow. The private
 * composable holds the selected call and exits when loading ends without a caller.
 */
package org.cyberix.android.app.elph.feature.caller.component.screen

import org.cyberix.android.app.elph.feature.caller.component.dialog.CallDumpDialog
import org.cyberix.android.app.elph.feature.caller.mapper.DumpMapperKt
import android.app.Activity
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import org.cyberix.android.app.elph.feature.caller.component.list.CallerList
import org.cyberix.android.app.elph.feature.caller.component.topbar.TopBar
import org.cyberix.android.app.elph.feature.caller.model.CallUiModel
import org.cyberix.android.app.elph.feature.caller.model.CallerUiModel
import org.cyberix.android.app.elph.feature.caller.util.getCalls
import org.cyberix.android.app.elph.feature.caller.util.getCaller
import org.cyberix.android.app.elph.feature.caller.viewmodel.CallerViewModel
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.utils.toMockPagingFlow
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import kotlin.time.Duration.Companion.seconds

@Composable
fun CallerScreen(
    state: CallerViewModel.State,
    onChangeFavourite: (CallerUiModel) -> Unit,
    onExit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reads the interactor provided higher in the composition; its methods are passed on as bound
    // references, so each action receives only a phone number.
    val phoneInteractor = LocalPhoneInteractor.current
    CallerScreen(
        state = state,
        onChangeFavourite = onChangeFavourite,
        onExit = onExit,
        onMessage = phoneInteractor::onMessage,
        onCall = phoneInteractor::onCall,
        onVideoCall = phoneInteractor::onVideoCall,
        modifier = modifier,
    )
}

@Preview
@Composable
private fun Preview() {
    ScreenPreview(true)
}

@Preview
@Composable
private fun NotLoadedPreview() {
    ScreenPreview(false)
}

@Composable
private fun ScreenPreview(isLoaded: Boolean) {
    CallerScreen(
        state = getCallerState(isLoaded).value,
        onChangeFavourite = { Log.d("Component", "onChangeFavourite performed") },
        onExit = { Log.d("Component", "onExit performed") },
        onMessage = { Log.d("Component", "onMessage performed") },
        onCall = { Log.d("Component", "onCall performed") },
        onVideoCall = { Log.d("Component", "onVideoCall performed") },
    )
}

@Composable
private fun getCallerState(
    isLoaded: Boolean,
): State<CallerViewModel.State> {
    // The flow is remembered so recomposition does not create a new one and restart collection;
    // isLoaded is captured from the first composition only.
    val callerFlow = remember {
        flow<CallerViewModel.State> {
            // Until this delay ends, collectAsState yields the default State() given as its
            // initial value, so the preview first shows that state.
            delay(10.seconds)
            if (isLoaded) {
                emit(
                    CallerViewModel.State(
                        isLoading = false,
                        callerUiModel = getCaller(),
                        pagingFlow = toMockPagingFlow(getCalls(100), 12, 2),
                    )
                )
            } else {
                // With isLoading false and no caller, the private CallerScreen calls onExit, which
                // here only logs.
                emit(
                    CallerViewModel.State(isLoading = false)
                )
            }
        }
    }
    return callerFlow.collectAsState(CallerViewModel.State())
}

@Composable
fun Activity.CallerScreen(
    phoneNumber: String,
    journalItemId: CallHistoryItem.ID,
    modifier: Modifier = Modifier,
    viewModel: CallerViewModel = viewModel(),
) {
    val state = viewModel.state.collectAsState()
    // Keyed on Unit, so getCaller runs once when this enters composition and is not repeated on
    // recomposition; later changes to phoneNumber or journalItemId do not reload.
    LaunchedEffect(Unit) {
        viewModel.getCaller(phoneNumber, journalItemId)
    }
    // Leaving the screen closes the whole Activity through finish().
    CallerScreen(
        state = state.value,
        onChangeFavourite = viewModel::changeFavorite,
        onExit = { finish() },
        modifier = modifier,
    )
}

@Composable
private fun CallerScreen(
    state: CallerViewModel.State,
    onChangeFavourite: (CallerUiModel) -> Unit,
    onExit: () -> Unit,
    onMessage: (String) -> Unit,
    onCall: (String) -> Unit,
    onVideoCall: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Positional destructuring, so it depends on State declaring isLoading, callerUiModel and
    // pagingFlow in that order.
    val (isLoading, callerUiModel, pagingFlow) = state
    val calls = pagingFlow.collectAsLazyPagingItems()
    // Set when a list item is chosen and cleared when the dialog is dismissed; remember keeps it
    // across recompositions but not across a configuration change.
    var selectedCall: CallUiModel? by remember { mutableStateOf(null) }
    // This call runs during composition, so it repeats on every recomposition while loading has
    // ended with no caller.
    if (!isLoading && callerUiModel == null) {
        onExit()
    }
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                callerUiModel,
                onChangeFavourite,
                onExit,
            )
        },
        containerColor = whiteFullColor,
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
        ) {
            // Loading takes priority; once loaded without a caller the box stays empty while
            // onExit runs.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = brandPrimary,
                    trackColor = brandPrimaryMinor,
                )
            } else if (callerUiModel != null) {
                // The arguments are positional, so their order must match CallerList's parameters.
                // The first three pass the chosen item's number to message, call and video call.
                // The fourth stores the item to open the dump dialog.
                CallerList(
                    callerUiModel,
                    calls,
                    { onMessage(it.number) },
                    { onCall(it.number) },
                    { onVideoCall(it.number) },
                    { selectedCall = it },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
    // Drawn after the Scaffold so the dialog appears over it; a null rawDump is mapped as an empty
    // string.
    selectedCall?.let { call ->
        CallDumpDialog(
            callDump = DumpMapperKt.toCallDumpUiModel(call.rawDump.orEmpty()),
            onDismiss = { selectedCall = null },
        )
    }
}
