/*
 * Binds the fragment_dialpad layout: a CoordinatorLayout root holding a Dialer, a floating action
 * button, a tab container with its TabLayout, and an included section under the viewPager id. bind
 * resolves the five children in a fixed order and constructs the object only when all are found.
 * The included section is wrapped in its own ContentMainBinding through that class's bind, so its
 * children are checked as well. The inflate overloads inflate detached, optionally attach, then
 * bind.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.dialer.Dialer;
import org.cyberix.android.app.ip_phone.R;

public final class FragmentDialpadBinding implements ViewBinding {

    @NonNull
    public final Dialer dialer;

    @NonNull
    public final FloatingActionButton dialpadButton;

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final TabLayout tabs;

    /**
     * Not a view but the nested binding for the included section. Its root is the view found under
     * the viewPager id.
     */
    @NonNull
    public final ContentMainBinding viewPager;

    private FragmentDialpadBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull Dialer dialer, @NonNull FloatingActionButton floatingActionButton, @NonNull LinearLayout linearLayout, @NonNull TabLayout tabLayout, @NonNull ContentMainBinding contentMainBinding) {
        this.rootView = coordinatorLayout;
        this.dialer = dialer;
        this.dialpadButton = floatingActionButton;
        this.tabContainer = linearLayout;
        this.tabs = tabLayout;
        this.viewPager = contentMainBinding;
    }

    @NonNull
    public static FragmentDialpadBinding bind(@NonNull View view) {
        // id tracks the current lookup so the exception names the first absent view. For example,
        // with dialer, dialpadButton and tab_container found but tabs missing, the message names
        // tabs and viewPager is never looked up.
        int id = R.id.dialer;
        Dialer dialer = (Dialer) ViewBindings.findChildViewById(view, R.id.dialer);
        if (dialer != null) {
            id = R.id.dialpadButton;
            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.dialpadButton);
            if (floatingActionButton != null) {
                id = R.id.tab_container;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.tab_container);
                if (linearLayout != null) {
                    id = R.id.tabs;
                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabs);
                    if (tabLayout != null) {
                        id = R.id.viewPager;
                        // Kept as a plain View because it is handed to ContentMainBinding.bind
                        // rather than stored directly.
                        View findChildViewById = ViewBindings.findChildViewById(view, R.id.viewPager);
                        if (findChildViewById != null) {
                            // ContentMainBinding.bind can still throw its own exception if the
                            // included section lacks a child, even after all five lookups here
                            // succeeded.
                            return new FragmentDialpadBinding((CoordinatorLayout) view, dialer, floatingActionButton, linearLayout, tabLayout, ContentMainBinding.bind(findChildViewById));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentDialpadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDialpadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. attachToParent true requires viewGroup to be
        // non-null for the addView below.
        View inflate = layoutInflater.inflate(R.layout.fragment_dialpad, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
