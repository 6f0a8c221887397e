/*
 * Declares the data-binding class for the call tool-button bar: a LinearLayout, eight ToolButton
 * fields and an AppCompatImageButton. The class is abstract; LayoutToolButtonsBindingImpl below is
 * the subclass that fills these fields. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_tool_buttons, and each bind overload ends
 * in ViewDataBinding.bind with the same layout id, both passing the optional component through.
 * The fields are set once in the constructor and never change.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.elph.ui.view.buttons_view.ToolButton;
import org.cyberix.android.app.ip_phone.R;

public abstract class LayoutToolButtonsBinding extends ViewDataBinding {
  @NonNull
  public final ToolButton buttonConference;

  @NonNull
  public final ToolButton buttonContacts;

  @NonNull
  public final ToolButton buttonDtmf;

  @NonNull
  public final ToolButton buttonHold;

  @NonNull
  public final ToolButton buttonMute;

  @NonNull
  public final ToolButton buttonSpeakerDevice;

  @NonNull
  public final ToolButton buttonTransfer;

  @NonNull
  public final ToolButton buttonVideo;

  @NonNull
  public final LinearLayout linearLayoutToolButtons;

  @NonNull
  public final AppCompatImageButton toolButtonHangup;

  /**
   * Takes the views already resolved by a subclass and only stores them after the superclass has
   * set up the root and its local field count.
   */
  public LayoutToolButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolButton buttonConference, ToolButton buttonContacts, ToolButton buttonDtmf,
      ToolButton buttonHold, ToolButton buttonMute, ToolButton buttonSpeakerDevice,
      ToolButton buttonTransfer, ToolButton buttonVideo, LinearLayout linearLayoutToolButtons,
      AppCompatImageButton toolButtonHangup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConference = buttonConference;
    this.buttonContacts = buttonContacts;
    this.buttonDtmf = buttonDtmf;
    this.buttonHold = buttonHold;
    this.buttonMute = buttonMute;
    this.buttonSpeakerDevice = buttonSpeakerDevice;
    this.buttonTransfer = buttonTransfer;
    this.buttonVideo = buttonVideo;
    this.linearLayoutToolButtons = linearLayoutToolButtons;
    this.toolButtonHangup = toolButtonHangup;
  }

  @NonNull
  public static LayoutToolButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the two-argument overload taking a component, with a null component and no parent.
    return inflate(inflater, null);
  }

  @NonNull
  public static LayoutToolButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Calls the four-argument overload with a null component; inflateInternal then both inflates
    // and binds, attaching to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static LayoutToolButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and no attaching, so the result's root is left unattached.
    return ViewDataBinding.<LayoutToolButtonsBinding>inflateInternal(inflater, R.layout.layout_tool_buttons, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LayoutToolButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolButtonsBinding>inflateInternal(inflater, R.layout.layout_tool_buttons, root, attachToRoot, component);
  }

  public static LayoutToolButtonsBinding bind(@NonNull View view) {
    // Same as the overload below with a null component.
    return bind(view, null);
  }

  @Deprecated
  public static LayoutToolButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given the layout id so it can check the view against that layout;
    // the result is cast to this type.
    return (LayoutToolButtonsBinding)bind(component, view, R.layout.layout_tool_buttons);
  }
}
