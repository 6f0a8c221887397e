/*
 * Concrete binding for the bottom video tools layout: it locates the root and the eight views that
 * carry ids, then hands them to the abstract parent. The layout has no variables or expressions,
 * so the only state is mDirtyFlags. invalidateAll marks the binding dirty and requests a rebind,
 * hasPendingBindings reports the flag, and executeBindings only clears it. Every read and write of
 * the flags sits inside synchronized(this).
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

public class LayoutBottomVideoToolsBindingImpl extends LayoutBottomVideoToolsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 is left for the root, which has
        // no entry here.
        sViewsWithIds.put(R.id.layout_camera_mute, 1);
        sViewsWithIds.put(R.id.camera_mute, 2);
        sViewsWithIds.put(R.id.layout_button_mute_video, 3);
        sViewsWithIds.put(R.id.button_mute_video, 4);
        sViewsWithIds.put(R.id.layout_change_camera, 5);
        sViewsWithIds.put(R.id.change_camera, 6);
        sViewsWithIds.put(R.id.hangup_button_layout_video, 7);
        sViewsWithIds.put(R.id.tool_button_hangup, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutBottomVideoToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root at index 0 plus the eight mapped views at 1 through 8.
        // sIncludes is null because no other layout is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutBottomVideoToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes follow sViewsWithIds. For example, button_mute_video was put at 4, so
        // bindings[4] becomes buttonMuteVideo. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (org.cyberix.android.app.elph.ui.view.CallActionButtonVideo) bindings[4]
            , (org.cyberix.android.app.elph.ui.view.CallActionButtonVideo) bindings[2]
            , (org.cyberix.android.app.elph.ui.view.CallActionButtonVideo) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on the root, so a
        // later bind of the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout defines, as the mapping at the end shows.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only resets the dirty state. hasPendingBindings then
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
