/*
 * Inflates or wraps the item_emoji_keyboard layout and keeps typed references to its LinearLayout
 * root and its tvEmojiItem TextView. Both inflate overloads end in bind, which looks up the
 * required child by id and builds the holder, so callers can reach the text view without their own
 * findViewById calls.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ItemEmojiKeyboardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmojiItem;

  private ItemEmojiKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmojiItem) {
    this.rootView = rootView;
    this.tvEmojiItem = tvEmojiItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params and the view is added
    // explicitly below; this means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_emoji_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiKeyboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvEmojiItem;
      TextView tvEmojiItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiItem == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemEmojiKeyboardBinding((LinearLayout) rootView, tvEmojiItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
