/*
 * Gives typed access to one row in a message's reaction list: three circular avatar images, a
 * count text and a type text inside a ConstraintLayout. inflate builds the row and passes it to
 * bind. bind finds the five children by id in order and throws, naming the first missing one, if
 * any is absent. The root itself fills reactionsLayout, so that field, rootView and getRoot_2 all
 * refer to one object.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class MessageReactionListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivFirstReactionAvatar;

  @NonNull
  public final CircleImageView ivSecondReactionAvatar;

  @NonNull
  public final CircleImageView ivThirdReactionAvatar;

  @NonNull
  public final TextView reactionCount;

  @NonNull
  public final TextView reactionType;

  /**
   * The same object as the root, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout reactionsLayout;

  private MessageReactionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivFirstReactionAvatar,
      @NonNull CircleImageView ivSecondReactionAvatar,
      @NonNull CircleImageView ivThirdReactionAvatar, @NonNull TextView reactionCount,
      @NonNull TextView reactionType, @NonNull ConstraintLayout reactionsLayout) {
    this.rootView = rootView;
    this.ivFirstReactionAvatar = ivFirstReactionAvatar;
    this.ivSecondReactionAvatar = ivSecondReactionAvatar;
    this.ivThirdReactionAvatar = ivThirdReactionAvatar;
    this.reactionCount = reactionCount;
    this.reactionType = reactionType;
    this.reactionsLayout = reactionsLayout;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static MessageReactionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageReactionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, as list rows usually are, so parent only supplies layout params unless
    // attachToParent asks for the add.
    View root = inflater.inflate(R.layout.message_reaction_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageReactionListItemBinding bind(@NonNull View rootView) {
    // On a missing child the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.ivFirstReactionAvatar;
      // The avatars are looked up first, second and third in turn; the first one absent ends the
      // search and its id is reported.
      CircleImageView ivFirstReactionAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFirstReactionAvatar == null) {
        break missingId;
      }

      id = R.id.ivSecondReactionAvatar;
      CircleImageView ivSecondReactionAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSecondReactionAvatar == null) {
        break missingId;
      }

      id = R.id.ivThirdReactionAvatar;
      CircleImageView ivThirdReactionAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThirdReactionAvatar == null) {
        break missingId;
      }

      id = R.id.reactionCount;
      TextView reactionCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reactionCount == null) {
        break missingId;
      }

      id = R.id.reactionType;
      TextView reactionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reactionType == null) {
        break missingId;
      }

      // No lookup is needed because the root is this layout, so this step can never be the one
      // named in the error.
      ConstraintLayout reactionsLayout = (ConstraintLayout) rootView;

      // Reached only when all five children exist; the root must be a ConstraintLayout for both
      // casts.
      return new MessageReactionListItemBinding((ConstraintLayout) rootView,
          ivFirstReactionAvatar, ivSecondReactionAvatar, ivThirdReactionAvatar, reactionCount,
          reactionType, reactionsLayout);
    }
    // Maps the failed id to its resource name, for example one ending in id/reactionCount, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
