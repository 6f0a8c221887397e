/*
 * Inflates or wraps the layout_account_image layout, whose root is a CardView. The accountImage
 * field and getRoot return the same CardView, because that id belongs to the root itself, so bind
 * needs no child lookup.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutAccountImageBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView accountImage;

  private LayoutAccountImageBinding(@NonNull CardView rootView, @NonNull CardView accountImage) {
    this.rootView = rootView;
    this.accountImage = accountImage;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; the explicit addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_account_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the accountImage view, so a cast replaces a lookup; a non-CardView root throws
    // ClassCastException.
    CardView accountImage = (CardView) rootView;

    return new LayoutAccountImageBinding((CardView) rootView, accountImage);
  }
}
