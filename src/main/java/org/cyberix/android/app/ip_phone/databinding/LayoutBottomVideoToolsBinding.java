/*
 * Gives typed access to the eight views of the bottom video tools layout: three
 * CallActionButtonVideo controls, four LinearLayout containers and one hangup
 * AppCompatImageButton. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_bottom_video_tools. Both bind overloads end in ViewDataBinding.bind with that
 * same layout. The data binding library therefore builds the concrete object, and this class only
 * declares the fields it fills. Overloads that take no component argument fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.elph.ui.view.CallActionButtonVideo;
import org.cyberix.android.app.ip_phone.R;

public abstract class LayoutBottomVideoToolsBinding extends ViewDataBinding {
  @NonNull
  public final CallActionButtonVideo buttonMuteVideo;

  @NonNull
  public final CallActionButtonVideo cameraMute;

  @NonNull
  public final CallActionButtonVideo changeCamera;

  @NonNull
  public final LinearLayout hangupButtonLayoutVideo;

  @NonNull
  public final LinearLayout layoutButtonMuteVideo;

  @NonNull
  public final LinearLayout layoutCameraMute;

  @NonNull
  public final LinearLayout layoutChangeCamera;

  @NonNull
  public final AppCompatImageButton toolButtonHangup;

  /**
   * Receives views the subclass has already located. _localFieldCount is passed straight to
   * ViewDataBinding, where it sizes the slots kept for observable local fields.
   */
  public LayoutBottomVideoToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CallActionButtonVideo buttonMuteVideo, CallActionButtonVideo cameraMute,
      CallActionButtonVideo changeCamera, LinearLayout hangupButtonLayoutVideo,
      LinearLayout layoutButtonMuteVideo, LinearLayout layoutCameraMute,
      LinearLayout layoutChangeCamera, AppCompatImageButton toolButtonHangup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMuteVideo = buttonMuteVideo;
    this.cameraMute = cameraMute;
    this.changeCamera = changeCamera;
    this.hangupButtonLayoutVideo = hangupButtonLayoutVideo;
    this.layoutButtonMuteVideo = layoutButtonMuteVideo;
    this.layoutCameraMute = layoutCameraMute;
    this.layoutChangeCamera = layoutChangeCamera;
    this.toolButtonHangup = toolButtonHangup;
  }

  @NonNull
  public static LayoutBottomVideoToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBottomVideoToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must put getRoot() into a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBottomVideoToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id decides which binding the library creates. root and attachToRoot
    // behave as they do in LayoutInflater.inflate.
    return ViewDataBinding.<LayoutBottomVideoToolsBinding>inflateInternal(inflater, R.layout.layout_bottom_video_tools, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutBottomVideoToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with root null and attachToRoot false, so no parent supplies layout params for
    // the root view.
    return ViewDataBinding.<LayoutBottomVideoToolsBinding>inflateInternal(inflater, R.layout.layout_bottom_video_tools, null, false, component);
  }

  public static LayoutBottomVideoToolsBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomVideoToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from layout_bottom_video_tools, because the
    // library picks the binding by that layout id.
    return (LayoutBottomVideoToolsBinding) ViewDataBinding.bind(component, view, R.layout.layout_bottom_video_tools);
  }
}
