/*
 * Abstract binding for the content_main layout, which has no named views. inflate and bind produce
 * the concrete binding for that layout.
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
 * Data-binding base for content_main.
 */
public abstract class ContentMainBinding extends ViewDataBinding {
  public ContentMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ContentMainBinding>inflateInternal(inflater, R.layout.content_main, root, attachToRoot, null);
  }

  public static ContentMainBinding bind(@NonNull View view) {
    // bind(null, ...) uses no DataBindingComponent, and the cast expects a content_main view.
    return (ContentMainBinding)bind(null, view, R.layout.content_main);
  }
}
