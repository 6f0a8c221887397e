/*
 * Shows a full-size paged department list and turns a department click into navigation to that
 * department's contacts. The stateless screen passes its items and click callback straight to
 * DepartmentsList. The DepartmentFragment extension takes the items from AddressBookViewModel and
 * builds navigation args that carry the shared transfer and conference flags. How it navigates
 * depends on the type of the hosting context.
 */
package org.cyberix.android.app.elph.feature.contacts.component.screen

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import org.cyberix.android.app.elph.calling.ContactsActivity
import org.cyberix.android.app.elph.feature.contacts.component.list.DepartmentsList
import org.cyberix.android.app.elph.feature.contacts.fragment.DepartmentContactsFragment
import org.cyberix.android.app.elph.feature.contacts.fragment.DepartmentFragment
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getDepartments
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.feature.navigation.DepartmentContactsFragmentNavArgs
import org.cyberix.android.app.elph.feature.state.LocalPhoneSharedState
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.utils.toMockPagingFlow

@Composable
fun DepartmentsScreen(
    pagingItems: LazyPagingItems<DepartmentUiModel>,
    onNavigationToDepartment: (DepartmentUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    DepartmentsList(
        pagingItems = pagingItems,
        onDepartmentClick = onNavigationToDepartment,
        modifier = modifier.fillMaxSize()
    )
}

@Composable
private fun Preview() {
    // Collects a mock paging flow built from getDepartments(100), so the preview needs no view
    // model.
    DepartmentsScreen(
        pagingItems = toMockPagingFlow(getDepartments(100), 12, 2).collectAsLazyPagingItems(),
        onNavigationToDepartment = {
            Log.d("Component", "onNavigationToDepartment performed")
        },
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Declared as a DepartmentFragment extension so the click handler can set nextDestinationArgs and
 * call navigateToNextDestination on the fragment.
 */
@Composable
fun DepartmentFragment.DepartmentsScreen(
    modifier: Modifier = Modifier,
    viewModel: AddressBookViewModel = viewModel()
) {
    val context = LocalContext.current
    val phoneState = LocalPhoneSharedState.current
    // Both flags are read during composition and captured by the click lambda, so a click uses the
    // values from the latest composition.
    val isTransfer = phoneState.isTransfer
    val isConference = phoneState.isConference

    // A click inside any context other than MainActivity or ContactsActivity does nothing.
    DepartmentsScreen(
        pagingItems = viewModel.departments.collectAsLazyPagingItems(),
        onNavigationToDepartment = { item ->
            val args = DepartmentContactsFragmentNavArgs(
                department = item,
                isTransfer = isTransfer,
                isConference = isConference
            )
            // The main activity navigates through the fragment, the contacts activity swaps fragments itself
            if (context is MainActivity) {
                // Assigned before navigateToNextDestination runs, so the fragment already holds
                // the args for the chosen department.
                nextDestinationArgs = args
                navigateToNextDestination()
            } else if (context is ContactsActivity){
                val bundle = Bundle()
                // The args travel as a Serializable under args.bundleName, so
                // DepartmentContactsFragment must read that same key.
                bundle.putSerializable(args.bundleName, args)
                context.navigateToFragment(DepartmentContactsFragment::class.java, bundle)
            }
        },
        modifier = modifier
    )
}
