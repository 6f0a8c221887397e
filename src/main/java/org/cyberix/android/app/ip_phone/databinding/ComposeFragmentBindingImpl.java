/*
 * Concrete binding for compose_fragment. The constructor maps the inflated views into an array,
 * hands the ComposeView to the base class and marks itself dirty. mDirtyFlags is the only state,
 * and it is read and written under the binding's own lock.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.compose.ui.platform.ComposeView;

import org.cyberix.android.app.ip_phone.R;

/**
 * The layout binds no variables, so the binding only tracks whether a rebind is pending.
 */
public class ComposeFragmentBindingImpl extends ComposeFragmentBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 of the bindings array receives the view with id composeView and slot 0 holds the
        // root, hence the array size of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.composeView, 1);
    }
    /**
     * Starts at -1, with all bits set, but the constructor's invalidateAll replaces it with 1
     * before any use.
     */
    private long mDirtyFlags = -1L;

    public ComposeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ComposeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ComposeView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
