/*
 * Builds the phone section: a tab header over a horizontal pager showing the journal, contacts and
 * favorites pages, a floating keypad button, and a dialer panel that slides up from the bottom.
 * The shared isDialerShowState is set by the button, cleared by tab clicks and the dialer's close
 * event, and drives both the dialer's visibility and the host activity's bottom navigation. The
 * typed number sits in a saveable state that the dialer edits; a snapshot flow forwards every
 * change to the journal view model, and a call event passes it to the phone interactor and then
 * clears it. The selected page is read from the phone view model on entry and written back when
 * the screen leaves composition.
 */
package org.cyberix.android.app.elph.feature.phone.component

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.feature.contacts.component.screen.ContactsScreen
import org.cyberix.android.app.elph.feature.contacts.component.screen.FavoritesScreen
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.feature.dialer.component.Dialer
import org.cyberix.android.app.elph.feature.dialer.event.DialerUiEvent
import org.cyberix.android.app.elph.feature.extension.checkedContentDescription
import org.cyberix.android.app.elph.feature.journal.component.screen.JournalScreen
import org.cyberix.android.app.elph.feature.journal.viewmodel.JournalViewModel
import org.cyberix.android.app.elph.feature.phone.fragment.PhoneFragment
import org.cyberix.android.app.elph.feature.phone.model.ScreenKind
import org.cyberix.android.app.elph.feature.phone.viewmodel.PhoneViewModel
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.ui.theme.greenColor
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.ui.theme.caption1MediumStyle
import org.cyberix.android.app.elph.utils.setContentDescription
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

