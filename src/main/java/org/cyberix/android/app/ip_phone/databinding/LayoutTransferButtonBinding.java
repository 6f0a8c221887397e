/*
 * Wraps the inflated transfer-button layout, whose LinearLayout root is the only view it exposes;
 * inflate builds the view tree and hands it to bind, which wraps it.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutTransferButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutTransferButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    // Returns the same LinearLayout as getRoot_2, typed as View.
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that parent supplies layout params while the optional
    // add happens below.
    View root = inflater.inflate(R.layout.layout_transfer_button, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferButtonBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView; a root that is
    // not a LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutTransferButtonBinding((LinearLayout) rootView);
  }
}
