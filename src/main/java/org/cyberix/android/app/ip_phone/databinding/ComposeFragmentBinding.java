/*
 * Abstract binding for the compose_fragment layout that exposes its ComposeView. The static
 * inflate and bind methods return the concrete binding that the data binding runtime builds for
 * that layout.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

/**
 * Data-binding base for compose_fragment.
 */
public abstract class ComposeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  public ComposeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ComposeFragmentBinding>inflateInternal(inflater, R.layout.compose_fragment, root, attachToRoot, null);
  }

  public static ComposeFragmentBinding bind(@NonNull View view) {
    // Passes no DataBindingComponent. The cast assumes the view was inflated from
    // compose_fragment.
    return (ComposeFragmentBinding)bind(null, view, R.layout.compose_fragment);
  }
}