/**
 * Declared as an extension on PhoneFragment so that it can call the fragment's show and hide
 * bottom-navigation members and pass itself as the receiver for ContactsScreen.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun PhoneFragment.PhoneScreen(
    isDialerShowState: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    phoneViewModel: PhoneViewModel = viewModel(),
    journalViewModel: JournalViewModel = viewModel(),
    contactsViewModel: AddressBookViewModel = viewModel(),
    showContactDegradation: () -> Unit
) {
    val context = LocalContext.current
    // Interactor taken from a composition local; the dialer's call event uses it to place calls.
    val uiAction = LocalPhoneInteractor.current
    // Scope tied to this composition, used to run the suspending pager scroll from tab clicks.
    val scope = rememberCoroutineScope()

    // The list size sets the pager's page count, and each position is turned into a ScreenKind
    // through ScreenKind.fromIndex, so the order of the entries must follow that mapping.
    val tabTitles = listOf(
        stringResource(R.string.journal),
        stringResource(R.string.contacts),
        stringResource(R.string.favorites),
    )

    /* --- Persisted UI state ---------------------------------------------------------------- */

    val initialScreenKind = phoneViewModel.state
        .collectAsState()
        .value
        .initialScreenKind
        .index
    // Saveable, so typed digits survive configuration changes; starts empty.
    val inputTextNumberState: MutableState<String> = rememberSaveable {
        mutableStateOf("")
    }
    // Read-only view of the input, observed by the snapshot flow below.
    val phoneNumber: State<String> = remember {
        derivedStateOf { inputTextNumberState.value }
    }
    // initialPage is used only when the pager state is first created, so later changes to the
    // stored screen kind do not move an existing pager; the page count lambda returns 3.
    val pagerState: PagerState = rememberPagerState(initialPage = initialScreenKind) {
        tabTitles.size
    }
    // Reading currentPage here recomposes the screen whenever the settled page changes, which
    // keeps the tab row in step with swipes.
    val curPageIndex: Int = pagerState.currentPage
    // rememberUpdatedState keeps one State object whose value is refreshed on each recomposition,
    // so the onDispose at the end reads the latest page instead of the page captured at first
    // composition.
    val curScreen: State<ScreenKind> = rememberUpdatedState(ScreenKind.fromIndex(curPageIndex))

    // Runs during composition, so the bottom-navigation call is repeated on every recomposition
    // while the host is MainActivity; other hosts leave it unchanged.
    if (context is MainActivity) {
        if (isDialerShowState.value) {
            hideBottomNavigation()
        } else {
            showBottomNavigation()
        }
    }

    // Keyed on Unit, so the collector starts once and is cancelled when the screen leaves
    // composition; snapshotFlow emits only when the value changes, so identical consecutive
    // numbers are not sent again.
    LaunchedEffect(Unit) {
        snapshotFlow {
            phoneNumber.value
        }.onEach {
            journalViewModel.updatePhoneNumber(it)
        }.launchIn(this)
    }

    // The content lambda ignores the Scaffold's inner padding, which is why the padding lint
    // warning is suppressed above.
    Scaffold(
        modifier = modifier,
        floatingActionButton = {
            if (!isDialerShowState.value) {
                // Shown only while the dialer is hidden, so the toggle in onClick always opens it.
                FloatingActionButton(
                    onClick = {
                        isDialerShowState.value = !isDialerShowState.value
                    },
                    modifier = Modifier.size(48.dp),
                    shape = CircleShape,
                    containerColor = greenColor,
                    contentColor = whiteFullColor,
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.keypad_filled_24),
                            tint = whiteFullColor,
                            contentDescription = null,
                            modifier = Modifier.size(9.dp)
                        )
                    }
                )
            }
        }
    ) {
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxHeight()) {
                // Fixed 56dp header in which the gradient image is drawn first and the transparent
                // tab row is stacked on top of it.
                Box(
                    modifier = Modifier.height(56.dp)
                ) {
                    Image(
                        painter = painterResource(R.drawable.gradient_header_360x136),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(1F),
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.FillWidth
                    )
                    // The indicator is placed from curPageIndex, so it jumps to the new tab once
                    // the pager's current page changes, not during the drag.
                    TabRow(
                        selectedTabIndex = curPageIndex,
                        modifier = Modifier.padding(horizontal = lSpace),
                        containerColor = Color.Transparent,
                        contentColor = whiteFullColor,
                        indicator = { tabPositions ->
                            TabRowDefaults.Indicator(
                                modifier =
                                    Modifier.tabIndicatorOffset(tabPositions[curPageIndex]),
                                color = whiteFullColor
                            )
                        },
                        divider = {},
                        tabs = {
                            tabTitles.forEachIndexed { index, tabTitle ->
                                val screenKind = ScreenKind.fromIndex(index)
                                // Compares screen kinds rather than raw indices, and feeds both
                                // the Tab state and the checked content description.
                                val selected = curScreen.value == screenKind

                                // scrollToPage jumps without animation; the dialer is closed at
                                // the same time so it does not cover the newly chosen page.
                                Tab(
                                    selected = selected,
                                    onClick = {
                                        scope.launch { pagerState.scrollToPage(index) }
                                        isDialerShowState.value = false
                                    },
                                    text = {
                                        Text(
                                            text = tabTitle,
                                            modifier = Modifier
                                                .setId(screenKind.getSemanticId())
                                                .setContentDescription(
                                                    selected.checkedContentDescription,
                                                ),
                                            maxLines = 1,
                                            style = caption1MediumStyle
                                        )
                                    },
                                    unselectedContentColor = DividerDefaults.color
                                )
                            }
                        })
                }
                // weight(1f) gives the pager all the height left below the header.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                ) { page ->
                    val index = ScreenKind.fromIndex(page)

                    when (index) {
                        ScreenKind.JOURNAL -> {
                            JournalScreen(
                                viewModel = journalViewModel
                            )
                        }

                        ScreenKind.CONTACTS -> {
                            // Called from composition, so the callback runs every time the
                            // contacts page is composed or recomposed, including while it is only
                            // partly visible during a swipe.
                            showContactDegradation()
                            this@PhoneScreen.ContactsScreen(viewModel = contactsViewModel)
                        }

                        // Favorites and contacts share one view model instance.
                        ScreenKind.FAVORITES -> FavoritesScreen(viewModel = contactsViewModel)

                        else -> Unit
                    }
                }
            }

            // Overlays the pager at the bottom edge; the column above keeps its full height
            // beneath the dialer.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // Both transitions use the panel's own full height as the offset, so it slides in
                // from just below the screen and slides out over 220 ms.
                AnimatedVisibility(
                    visible = isDialerShowState.value,
                    enter = slideInVertically { it },
                    exit = slideOutVertically(
                        animationSpec = tween(220), // длительность анимации
                        targetOffsetY = { it }
                    ),
                    label = "Dialer visibility animation"
                ) {
                    Column(Modifier.align(Alignment.BottomCenter)) {
                        // A thin gradient strip drawn above the dialer to set it off from the page
                        // behind it.
                        ShadowLine(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(5.dp)
                        )
                        // The dialer edits inputTextNumberState directly, so each key press
                        // reaches the journal through the snapshot flow.
                        Dialer(
                            inputTextState = inputTextNumberState,
                            onDialerUiEvent = { event ->
                                when (event) {
                                    DialerUiEvent.Close.INSTANCE -> {
                                        isDialerShowState.value = false
                                    }

                                    // The number is read before it is cleared; the clear then
                                    // sends an empty string to the journal through the same flow.
                                    DialerUiEvent.Call.INSTANCE -> {
                                        uiAction.onCall(inputTextNumberState.value)
                                        inputTextNumberState.value = ""
                                    }

                                    else -> Unit
                                }
                            }
                        )
                    }

                    // Lives inside the animated content, so it fires only after the exit animation
                    // ends and the dialer leaves composition, resetting the journal's number while
                    // inputTextNumberState keeps its text for the next opening.
                    DisposableEffect(Unit) {
                        onDispose {
                            journalViewModel.updatePhoneNumber("")
                        }
                    }
                }
            }
        }
    }

    // Stores the last selected screen when PhoneScreen leaves composition, so the pager can reopen
    // on it through the initialScreenKind read above.
    DisposableEffect(Unit) {
        onDispose {
            phoneViewModel.updateInitialScreenKind(curScreen.value)
        }
    }
}

/**
 * Vertical shadow that fades from 15 percent black at the bottom edge to transparent at the top.
 */
@Composable
private fun ShadowLine(modifier: Modifier = Modifier) {
    // A start y of Float.POSITIVE_INFINITY is resolved by the Compose gradient to the full height
    // of the drawn area, so the gradient spans exactly the 5dp strip whatever its size.
    Box(
        modifier = modifier
            .background(
                Brush.linearGradient(
                    colors = listOf(Color.Black.copy(alpha = 0.15f), Color.Transparent),
                    start = Offset(0f, Float.POSITIVE_INFINITY), // внизу
                    end = Offset(0f, 0f)                         // вверху
                )
            )
    )
}

/**
 * Maps each tab to a string resource that setId attaches to the tab label; it must be composable
 * because stringResource reads the composition's resources, and the when has no else branch, so it
 * has to cover every ScreenKind to compile.
 */
@Composable
private fun ScreenKind.getSemanticId(): String = when (this) {
    ScreenKind.JOURNAL -> stringResource(R.string.phone_screen_journal_tab)
    ScreenKind.CONTACTS -> stringResource(R.string.phone_screen_contacts_tab)
    ScreenKind.FAVORITES -> stringResource(R.string.phone_screen_favorite_tab)
}
