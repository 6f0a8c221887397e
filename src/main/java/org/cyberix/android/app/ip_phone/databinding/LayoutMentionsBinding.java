/*
 * Gives typed access to the views of the layout_mentions resource: a LinearLayout root with a
 * plain View and two TextViews. Both inflate overloads end in bind, which resolves the three
 * children in order and fails on the first one absent. Every binding it returns therefore holds
 * all three views non-null, alongside the root exposed through getRoot.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutMentionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class at R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView mentionName;

  @NonNull
  public final TextView mentionUserName;

  /**
   * Private, so bind is the only way to create an instance, and it passes the views only after
   * checking each one.
   */
  private LayoutMentionsBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView mentionName, @NonNull TextView mentionUserName) {
    this.rootView = rootView;
    this.divider = divider;
    this.mentionName = mentionName;
    this.mentionUserName = mentionUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMentionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMentionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, then attaches manually if asked; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_mentions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMentionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The resource ids here are snake_case, mention_name and mention_user_name, and map to the
    // camelCase fields. A missing mention_user_name, for example, is reported under that
    // snake_case entry name.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mention_name;
      TextView mentionName = ViewBindings.findChildViewById(rootView, id);
      if (mentionName == null) {
        break missingId;
      }

      id = R.id.mention_user_name;
      TextView mentionUserName = ViewBindings.findChildViewById(rootView, id);
      if (mentionUserName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException after all three lookups succeed.
      return new LayoutMentionsBinding((LinearLayout) rootView, divider, mentionName,
          mentionUserName);
    }
    // Reports only the first missing id, resolved by getResourceName to its package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
