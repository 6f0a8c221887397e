/*
 * Declares the data binding type for the return to conference layout. It keeps no view fields of
 * its own. Every inflate and bind overload resolves the layout through ViewDataBinding. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent(), and the
 * deprecated overloads take an explicit component.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

public abstract class LayoutReturnToConferenceBinding extends ViewDataBinding {
  public LayoutReturnToConferenceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LayoutReturnToConferenceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutReturnToConferenceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReturnToConferenceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.layout_return_to_conference and returns the binding
    // created for that layout, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutReturnToConferenceBinding>inflateInternal(inflater, R.layout.layout_return_to_conference, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutReturnToConferenceBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same as the overload above with no parent and attachToRoot false.
    return ViewDataBinding.<LayoutReturnToConferenceBinding>inflateInternal(inflater, R.layout.layout_return_to_conference, null, false, component);
  }

  public static LayoutReturnToConferenceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReturnToConferenceBinding bind(View view, Object component) {
    // The static ViewDataBinding.bind builds the binding for an existing view by layout ID, and
    // the result is cast to this type.
    return (LayoutReturnToConferenceBinding)bind(component, view, R.layout.layout_return_to_conference);
  }
}
