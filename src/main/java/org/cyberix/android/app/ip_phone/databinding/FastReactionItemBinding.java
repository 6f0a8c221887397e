/*
 * Binds the fast_reaction_item layout, a lone TextView root, and exposes it both as reactionItem
 * and through getRoot. inflate creates the TextView, and bind wraps it after a null check.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.cyberix.android.app.ip_phone.R;

public final class FastReactionItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView reactionItem;

  private FastReactionItemBinding(@NonNull TextView rootView, @NonNull TextView reactionItem) {
    this.rootView = rootView;
    this.reactionItem = reactionItem;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FastReactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastReactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the view is added separately, so a null parent then throws at
    // addView.
    View root = inflater.inflate(R.layout.fast_reaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastReactionItemBinding bind(@NonNull View rootView) {
    // A single-view layout has nothing to look up, so only a null root is rejected; a root that is
    // not a TextView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView reactionItem = (TextView) rootView;

    return new FastReactionItemBinding((TextView) rootView, reactionItem);
  }
}
