/*
 * Wraps the device_type_item layout and gives typed references to its child views, so callers
 * never look them up by id. Both inflate overloads build the view tree and pass it to bind, which
 * can also be called on a tree built elsewhere. bind resolves each required child in a fixed order
 * and stops at the first one it cannot find, throwing an error that names it. Otherwise it returns
 * one holder whose fields never change. The root view is both getRoot's result and
 * fragmentSwitchBluetoothDevice.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class DeviceTypeItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View deviceTypeItemDivider;

  @NonNull
  public final ConstraintLayout fragmentSwitchBluetoothDevice;

  @NonNull
  public final ImageView imageAudioDevice;

  @NonNull
  public final AppCompatRadioButton radiobuttonAudioDevice;

  @NonNull
  public final TextView textAudioDevice;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up view for
   * null.
   */
  private DeviceTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deviceTypeItemDivider, @NonNull ConstraintLayout fragmentSwitchBluetoothDevice,
      @NonNull ImageView imageAudioDevice, @NonNull AppCompatRadioButton radiobuttonAudioDevice,
      @NonNull TextView textAudioDevice) {
    this.rootView = rootView;
    this.deviceTypeItemDivider = deviceTypeItemDivider;
    this.fragmentSwitchBluetoothDevice = fragmentSwitchBluetoothDevice;
    this.imageAudioDevice = imageAudioDevice;
    this.radiobuttonAudioDevice = radiobuttonAudioDevice;
    this.textAudioDevice = textAudioDevice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is built without a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. attachToRoot is
    // false, and attaching is done by hand below, so with attachToParent true the parent must not
    // be null or addView throws.
    View root = inflater.inflate(R.layout.device_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceTypeItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.device_type_item_divider;
      View deviceTypeItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeItemDivider == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so this field and rootView hold the same object.
      // A root that is not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout fragmentSwitchBluetoothDevice = (ConstraintLayout) rootView;

      id = R.id.image_audio_device;
      ImageView imageAudioDevice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAudioDevice == null) {
        break missingId;
      }

      id = R.id.radiobutton_audio_device;
      AppCompatRadioButton radiobuttonAudioDevice =
          (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonAudioDevice == null) {
        break missingId;
      }

      id = R.id.text_audio_device;
      TextView textAudioDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAudioDevice == null) {
        break missingId;
      }

      return new DeviceTypeItemBinding((ConstraintLayout) rootView, deviceTypeItemDivider,
          fragmentSwitchBluetoothDevice, imageAudioDevice, radiobuttonAudioDevice,
          textAudioDevice);
    }
    // Only the first missing view is reported. If image_audio_device and text_audio_device are
    // both absent, the search stops at image_audio_device and the message names it by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
