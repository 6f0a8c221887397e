/*
 * Resolves the add-call, exit and remove buttons and the DialerEditText of the view_number_input
 * layout once, and keeps them beside the root LinearLayout. Both inflate overloads inflate the
 * layout and pass the root to bind. bind checks each child in turn and throws on the first one it
 * cannot find.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.dialer.DialerEditText;
import org.cyberix.android.app.ip_phone.R;

public final class ViewNumberInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addCallButton;

  @NonNull
  public final DialerEditText editText;

  @NonNull
  public final ImageButton exitButton;

  @NonNull
  public final ImageButton removeButton;

  private ViewNumberInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addCallButton, @NonNull DialerEditText editText,
      @NonNull ImageButton exitButton, @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.addCallButton = addCallButton;
    this.editText = editText;
    this.exitButton = exitButton;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView attaches the root only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumberInputBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing child. For
    // example, if edit_text is absent, add_call_button has already been found and exit_button is
    // never searched.
    missingId: {
      id = R.id.add_call_button;
      ImageButton addCallButton = ViewBindings.findChildViewById(rootView, id);
      if (addCallButton == null) {
        break missingId;
      }

      id = R.id.edit_text;
      DialerEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.exit_button;
      ImageButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException; the cast happens
      // only after every child is found.
      return new ViewNumberInputBinding((LinearLayout) rootView, addCallButton, editText,
          exitButton, removeButton);
    }
    // Converts the missing int id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
