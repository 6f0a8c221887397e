/*
 * Concrete binding for view_holded_call. mapBindings collects the root and four ids into a 5-slot
 * array, which the constructor casts into the parent fields. With no binding expressions, the
 * dirty flag only marks a pending rebind: set by the constructor and invalidateAll, cleared by
 * executeBindings.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.cyberix.android.app.ip_phone.R;

public class ViewHoldedCallBindingImpl extends ViewHoldedCallBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 belongs to the root, so the four ids take slots 1 to 4 of the 5 passed to
    // mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.view_holded_call_title, 1);
    sViewsWithIds.put(R.id.view_layout_caller_info, 2);
    sViewsWithIds.put(R.id.view_holded_call_time_duration, 3);
    sViewsWithIds.put(R.id.view_holded_call_button, 4);
  }

  public ViewHoldedCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ViewHoldedCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // view_holded_call_button was put at 4, so bindings[4] becomes viewHoldedCallButton; the casts
    // must follow the table.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[2]
        );
    // Clears the root's tag, then setRootTag records this binding on the root so it can be looked
    // up from the view.
    this.viewHoldedLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit marks the pending rebind that requestRebind schedules.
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
      // Stores nothing and returns true for any id.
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
        // No view updates; clearing the flag makes hasPendingBindings false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
