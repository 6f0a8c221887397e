/*
 * Inflates or wraps the item_popup_menu layout and keeps references to an icon ImageView, a
 * TextView and the root LinearLayout. The root is exposed twice, as getRoot and as the menuLayout
 * field, because the menu_layout view is the layout's root itself. bind checks the two child ids
 * and throws with the missing resource name if either is absent.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ItemPopupMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icMenu;

  /**
   * Holds the same object that getRoot returns, as set in bind.
   */
  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final TextView menuText;

  private ItemPopupMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView icMenu,
      @NonNull LinearLayout menuLayout, @NonNull TextView menuText) {
    this.rootView = rootView;
    this.icMenu = icMenu;
    this.menuLayout = menuLayout;
    this.menuText = menuText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; the explicit addView below is the only attach step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_menu;
      ImageView icMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icMenu == null) {
        break missingId;
      }

      // No lookup is made for menuLayout because the root itself is that view; a root of any other
      // type throws ClassCastException here, before menu_text is checked.
      LinearLayout menuLayout = (LinearLayout) rootView;

      id = R.id.menu_text;
      TextView menuText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once through menuLayout, so both fields
      // hold the same LinearLayout.
      return new ItemPopupMenuBinding((LinearLayout) rootView, icMenu, menuLayout, menuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
