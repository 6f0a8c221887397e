/*
 * Binds the top video-call toolbar layout to its views through the androidx data binding base
 * class. A static table maps six child view ids to slots 1 to 6, mapBindings fills a 7-slot array
 * with the root LinearLayout in slot 0, and the private constructor casts each slot and passes it
 * to the superclass. This class binds no variables, so the dirty flag only records that a bind
 * pass is owed, and executeBindings just clears it.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.cyberix.android.app.ip_phone.R;

public class LayoutTopVideoToolsBindingImpl extends LayoutTopVideoToolsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each value is the slot index in the bindings array; slot 0 is kept for the root, which
        // is why mapBindings below is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_dtmf_video, 1);
        sViewsWithIds.put(R.id.button_hold_video, 2);
        sViewsWithIds.put(R.id.button_transfer_video, 3);
        sViewsWithIds.put(R.id.button_more_video_linear, 4);
        sViewsWithIds.put(R.id.button_more_video, 5);
        sViewsWithIds.put(R.id.duration_text_view_video, 6);
    }

    public LayoutTopVideoToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutTopVideoToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot number given to that id in sViewsWithIds; for example,
        // bindings[5] is the more button and bindings[4] is its surrounding LinearLayout, so
        // editing the table without these casts shifts views into the wrong fields.
        super(bindingComponent, root, 0
                , (org.cyberix.android.app.elph.ui.view.CallActionButtonVideo) bindings[1]
                , (org.cyberix.android.app.elph.ui.view.CallActionButtonVideo) bindings[2]
                , (org.cyberix.android.app.elph.ui.view.CallActionButtonVideo) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (org.cyberix.android.app.elph.ui.view.CallActionButtonVideo) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[0]
        );
        // videoToolsButtons is slot 0, the root; its layout tag is cleared before setRootTag
        // records this binding on the root view.
        this.videoToolsButtons.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 marks a full rebind; requestRebind then schedules a pass that ends in
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the all-ones starting value set on
            // the field below.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to push into the views, so clearing the flags completes the pass;
            // hasPendingBindings then reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so a change is never reported as needing a
        // rebind.
        return false;
    }
}
