/*
 * Binds the emoji_category_menu_item layout, whose only view is an ImageView root, so categoryItem
 * and getRoot return the same view. inflate creates that ImageView, and bind wraps it after
 * checking only for a null root.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.cyberix.android.app.ip_phone.R;

public final class EmojiCategoryMenuItemBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView categoryItem;

  private EmojiCategoryMenuItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView categoryItem) {
    this.rootView = rootView;
    this.categoryItem = categoryItem;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiCategoryMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiCategoryMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_category_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiCategoryMenuItemBinding bind(@NonNull View rootView) {
    // A single-view layout has no children to look up, so the only check is on rootView itself. A
    // root that is not an ImageView fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView categoryItem = (ImageView) rootView;

    return new EmojiCategoryMenuItemBinding((ImageView) rootView, categoryItem);
  }
}
