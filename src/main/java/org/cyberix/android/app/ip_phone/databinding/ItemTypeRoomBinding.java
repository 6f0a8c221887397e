/*
 * Inflates or wraps the item_type_room layout and exposes only its LinearLayout root, because no
 * child views are bound. bind validates and casts the root.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.cyberix.android.app.ip_phone.R;

public final class ItemTypeRoomBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemTypeRoomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so a parent given here only supplies layout params
    // unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.item_type_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeRoomBinding bind(@NonNull View rootView) {
    // This null check is the only failure path apart from the cast below, because no children are
    // looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTypeRoomBinding((LinearLayout) rootView);
  }
}
