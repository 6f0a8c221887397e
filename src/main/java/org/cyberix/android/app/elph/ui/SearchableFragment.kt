/*
 * Builds the search menu item in code rather than from a menu resource, and keeps it so later
 * calls can read or drive its state. The item carries a SearchView as a collapsible action view,
 * and the listeners attached there drive the hooks. setSearchText, closeSearchView and
 * onBackPressed all go through the stored item, so each does nothing before the options menu has
 * been created.
 */
package org.cyberix.android.app.elph.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SearchView
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R

/**
 * A screen with a search action in its options menu: expanding it calls onOnSearchClicked, every
 * text change onInputChanged, collapsing it onInputClosed. A back press first closes an open search.
 */
abstract class SearchableFragment(@LayoutRes val layoutId: Int = 0) : BaseElphNavigationFragment() {

    private var searchItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and searchItem stays null.
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val searchView = SearchView(requireContext())
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false on submit leaves the SearchView's own submit handling in place.
            // Returning true on change marks each edit as handled.
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(newText: String?) = true.also { onInputChanged(newText) }
        })
        searchItem = menu.add(Menu.NONE, R.id.action_search, Menu.NONE, R.string.search_action)
            .setIcon(R.drawable.ic_search)
            .setActionView(searchView)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            .setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                // Both listeners must return true, or the item refuses to expand or collapse.
                override fun onMenuItemActionExpand(item: MenuItem) = true.also { onOnSearchClicked() }
                override fun onMenuItemActionCollapse(item: MenuItem) = true.also { onInputClosed() }
            })
        @Suppress("DEPRECATION")
        super.onCreateOptionsMenu(menu, inflater)
    }

    abstract fun onInputChanged(text: String?)

    open fun onInputClosed() {}

    open fun onOnSearchClicked() {}

    /**
     * Returns true only when a search was open and collapsing it succeeded, so the caller can
     * consume the back press. Otherwise it returns false.
     */
    open fun onBackPressed(): Boolean = searchItem?.isActionViewExpanded == true && closeSearchView()

    fun setSearchText(text: String) {
        (searchItem?.actionView as? SearchView)?.setQuery(text, false)
    }

    /**
     * Yields false when the menu has not been built yet.
     */
    fun closeSearchView() = searchItem?.collapseActionView() ?: false
}
