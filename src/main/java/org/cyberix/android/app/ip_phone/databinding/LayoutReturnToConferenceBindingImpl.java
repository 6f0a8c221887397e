/*
 * Implements the return to conference binding for a layout whose only bound view is its root
 * TextView. It has no variables or observable fields. Its dirty flag only records that a rebind
 * was requested, and executeBindings clears it without changing any view.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutReturnToConferenceBindingImpl extends LayoutReturnToConferenceBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final TextView mboundView0;

  // Stale state flags for reusing ViewDataBinding instances
  private long mDirtyFlags = -1L;

  public LayoutReturnToConferenceBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // mapBindings collects 1 view from root into the array whose slot 0 is the root TextView;
    // there are no included layouts and no extra IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LayoutReturnToConferenceBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
      );
    // The layout tag on the root view is cleared after lookup, and setRootTag then ties the root
    // to this binding.
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting the flag to 1 makes hasPendingBindings return true until executeBindings resets it
      // to 0.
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Returns true for any variable ID without storing the value.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole of the binding pass, since no expressions reference the
    // view.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
