/*
 * Holds the views of the forward message layout: a plain divider View, two ImageViews, an
 * AppCompatImageButton and two TextViews under a ConstraintLayout root. inflate creates the layout
 * detached, optionally adds it to the parent, and always finishes in bind. bind looks up the six
 * children in a fixed order and stops at the first one it cannot find. The holder is built only
 * after every lookup succeeds, so a holder never contains a null view.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutCreateForwardMessageBinding {
  @NonNull
  public final View delimiter;

  @NonNull
  public final ImageView ivCloseForwardMessage;

  @NonNull
  public final ImageView ivForwardMessage;

  @NonNull
  public final AppCompatImageButton ivIconFile;

  @NonNull
  public final TextView tvForwardMessage;

  @NonNull
  public final TextView tvUserNameForwardMessage;

  @NonNull
  private final ConstraintLayout rootView;

  private LayoutCreateForwardMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View delimiter, @NonNull ImageView ivCloseForwardMessage,
      @NonNull ImageView ivForwardMessage, @NonNull AppCompatImageButton ivIconFile,
      @NonNull TextView tvForwardMessage, @NonNull TextView tvUserNameForwardMessage) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.ivCloseForwardMessage = ivCloseForwardMessage;
    this.ivForwardMessage = ivForwardMessage;
    this.ivIconFile = ivIconFile;
    this.tvForwardMessage = tvForwardMessage;
    this.tvUserNameForwardMessage = tvUserNameForwardMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateForwardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the layout root itself. The parent, when given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_create_forward_message, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateForwardMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order sets which id is reported. If both ivForwardMessage and tvForwardMessage
      // are absent, the exception names ivForwardMessage because it is checked first.
      id = R.id.delimiter;
      // No cast is needed, because the field type is View.
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.ivCloseForwardMessage;
      ImageView ivCloseForwardMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloseForwardMessage == null) {
        break missingId;
      }

      id = R.id.ivForwardMessage;
      ImageView ivForwardMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivForwardMessage == null) {
        break missingId;
      }

      id = R.id.ivIconFile;
      // A view with this id that is not an AppCompatImageButton throws ClassCastException instead
      // of the missing-view exception.
      AppCompatImageButton ivIconFile = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivIconFile == null) {
        break missingId;
      }

      id = R.id.tvForwardMessage;
      TextView tvForwardMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvUserNameForwardMessage;
      TextView tvUserNameForwardMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameForwardMessage == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new LayoutCreateForwardMessageBinding((ConstraintLayout) rootView, delimiter,
          ivCloseForwardMessage, ivForwardMessage, ivIconFile, tvForwardMessage,
          tvUserNameForwardMessage);
    }
    // At this point id holds the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
