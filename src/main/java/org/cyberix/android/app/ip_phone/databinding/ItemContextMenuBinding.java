/*
 * Wraps the item_context_menu layout, giving typed access to an icon ImageView, a label TextView
 * and the LinearLayout root. inflate builds the view tree and calls bind with its root. bind looks
 * up the two children, throws naming the first one that is absent, and otherwise returns an
 * instance in which messageMenuLayout and getRoot refer to the same root view.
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
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ItemContextMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icMenu;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final LinearLayout messageMenuLayout;

  /**
   * Only bind calls this, and it passes the root twice: as rootView and as messageMenuLayout.
   */
  private ItemContextMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView icMenu,
      @NonNull TextView menuText, @NonNull LinearLayout messageMenuLayout) {
    this.rootView = rootView;
    this.icMenu = icMenu;
    this.menuText = menuText;
    this.messageMenuLayout = messageMenuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off so the inflater returns the layout's root rather than parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_context_menu, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContextMenuBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Only the two child lookups can break out, so id ends as R.id.ic_menu or R.id.menu_text,
    // whichever was absent first.
    missingId: {
      // The resource id uses an underscore while the field is icMenu, so a missing-view message
      // shows id/ic_menu.
      id = R.id.ic_menu;
      ImageView icMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icMenu == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // messageMenuLayout is the root view itself, so it is taken by a cast instead of a lookup
      // and cannot be reported missing; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout messageMenuLayout = (LinearLayout) rootView;

      return new ItemContextMenuBinding((LinearLayout) rootView, icMenu, menuText,
          messageMenuLayout);
    }
    // The resource name is the full package:type/entry form, e.g. ending in id/menu_text when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
