/*
 * Gives typed access to the views of the layout_lock resource: a ConstraintLayout root with three
 * ImageViews. Both inflate overloads end in bind, which resolves the three children in a fixed
 * order. The binding is built only when all three are present, so its fields are never null. The
 * root is private and reached through getRoot.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowLock;

  @NonNull
  public final ImageView backgroundLock;

  @NonNull
  public final ImageView btnLock;

  /**
   * Private, so bind is the only way to create an instance, and it passes the views only after
   * checking each one.
   */
  private LayoutLockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowLock,
      @NonNull ImageView backgroundLock, @NonNull ImageView btnLock) {
    this.rootView = rootView;
    this.arrowLock = arrowLock;
    this.backgroundLock = backgroundLock;
    this.btnLock = btnLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; attaching happens next only when
    // requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is arrowLock, backgroundLock, then btnLock. For example, if only btnLock is
    // absent, the first two lookups pass and R.id.btnLock is reported.
    missingId: {
      id = R.id.arrowLock;
      ImageView arrowLock = ViewBindings.findChildViewById(rootView, id);
      if (arrowLock == null) {
        break missingId;
      }

      id = R.id.backgroundLock;
      ImageView backgroundLock = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLock == null) {
        break missingId;
      }

      id = R.id.btnLock;
      ImageView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutLockBinding((ConstraintLayout) rootView, arrowLock, backgroundLock, btnLock);
    }
    // Converts the id of the first missing view into its package:type/entry resource name for the
    // message; getResourceName throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
