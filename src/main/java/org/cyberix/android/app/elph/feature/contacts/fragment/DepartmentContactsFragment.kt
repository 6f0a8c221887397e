/*
 * Shows one department's contacts in a Compose screen hosted by a fragment. onCreateView reads the
 * department and the transfer and conference flags from a serialized navigation-args object in the
 * arguments bundle. It then passes a PhoneSharedState built from those flags, and the host context
 * as a JournalListener, to DepartmentContactsScreen through composition locals. The attach and
 * detach hooks hide and restore the bottom navigation and toggle the title arrow as a pair.
 */
package org.cyberix.android.app.elph.feature.contacts.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.fragment.app.viewModels
import org.cyberix.android.app.elph.feature.base.JournalListener
import org.cyberix.android.app.elph.feature.contacts.component.screen.DepartmentContactsScreen
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.feature.navigation.DepartmentContactsFragmentNavArgs
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.feature.state.LocalPhoneSharedState
import org.cyberix.android.app.elph.feature.state.PhoneSharedState
import org.cyberix.android.app.elph.ui.IBackPressListener
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.databinding.ComposeFragmentBinding

class DepartmentContactsFragment : BaseElphNavigationFragment(), IBackPressListener {
    private val viewModel: AddressBookViewModel by viewModels()

    override fun onAttachFragmentUIState() {
        hideBottomNavigation()
        setTitleWithArrowVisible(View.VISIBLE)
    }

    override fun onBackPressed(): Boolean {
        return !isMainActivityCurrent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = ComposeFragmentBinding.inflate(inflater, container, false)
        // Navigation args are stored under the simple name of the args class
        val navArgs = arguments?.let { bundle ->
            val key = DepartmentContactsFragmentNavArgs::class.simpleName!!
            // The typed getSerializable overload exists only from API 33, so older versions use
            // the untyped call with a safe cast, where an object of another type yields null
            // rather than throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(key, DepartmentContactsFragmentNavArgs::class.java)
            } else {
                bundle.getSerializable(key) as? DepartmentContactsFragmentNavArgs
            }
        }
        // With no arguments bundle or no args object under the key, the screen gets a department
        // built from two empty strings, and both flags default to false.
        val department = navArgs?.department ?: DepartmentUiModel("", "")
        val isTransfer = navArgs?.isTransfer ?: false
        val isConference = navArgs?.isConference ?: false
        // Throws ClassCastException unless the hosting context implements JournalListener.
        val interactor = requireContext() as JournalListener
        val phoneSharedState = PhoneSharedState(
            isTransfer = isTransfer,
            isConference = isConference,
        )

        binding.composeView.setContent {
            CompositionLocalProvider(
                LocalPhoneSharedState provides phoneSharedState,
                LocalPhoneInteractor provides interactor,
            ) {
                DepartmentContactsScreen(
                    department = department,
                    viewModel = viewModel
                )
            }
        }
        return binding.root
    }

    /**
     * Undoes onAttachFragmentUIState so the next screen sees the bottom navigation again and no
     * title arrow.
     */
    override fun onDetachFragmentUIState() {
        showBottomNavigation()
        setTitleWithArrowVisible(View.GONE)
    }
}
