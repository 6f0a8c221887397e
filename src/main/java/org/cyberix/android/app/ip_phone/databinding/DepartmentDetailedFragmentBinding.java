/*
 * Abstract binding for department_detailed_fragment that declares no view fields. Callers obtain
 * the concrete binding through inflate or by binding an already inflated view.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

/**
 * Data-binding base for department_detailed_fragment.
 */
public abstract class DepartmentDetailedFragmentBinding extends ViewDataBinding {
  public DepartmentDetailedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DepartmentDetailedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form of the three-argument inflate, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartmentDetailedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DepartmentDetailedFragmentBinding>inflateInternal(inflater, R.layout.department_detailed_fragment, root, attachToRoot, null);
  }

  public static DepartmentDetailedFragmentBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view. The cast requires the view to come from
    // department_detailed_fragment.
    return (DepartmentDetailedFragmentBinding)bind(null, view, R.layout.department_detailed_fragment);
  }
}
