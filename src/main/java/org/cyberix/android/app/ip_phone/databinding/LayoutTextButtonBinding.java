/*
 * Binds the text-button layout: a LinearLayout root containing a name TextView and a material
 * TextInputLayout. inflate builds R.layout.layout_text_button and calls bind, which looks the two
 * children up by id in order. The root is stored twice, once as rootView and once as
 * textButtonParentView, so both return the same object. Any missing child ends in a
 * NullPointerException that names its id.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutTextButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textButtonNameTextView;

  /**
   * Same object as rootView and getRootView().
   */
  @NonNull
  public final LinearLayout textButtonParentView;

  @NonNull
  public final TextInputLayout textButtonTextView;

  private LayoutTextButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textButtonNameTextView, @NonNull LinearLayout textButtonParentView,
      @NonNull TextInputLayout textButtonTextView) {
    this.rootView = rootView;
    this.textButtonNameTextView = textButtonNameTextView;
    this.textButtonParentView = textButtonParentView;
    this.textButtonTextView = textButtonTextView;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LayoutTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // The root inflated here has no parent, so its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The name view is looked up first, so if both children are missing the error names this id.
      id = R.id.text_button_name_text_view;
      TextView textButtonNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textButtonNameTextView == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, because findChildViewById searches only
      // below the root and would never match the root's own id; for the same reason there is no
      // null check.
      LinearLayout textButtonParentView = (LinearLayout) rootView;

      id = R.id.text_button_text_view;
      // Cast to TextInputLayout, so the view with this id has to be that class or one of its
      // subclasses.
      TextInputLayout textButtonTextView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textButtonTextView == null) {
        break missingId;
      }

      return new LayoutTextButtonBinding((LinearLayout) rootView, textButtonNameTextView,
          textButtonParentView, textButtonTextView);
    }
    // id holds whichever of the two lookups failed; the cast on the root is not checked here and
    // fails with ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
