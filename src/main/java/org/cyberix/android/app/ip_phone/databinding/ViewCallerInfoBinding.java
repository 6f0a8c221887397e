/*
 * Holds typed references to the views of the view_caller_info layout as final fields: a root
 * ConstraintLayout, the picture, background and mute images, the title, subtitle and duration
 * texts, an action button and two inner LinearLayouts. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.view_caller_info. That
 * library call builds the concrete binding and hands the found views to the constructor. Callers
 * then read views straight from the fields, and no binding variables are declared here.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

public abstract class ViewCallerInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton viewCallerActionButton;

  /**
   * Root of the layout; the concrete subclass fills it from bindings[0], the slot that mapBindings
   * keeps for the root view.
   */
  @NonNull
  public final ConstraintLayout viewCallerLayout;

  @NonNull
  public final ImageView viewCallerMute;

  @NonNull
  public final ImageView viewCallerPicture;

  @NonNull
  public final ImageView viewCallerPictureBackground;

  @NonNull
  public final TextView viewCallerSubtitle;

  @NonNull
  public final TextView viewCallerTimeDuration;

  @NonNull
  public final TextView viewCallerTitle;

  @NonNull
  public final ImageView viewHoldedTimeCallerPicture;

  @NonNull
  public final LinearLayout viewLayoutCallerDurationInformation;

  @NonNull
  public final LinearLayout viewLayoutCallerInfo;

  /**
   * Only stores what the subclass passes in. _localFieldCount goes to ViewDataBinding, which uses
   * it to size its tracking of observable fields; the subclass passes 0.
   */
  public ViewCallerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton viewCallerActionButton, ConstraintLayout viewCallerLayout,
      ImageView viewCallerMute, ImageView viewCallerPicture,
      ImageView viewCallerPictureBackground, TextView viewCallerSubtitle,
      TextView viewCallerTimeDuration, TextView viewCallerTitle,
      ImageView viewHoldedTimeCallerPicture, LinearLayout viewLayoutCallerDurationInformation,
      LinearLayout viewLayoutCallerInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCallerActionButton = viewCallerActionButton;
    this.viewCallerLayout = viewCallerLayout;
    this.viewCallerMute = viewCallerMute;
    this.viewCallerPicture = viewCallerPicture;
    this.viewCallerPictureBackground = viewCallerPictureBackground;
    this.viewCallerSubtitle = viewCallerSubtitle;
    this.viewCallerTimeDuration = viewCallerTimeDuration;
    this.viewCallerTitle = viewCallerTitle;
    this.viewHoldedTimeCallerPicture = viewHoldedTimeCallerPicture;
    this.viewLayoutCallerDurationInformation = viewLayoutCallerDurationInformation;
    this.viewLayoutCallerInfo = viewLayoutCallerInfo;
  }

  @NonNull
  public static ViewCallerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The null here selects the overload taking a component, so the layout is inflated with no
    // parent and is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ViewCallerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Delegates with a null component, which keeps the attach decision with attachToParent.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static ViewCallerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_caller_info under parent, attaching it only when
    // attachToParent is true. The generic cast assumes that layout resolves to this binding type.
    return ViewDataBinding.<ViewCallerInfoBinding>inflateInternal(inflater, R.layout.view_caller_info, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ViewCallerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCallerInfoBinding>inflateInternal(inflater, R.layout.view_caller_info, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; it must be the root of a view_caller_info layout.
   */
  public static ViewCallerInfoBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ViewCallerInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the library binds the view as view_caller_info; the result is
    // cast down to this type.
    return (ViewCallerInfoBinding)bind(component, view, R.layout.view_caller_info);
  }
}
