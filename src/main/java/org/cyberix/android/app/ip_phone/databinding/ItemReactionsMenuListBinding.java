/*
 * Inflates or wraps the item_reactions_menu_list layout and holds only its LinearLayout root,
 * because no child views are bound. bind just checks and casts the root.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.cyberix.android.app.ip_phone.R;

public final class ItemReactionsMenuListBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemReactionsMenuListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReactionsMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReactionsMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.item_reactions_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReactionsMenuListBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check that rejects a null view; the message names
    // the parameter rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new ItemReactionsMenuListBinding((LinearLayout) rootView);
  }
}
