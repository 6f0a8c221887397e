/*
 * Holds typed references to the five views of the view_holded_call layout: the root
 * ConstraintLayout, an action button, title and duration texts, and an inner LinearLayout. All
 * inflate and bind overloads go through ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.view_holded_call. The library builds the concrete binding, which passes the
 * collected views to the constructor for storage.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

public abstract class ViewHoldedCallBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton viewHoldedCallButton;

  @NonNull
  public final TextView viewHoldedCallTimeDuration;

  @NonNull
  public final TextView viewHoldedCallTitle;

  /**
   * Root of the layout, filled from bindings[0] by the subclass.
   */
  @NonNull
  public final ConstraintLayout viewHoldedLayout;

  @NonNull
  public final LinearLayout viewLayoutCallerInfo;

  /**
   * Stores the views from the subclass; _localFieldCount sizes the library's observable-field
   * tracking, and the subclass passes 0.
   */
  public ViewHoldedCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton viewHoldedCallButton, TextView viewHoldedCallTimeDuration,
      TextView viewHoldedCallTitle, ConstraintLayout viewHoldedLayout,
      LinearLayout viewLayoutCallerInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewHoldedCallButton = viewHoldedCallButton;
    this.viewHoldedCallTimeDuration = viewHoldedCallTimeDuration;
    this.viewHoldedCallTitle = viewHoldedCallTitle;
    this.viewHoldedLayout = viewHoldedLayout;
    this.viewLayoutCallerInfo = viewLayoutCallerInfo;
  }

  @NonNull
  public static ViewHoldedCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the overload with a component, inflating with no parent and no attachment.
    return inflate(inflater, null);
  }

  @NonNull
  public static ViewHoldedCallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static ViewHoldedCallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.view_holded_call under parent and attaches it only if attachToParent is
    // true.
    return ViewDataBinding.<ViewHoldedCallBinding>inflateInternal(inflater, R.layout.view_holded_call, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ViewHoldedCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHoldedCallBinding>inflateInternal(inflater, R.layout.view_holded_call, null, false, component);
  }

  public static ViewHoldedCallBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ViewHoldedCallBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated root as view_holded_call and casts the result to this type.
    return (ViewHoldedCallBinding)bind(component, view, R.layout.view_holded_call);
  }
}
