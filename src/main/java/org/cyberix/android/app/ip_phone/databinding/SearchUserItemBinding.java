/*
 * Binds the search result row layout, exposing its avatar image and user name text. inflate
 * creates the row and passes its root to bind, which requires both children and throws, naming the
 * first one that is missing.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class SearchUserItemBinding {
  /**
   * The row's root, reachable through getRoot and getRoot_2.
   */
  private final ConstraintLayout rootView;

  public final CircleImageView ivUserAvatarSearch;

  public final TextView tvUserNameSearch;

  private SearchUserItemBinding(ConstraintLayout rootView,
      CircleImageView ivUserAvatarSearch, TextView tvUserNameSearch) {
    this.rootView = rootView;
    this.ivUserAvatarSearch = ivUserAvatarSearch;
    this.tvUserNameSearch = tvUserNameSearch;
  }

  public View getRoot() {
    return getRoot_2();
  }

  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  public static SearchUserItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchUserItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the row root is returned; it is added to parent afterwards
    // only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.search_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchUserItemBinding bind(View rootView) {
    int id;
    // The avatar is checked first, then the name; a break leaves id at whichever was not found.
    missingId: {
      id = R.id.ivUserAvatarSearch;
      CircleImageView ivUserAvatarSearch = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatarSearch == null) {
        break missingId;
      }

      id = R.id.tvUserNameSearch;
      TextView tvUserNameSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameSearch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with a
      // ClassCastException.
      return new SearchUserItemBinding((ConstraintLayout) rootView, ivUserAvatarSearch,
          tvUserNameSearch);
    }
    // Converts the missing id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
