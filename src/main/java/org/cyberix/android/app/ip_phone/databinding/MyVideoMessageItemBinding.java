/*
 * Gives typed access to the children of the my_video_message_item layout. Each inflate overload
 * builds the view tree and passes it to bind. bind finds every required child by ID and only then
 * calls the private constructor, so no public field of a finished instance is null. If any child
 * is absent, bind throws rather than returning a partial binding, and getRoot hands the top view
 * to whoever hosts it.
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

public final class MyVideoMessageItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind also stores this same object in
   * myVideoMessageConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkboxSelectedMessage;

  @NonNull
  public final ConstraintLayout containerMyVideoMessageText;

  @NonNull
  public final ImageView icIsSendedTextVideo;

  @NonNull
  public final ImageView icIsSendedVideo;

  @NonNull
  public final LinearLayout icMessageInfo;

  @NonNull
  public final ImageView ivMyVideo;

  @NonNull
  public final ImageView ivMyVideoPreview;

  @NonNull
  public final ConstraintLayout myVideoMessage;

  /**
   * Not found by ID: bind assigns the root itself here, so this field and getRoot() always name
   * one view.
   */
  @NonNull
  public final ConstraintLayout myVideoMessageConstraintLayout;

  @NonNull
  public final RecyclerView rvReactions;

  @NonNull
  public final TextView tvMyVideoForwardMessage;

  @NonNull
  public final TextView tvMyVideoMessageText;

  @NonNull
  public final TextView tvMyVideoMessageTextTime;

  @NonNull
  public final TextView tvMyVideoMessageTime;

  /**
   * Private, so the only way to create one is through bind, which has checked every argument
   * before this call; the body only copies them into final fields.
   */
  private MyVideoMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerMyVideoMessageText,
      @NonNull ImageView icIsSendedTextVideo, @NonNull ImageView icIsSendedVideo,
      @NonNull LinearLayout icMessageInfo, @NonNull ImageView ivMyVideo,
      @NonNull ImageView ivMyVideoPreview, @NonNull ConstraintLayout myVideoMessage,
      @NonNull ConstraintLayout myVideoMessageConstraintLayout, @NonNull RecyclerView rvReactions,
      @NonNull TextView tvMyVideoForwardMessage, @NonNull TextView tvMyVideoMessageText,
      @NonNull TextView tvMyVideoMessageTextTime, @NonNull TextView tvMyVideoMessageTime) {
    this.rootView = rootView;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerMyVideoMessageText = containerMyVideoMessageText;
    this.icIsSendedTextVideo = icIsSendedTextVideo;
    this.icIsSendedVideo = icIsSendedVideo;
    this.icMessageInfo = icMessageInfo;
    this.ivMyVideo = ivMyVideo;
    this.ivMyVideoPreview = ivMyVideoPreview;
    this.myVideoMessage = myVideoMessage;
    this.myVideoMessageConstraintLayout = myVideoMessageConstraintLayout;
    this.rvReactions = rvReactions;
    this.tvMyVideoForwardMessage = tvMyVideoForwardMessage;
    this.tvMyVideoMessageText = tvMyVideoMessageText;
    this.tvMyVideoMessageTextTime = tvMyVideoMessageTextTime;
    this.tvMyVideoMessageTime = tvMyVideoMessageTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVideoMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyVideoMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so inflate returns the layout's own root
    // instead of the parent; the parent, when given, still supplies layout parameters for that
    // root.
    View root = inflater.inflate(R.layout.my_video_message_item, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVideoMessageItemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the ID it just tried;
    // lookups run in the order below, so if several views are missing only the first of them is
    // named.
    missingId: {
      id = R.id.checkbox_selected_message;
      // findChildViewById is generic, so assigning to an ImageView inserts a cast: a child with
      // this ID but another view class throws ClassCastException, not the missing-view error.
      ImageView checkboxSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerMyVideoMessageText;
      ConstraintLayout containerMyVideoMessageText = ViewBindings.findChildViewById(rootView, id);
      if (containerMyVideoMessageText == null) {
        break missingId;
      }

      id = R.id.icIsSendedTextVideo;
      ImageView icIsSendedTextVideo = ViewBindings.findChildViewById(rootView, id);
      if (icIsSendedTextVideo == null) {
        break missingId;
      }

      id = R.id.icIsSendedVideo;
      ImageView icIsSendedVideo = ViewBindings.findChildViewById(rootView, id);
      if (icIsSendedVideo == null) {
        break missingId;
      }

      id = R.id.ic_message_info;
      LinearLayout icMessageInfo = ViewBindings.findChildViewById(rootView, id);
      if (icMessageInfo == null) {
        break missingId;
      }

      id = R.id.ivMyVideo;
      ImageView ivMyVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMyVideo == null) {
        break missingId;
      }

      id = R.id.ivMyVideoPreview;
      ImageView ivMyVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivMyVideoPreview == null) {
        break missingId;
      }

      id = R.id.myVideoMessage;
      ConstraintLayout myVideoMessage = ViewBindings.findChildViewById(rootView, id);
      if (myVideoMessage == null) {
        break missingId;
      }

      // Taken from the root by cast rather than lookup, so id is left unchanged; a root that is
      // not a ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout myVideoMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rvReactions;
      RecyclerView rvReactions = ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvMyVideoForwardMessage;
      TextView tvMyVideoForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVideoForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvMyVideoMessageText;
      TextView tvMyVideoMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVideoMessageText == null) {
        break missingId;
      }

      id = R.id.tvMyVideoMessageTextTime;
      TextView tvMyVideoMessageTextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVideoMessageTextTime == null) {
        break missingId;
      }

      id = R.id.tvMyVideoMessageTime;
      TextView tvMyVideoMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVideoMessageTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the root is cast again for the
      // rootView field.
      return new MyVideoMessageItemBinding((ConstraintLayout) rootView, checkboxSelectedMessage,
          containerMyVideoMessageText, icIsSendedTextVideo, icIsSendedVideo, icMessageInfo,
          ivMyVideo, ivMyVideoPreview, myVideoMessage, myVideoMessageConstraintLayout, rvReactions,
          tvMyVideoForwardMessage, tvMyVideoMessageText, tvMyVideoMessageTextTime,
          tvMyVideoMessageTime);
    }
    // Runs only after a break; it turns the numeric ID of the first missing view into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only rvReactions is absent, the message ends with id/rvReactions.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
