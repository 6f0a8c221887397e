/*
 * Concrete binding for view_caller_info. A static table tells ViewDataBinding.mapBindings which
 * child ids to collect into an 11-slot array, and the private constructor casts each slot into the
 * matching parent field. Because there are no binding expressions, the dirty flag only records
 * whether a rebind is pending. The constructor and invalidateAll set the flag and request a
 * rebind; executeBindings clears it.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.cyberix.android.app.ip_phone.R;

public class ViewCallerInfoBindingImpl extends ViewCallerInfoBinding {

  /**
   * No included layouts, so mapBindings has nothing to resolve besides the ids below.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is taken by the root, so ids are numbered 1 to 10 and the array needs 11 slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.view_caller_action_button, 1);
    sViewsWithIds.put(R.id.view_caller_picture_background, 2);
    sViewsWithIds.put(R.id.view_caller_picture, 3);
    sViewsWithIds.put(R.id.view_caller_mute, 4);
    sViewsWithIds.put(R.id.view_layout_caller_info, 5);
    sViewsWithIds.put(R.id.view_caller_title, 6);
    sViewsWithIds.put(R.id.view_caller_subtitle, 7);
    sViewsWithIds.put(R.id.view_layout_caller_duration_information, 8);
    sViewsWithIds.put(R.id.view_holded_time_caller_picture, 9);
    sViewsWithIds.put(R.id.view_caller_time_duration, 10);
  }

  public ViewCallerInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ViewCallerInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indices must match the table: view_caller_mute was put at 4, so bindings[4] becomes
    // viewCallerMute.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[5]
        );
    // Clears the root's tag before setRootTag records this binding on the root view, so the
    // binding can be found from the view later.
    this.viewCallerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because no variables or fields are tracked separately.
        mDirtyFlags = 1;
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
      // Stores nothing and returns true for any id or value.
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
        // No views are updated; clearing the flag is what makes hasPendingBindings return false
        // afterwards.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
