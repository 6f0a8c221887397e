/*
 * Binds the dialog_switch_device layout: a LinearLayout root containing a cancel TextView, three
 * ConstraintLayout rows, and three AppCompatRadioButtons for bluetooth, earpiece and speaker.
 * Callers inflate through either inflate overload or pass an existing tree to bind. bind collects
 * every child by ID and throws a NullPointerException naming the first one that is absent. The
 * root is exposed twice, through getRoot and through the dialogSwitchDevice field, and both refer
 * to the same object.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class DialogSwitchDeviceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogSwitchCancel;

  /**
   * This is the same object as rootView, because bind assigns the root itself rather than
   * searching for a child.
   */
  @NonNull
  public final LinearLayout dialogSwitchDevice;

  @NonNull
  public final ConstraintLayout fragmentSwitchBluetoothDevice;

  @NonNull
  public final ConstraintLayout fragmentSwitchEarpieceDevice;

  @NonNull
  public final ConstraintLayout fragmentSwitchSpeakerDevice;

  @NonNull
  public final AppCompatRadioButton radiobuttonBluetooth;

  @NonNull
  public final AppCompatRadioButton radiobuttonEarpiece;

  @NonNull
  public final AppCompatRadioButton radiobuttonSpeaker;

  private DialogSwitchDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogSwitchCancel, @NonNull LinearLayout dialogSwitchDevice,
      @NonNull ConstraintLayout fragmentSwitchBluetoothDevice,
      @NonNull ConstraintLayout fragmentSwitchEarpieceDevice,
      @NonNull ConstraintLayout fragmentSwitchSpeakerDevice,
      @NonNull AppCompatRadioButton radiobuttonBluetooth,
      @NonNull AppCompatRadioButton radiobuttonEarpiece,
      @NonNull AppCompatRadioButton radiobuttonSpeaker) {
    this.rootView = rootView;
    this.dialogSwitchCancel = dialogSwitchCancel;
    this.dialogSwitchDevice = dialogSwitchDevice;
    this.fragmentSwitchBluetoothDevice = fragmentSwitchBluetoothDevice;
    this.fragmentSwitchEarpieceDevice = fragmentSwitchEarpieceDevice;
    this.fragmentSwitchSpeakerDevice = fragmentSwitchSpeakerDevice;
    this.radiobuttonBluetooth = radiobuttonBluetooth;
    this.radiobuttonEarpiece = radiobuttonEarpiece;
    this.radiobuttonSpeaker = radiobuttonSpeaker;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the inflater only uses parent for layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_switch_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding the missing view's ID, and the
    // message after the block names it. Lookups stop at the first failure, so a layout lacking
    // radiobutton_earpiece reports R.id.radiobutton_earpiece even if radiobutton_speaker is also
    // missing.
    missingId: {
      id = R.id.dialog_switch_cancel;
      TextView dialogSwitchCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogSwitchCancel == null) {
        break missingId;
      }

      // There is no lookup and no null check here; the root itself is used as this view. A root
      // that is not a LinearLayout throws ClassCastException at this line, before any of the
      // remaining children are checked.
      LinearLayout dialogSwitchDevice = (LinearLayout) rootView;

      id = R.id.fragment_switch_bluetooth_device;
      ConstraintLayout fragmentSwitchBluetoothDevice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentSwitchBluetoothDevice == null) {
        break missingId;
      }

      id = R.id.fragment_switch_earpiece_device;
      ConstraintLayout fragmentSwitchEarpieceDevice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentSwitchEarpieceDevice == null) {
        break missingId;
      }

      id = R.id.fragment_switch_speaker_device;
      ConstraintLayout fragmentSwitchSpeakerDevice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentSwitchSpeakerDevice == null) {
        break missingId;
      }

      id = R.id.radiobutton_bluetooth;
      // These casts require the views with these IDs to be AppCompatRadioButton instances in the
      // inflated tree; a view of another type with the same ID fails with a ClassCastException,
      // not with the missing-view error.
      AppCompatRadioButton radiobuttonBluetooth = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonBluetooth == null) {
        break missingId;
      }

      id = R.id.radiobutton_earpiece;
      AppCompatRadioButton radiobuttonEarpiece = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonEarpiece == null) {
        break missingId;
      }

      id = R.id.radiobutton_speaker;
      AppCompatRadioButton radiobuttonSpeaker = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonSpeaker == null) {
        break missingId;
      }

      return new DialogSwitchDeviceBinding((LinearLayout) rootView, dialogSwitchCancel,
          dialogSwitchDevice, fragmentSwitchBluetoothDevice, fragmentSwitchEarpieceDevice,
          fragmentSwitchSpeakerDevice, radiobuttonBluetooth, radiobuttonEarpiece,
          radiobuttonSpeaker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
