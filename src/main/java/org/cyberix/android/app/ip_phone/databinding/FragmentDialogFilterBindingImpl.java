/*
 * Concrete binding for fragment_dialog_filter. The public constructor maps the view tree into a
 * one-slot array, and the private constructor hands slot 0 to the base class as the RecyclerView
 * and then marks the binding dirty. No variables or observable fields are bound, so
 * executeBindings only clears the dirty flags that invalidateAll sets.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentDialogFilterBindingImpl extends FragmentDialogFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Zero means nothing is pending. executeBindings, hasPendingBindings and invalidateAll read
     * and write it under the instance lock.
     */
    private long mDirtyFlags;

    public FragmentDialogFilterBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Requests one binding slot with no includes and no id map, so the resulting array has
        // only index 0.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which will reset the flags to zero.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        return true;
    }

    private FragmentDialogFilterBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (RecyclerView) bindings[0]);
        this.mDirtyFlags = -1L;
        // Clears the tag that view mapping read, before setRootTag links the root view back to
        // this binding.
        this.recyclerDialogFilter.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
