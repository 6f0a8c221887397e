/*
 * Wraps the inflated port dialog layout so its three text fields, two radio buttons, radio group
 * and label can be reached as typed fields. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each required view by ID and builds the instance through the private
 * constructor, or throws if any view is absent. Every field is final and set once, so an instance
 * holds the views of exactly one inflated root.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutPortDialogBinding {
  /**
   * Exposed only through getRoot; bind casts the root it receives to LinearLayout, so a root of
   * another type fails there with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final EditText endPortEdit;

  public final EditText portEdit;

  public final RadioButton portRangeRadioButton;

  public final RadioButton portValueRadioButton;

  public final RadioGroup radioGroup;

  public final EditText startPortEdit;

  public final TextView text;

  private LayoutPortDialogBinding(LinearLayout rootView, EditText endPortEdit,
      EditText portEdit, RadioButton portRangeRadioButton,
      RadioButton portValueRadioButton, RadioGroup radioGroup,
      EditText startPortEdit, TextView text) {
    this.rootView = rootView;
    this.endPortEdit = endPortEdit;
    this.portEdit = portEdit;
    this.portRangeRadioButton = portRangeRadioButton;
    this.portValueRadioButton = portValueRadioButton;
    this.radioGroup = radioGroup;
    this.startPortEdit = startPortEdit;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and without layout parameters
   * from any parent.
   */
  public static LayoutPortDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so parent only supplies layout
   * parameters; the view is then added by hand when attachToParent is set, which requires a
   * non-null parent.
   */
  public static LayoutPortDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_port_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPortDialogBinding bind(View rootView) {
    // Declared outside the labelled block so that after any break it still holds the ID whose
    // lookup failed; if portEdit is absent, id equals R.id.portEdit and the message names that
    // resource.
    int id;
    missingId: {
      id = R.id.endPortEdit;
      EditText endPortEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (endPortEdit == null) {
        break missingId;
      }

      id = R.id.portEdit;
      EditText portEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (portEdit == null) {
        break missingId;
      }

      id = R.id.portRangeRadioButton;
      RadioButton portRangeRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (portRangeRadioButton == null) {
        break missingId;
      }

      id = R.id.portValueRadioButton;
      RadioButton portValueRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (portValueRadioButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.startPortEdit;
      EditText startPortEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (startPortEdit == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LayoutPortDialogBinding((LinearLayout) rootView, endPortEdit, portEdit,
          portRangeRadioButton, portValueRadioButton, radioGroup, startPortEdit, text);
    }
    // Converts the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
