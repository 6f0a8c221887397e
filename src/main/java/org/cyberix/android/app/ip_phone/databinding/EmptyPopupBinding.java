/*
 * Binds the empty_popup layout, a ConstraintLayout holding a ComposeView, five RecyclerViews and a
 * LinearLayout, and exposes them as final fields. Either inflate overload builds the tree and
 * passes it to bind. bind resolves all seven children by ID before it creates the binding, so a
 * returned instance has every field set. A missing child stops the lookups and raises a
 * NullPointerException with that child's resource name.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class EmptyPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeContainer;

  @NonNull
  public final RecyclerView emojiKeyboard;

  @NonNull
  public final LinearLayout lvEmojiKeyboardMenu;

  @NonNull
  public final RecyclerView popupRecycler;

  @NonNull
  public final RecyclerView rvEmojiCategoryMenu;

  @NonNull
  public final RecyclerView rvFastReactions;

  @NonNull
  public final RecyclerView usersViewList;

  private EmptyPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeContainer, @NonNull RecyclerView emojiKeyboard,
      @NonNull LinearLayout lvEmojiKeyboardMenu, @NonNull RecyclerView popupRecycler,
      @NonNull RecyclerView rvEmojiCategoryMenu, @NonNull RecyclerView rvFastReactions,
      @NonNull RecyclerView usersViewList) {
    this.rootView = rootView;
    this.composeContainer = composeContainer;
    this.emojiKeyboard = emojiKeyboard;
    this.lvEmojiKeyboardMenu = lvEmojiKeyboardMenu;
    this.popupRecycler = popupRecycler;
    this.rvEmojiCategoryMenu = rvEmojiCategoryMenu;
    this.rvFastReactions = rvFastReactions;
    this.usersViewList = usersViewList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the root are not turned into layout params,
   * and the caller must attach the view itself.
   */
  @NonNull
  public static EmptyPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens through addView, which throws on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, and the first null ends the block with id still set. For
    // example, if users_view_list is absent but all the others exist, the six earlier lookups
    // succeed and the message names users_view_list.
    missingId: {
      id = R.id.composeContainer;
      // Each cast assumes the view with this ID has the declared type; a mismatch throws a
      // ClassCastException instead of producing the missing-view message.
      ComposeView composeContainer = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeContainer == null) {
        break missingId;
      }

      id = R.id.emojiKeyboard;
      RecyclerView emojiKeyboard = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (emojiKeyboard == null) {
        break missingId;
      }

      id = R.id.lvEmojiKeyboardMenu;
      LinearLayout lvEmojiKeyboardMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lvEmojiKeyboardMenu == null) {
        break missingId;
      }

      id = R.id.popupRecycler;
      RecyclerView popupRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (popupRecycler == null) {
        break missingId;
      }

      id = R.id.rvEmojiCategoryMenu;
      RecyclerView rvEmojiCategoryMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiCategoryMenu == null) {
        break missingId;
      }

      id = R.id.rvFastReactions;
      RecyclerView rvFastReactions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFastReactions == null) {
        break missingId;
      }

      id = R.id.users_view_list;
      RecyclerView usersViewList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (usersViewList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new EmptyPopupBinding((ConstraintLayout) rootView, composeContainer, emojiKeyboard,
          lvEmojiKeyboardMenu, popupRecycler, rvEmojiCategoryMenu, rvFastReactions, usersViewList);
    }
    // getResourceName turns the numeric ID into a package:type/name string so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
