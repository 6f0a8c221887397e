/*
 * Shows the departments Compose screen inside a fragment and feeds it call context. Optional
 * navigation arguments give transfer and conference flags, which go into a PhoneSharedState. That
 * state and the host context, cast to JournalListener, reach the screen through composition
 * locals, next to the fragment-scoped AddressBookViewModel. The bottom navigation is hidden and
 * the title arrow shown on attach and on every resume, then reversed on detach.
 */
package org.cyberix.android.app.elph.feature.contacts.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.fragment.app.viewModels
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.elph.feature.base.JournalListener
import org.cyberix.android.app.elph.feature.contacts.component.screen.DepartmentsScreen
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.feature.navigation.DepartmentsFragmentNavArgs
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.feature.state.LocalPhoneSharedState
import org.cyberix.android.app.elph.feature.state.PhoneSharedState
import org.cyberix.android.app.elph.ui.IBackPressListener
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.ComposeFragmentBinding

class DepartmentFragment : BaseElphNavigationFragment(), IBackPressListener {

    private val viewModel: AddressBookViewModel by viewModels()

    override val nextDestinationId get() = R.id.action_departmentFragment_to_departmentContactsFragment

    override val nextDestinationArg: BaseFragmentArg?
        get() = nextDestinationArgs

    override fun onAttachFragmentUIState() {
        hideBottomNavigation()
        setTitleWithArrowVisible(View.VISIBLE)
    }

    override fun onBackPressed(): Boolean {
        // Inverts isMainActivityCurrent(), so the result is false whenever that check holds.
        return !isMainActivityCurrent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeFragmentBinding.inflate(inflater, container, false)

        val transferData: DepartmentsFragmentNavArgs? = arguments?.let { bundle ->
            val key = DepartmentsFragmentNavArgs::class.simpleName!!
            // API 33 and later use the typed lookup. Older versions use the untyped call with a
            // safe cast, so a value of another type gives null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    key,
                    DepartmentsFragmentNavArgs::class.java,
                )
            } else {
                bundle.getSerializable(key) as? DepartmentsFragmentNavArgs
            }
        }

        // No bundle, a missing key or a wrong type each leave both flags false.
        val isTransfer = transferData?.isTransfer ?: false
        val isConference = transferData?.isConference ?: false

        // A hard cast, so a context that does not implement JournalListener throws
        // ClassCastException when the view is created.
        val phoneInteractor = (requireContext() as JournalListener)
        val phoneSharedState = PhoneSharedState(
            isTransfer = isTransfer,
            isConference = isConference,
        )

        binding.composeView.setContent {
            CompositionLocalProvider(
                LocalPhoneSharedState provides phoneSharedState,
                LocalPhoneInteractor provides phoneInteractor,
            ) {
                DepartmentsScreen(
                    viewModel = viewModel,
                )
            }
        }
        return binding.root
    }

    override fun onDetachFragmentUIState() {
        showBottomNavigation()
        setTitleWithArrowVisible(View.GONE)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the attach-time UI state on every resume.
        hideBottomNavigation()
        setTitleWithArrowVisible(View.VISIBLE)
    }

    /**
     * Read by the nextDestinationArg getter on each access, so it must be set before that is read.
     */
    internal var nextDestinationArgs: BaseFragmentArg? = null

}
