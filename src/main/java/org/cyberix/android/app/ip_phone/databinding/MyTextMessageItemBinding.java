/*
 * Binds the views of the my_text_message_item layout to typed final fields for one text-message
 * row. The inflate overloads build the layout and pass its root to bind. bind looks up every
 * required child by id in a fixed order and throws on the first one it cannot find. The included
 * reply layout is found as a plain View and wrapped in a LayoutRepliedMessageBinding. The private
 * constructor then stores everything once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class MyTextMessageItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as myTextMessageConstraintLayout, both taken from
   * one cast of the root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkboxSelectedMessage;

  @NonNull
  public final ConstraintLayout containerMyMessage;

  @NonNull
  public final ImageView icIsSended;

  @NonNull
  public final ConstraintLayout myTextMessageConstraintLayout;

  @NonNull
  public final RecyclerView rvReactions;

  @NonNull
  public final TextView tvChanged;

  @NonNull
  public final TextView tvMyForwardMessage;

  @NonNull
  public final TextView tvMyMessage;

  @NonNull
  public final TextView tvMyMessageTime;

  @NonNull
  public final LinearLayout tvMyMessageTimeLayout;

  /**
   * A nested binding whose root is the included view bind found under tvRepliedMessageText. Views
   * inside the included layout are reached through it.
   */
  @NonNull
  public final LayoutRepliedMessageBinding tvRepliedMessageText;

  /**
   * Called only from bind after every lookup has succeeded; it stores the arguments without
   * checks.
   */
  private MyTextMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxSelectedMessage, @NonNull ConstraintLayout containerMyMessage,
      @NonNull ImageView icIsSended, @NonNull ConstraintLayout myTextMessageConstraintLayout,
      @NonNull RecyclerView rvReactions, @NonNull TextView tvChanged,
      @NonNull TextView tvMyForwardMessage, @NonNull TextView tvMyMessage,
      @NonNull TextView tvMyMessageTime, @NonNull LinearLayout tvMyMessageTimeLayout,
      @NonNull LayoutRepliedMessageBinding tvRepliedMessageText) {
    this.rootView = rootView;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerMyMessage = containerMyMessage;
    this.icIsSended = icIsSended;
    this.myTextMessageConstraintLayout = myTextMessageConstraintLayout;
    this.rvReactions = rvReactions;
    this.tvChanged = tvChanged;
    this.tvMyForwardMessage = tvMyForwardMessage;
    this.tvMyMessage = tvMyMessage;
    this.tvMyMessageTime = tvMyMessageTime;
    this.tvMyMessageTimeLayout = tvMyMessageTimeLayout;
    this.tvRepliedMessageText = tvRepliedMessageText;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTextMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTextMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means a given parent only contributes layout params. The
    // explicit addView below requires a non-null parent whenever attachToParent is true; otherwise
    // it throws NullPointerException.
    View root = inflater.inflate(R.layout.my_text_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTextMessageItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it holding the id whose view came back null.
    int id;
    // Any null lookup breaks to the throw. Lookups after the first miss never run, so with both
    // tvChanged and tvMyMessage missing, only tvChanged is reported.
    missingId: {
      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerMyMessage;
      ConstraintLayout containerMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMyMessage == null) {
        break missingId;
      }

      id = R.id.icIsSended;
      ImageView icIsSended = ViewBindings.findChildViewById(rootView, id);
      if (icIsSended == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by cast. A root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout myTextMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rvReactions;
      RecyclerView rvReactions = ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvChanged;
      TextView tvChanged = ViewBindings.findChildViewById(rootView, id);
      if (tvChanged == null) {
        break missingId;
      }

      id = R.id.tvMyForwardMessage;
      TextView tvMyForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMyForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvMyMessage;
      TextView tvMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMessage == null) {
        break missingId;
      }

      id = R.id.tvMyMessageTime;
      TextView tvMyMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMessageTime == null) {
        break missingId;
      }

      id = R.id.tvMyMessageTimeLayout;
      LinearLayout tvMyMessageTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMessageTimeLayout == null) {
        break missingId;
      }

      id = R.id.tvRepliedMessageText;
      // Fetched as a plain View because it is the root of an included layout. It is checked for
      // null before being wrapped, so a missing include is reported by its own id.
      View tvRepliedMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvRepliedMessageText == null) {
        break missingId;
      }
      // Wraps the included view so callers reach the reply layout's children through a typed
      // binding rather than this class's fields.
      LayoutRepliedMessageBinding binding_tvRepliedMessageText = LayoutRepliedMessageBinding.bind(tvRepliedMessageText);

      return new MyTextMessageItemBinding((ConstraintLayout) rootView, checkboxSelectedMessage,
          containerMyMessage, icIsSended, myTextMessageConstraintLayout, rvReactions, tvChanged,
          tvMyForwardMessage, tvMyMessage, tvMyMessageTime, tvMyMessageTimeLayout,
          binding_tvRepliedMessageText);
    }
    // Reached only after a break. The failing id becomes its package:type/entry resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
