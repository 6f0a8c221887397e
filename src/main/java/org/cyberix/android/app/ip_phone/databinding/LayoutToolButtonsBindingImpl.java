/*
 * Fills LayoutToolButtonsBinding from a view tree that has already been inflated. The static table
 * sViewsWithIds gives each child view id a slot number, and mapBindings walks the tree once and
 * fills a 10-slot array: slot 0 is the root and slots 1 to 9 are the listed children. The private
 * constructor passes those slots to the superclass in its parameter order. The layout has no
 * variables or observed fields, so executeBindings only clears the dirty flags.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

public class LayoutToolButtonsBindingImpl extends LayoutToolButtonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the array from mapBindings; for example
     * button_conference maps to 7, so bindings[7] becomes buttonConference.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.button_transfer, 1);
        sViewsWithIds.put(R.id.button_video, 2);
        sViewsWithIds.put(R.id.button_dtmf, 3);
        sViewsWithIds.put(R.id.button_hold, 4);
        sViewsWithIds.put(R.id.button_mute, 5);
        sViewsWithIds.put(R.id.tool_button_hangup, 6);
        sViewsWithIds.put(R.id.button_conference, 7);
        sViewsWithIds.put(R.id.button_contacts, 8);
        sViewsWithIds.put(R.id.button_speaker_device, 9);
    }
    /**
     * Starts with every bit set and is reset to 1 by invalidateAll in the constructor; a non-zero
     * value means a rebind is still pending.
     */
    private long mDirtyFlags = -1L;

    public LayoutToolButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root in slot 0 plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutToolButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing observable is watched; the casts must match the view
        // classes at those slots, and bindings[0] is the root LinearLayout.
        super(bindingComponent, root, 0
            , (org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton) bindings[7]
            , (org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton) bindings[8]
            , (org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton) bindings[3]
            , (org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton) bindings[4]
            , (org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton) bindings[5]
            , (org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton) bindings[9]
            , (org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton) bindings[1]
            , (org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            );
        // Clears the root's tag before setRootTag registers this binding on the root.
        this.linearLayoutToolButtons.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag reads and writes are all done while holding the lock on this, so requestRebind and
        // executeBindings on different threads agree about whether work is pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, then false until invalidateAll is
            // called again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; variableId and variable are ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no bound expressions, so clearing the flags is all the work there is.
            mDirtyFlags = 0;
        }
    }
}
