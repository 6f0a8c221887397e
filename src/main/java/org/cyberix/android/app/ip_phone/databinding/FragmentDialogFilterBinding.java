/*
 * Declares the data-binding class for the fragment_dialog_filter layout and exposes the layout's
 * RecyclerView as recyclerDialogFilter. Every static entry point ends in either
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with that layout id, and the concrete
 * subclass is built from there. The overloads without a component argument forward to the
 * deprecated ones and pass a null component.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.ip_phone.R;

public abstract class FragmentDialogFilterBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerDialogFilter;

    /**
     * Called by the concrete subclass with the RecyclerView it mapped from the layout.
     * localFieldCount is the number of observable fields the subclass tracks.
     */
    public FragmentDialogFilterBinding(Object obj, View view, int localFieldCount, RecyclerView recyclerView) {
        super(obj, view, localFieldCount);
        this.recyclerDialogFilter = recyclerView;
    }

    public static FragmentDialogFilterBinding bind(@NonNull View view) {
        // The default component is fetched but the result is discarded, so null is what gets
        // passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static FragmentDialogFilterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static FragmentDialogFilterBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FragmentDialogFilterBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_dialog_filter);
    }

    @NonNull
    @Deprecated
    public static FragmentDialogFilterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (FragmentDialogFilterBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_dialog_filter, viewGroup, attachToParent, obj);
    }

    public static FragmentDialogFilterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static FragmentDialogFilterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent. The root never receives layout params from a container and is
        // never attached.
        return (FragmentDialogFilterBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_dialog_filter, null, false, obj);
    }
}
