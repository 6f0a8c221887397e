/*
 * Binds the tool-button layout: a LinearLayout root holding two AppCompatImageViews, a
 * ConstraintLayout image container and a TextView. inflate builds R.layout.layout_tool_button and
 * calls bind. bind looks the four children up by id in a fixed order and stores the root twice, as
 * rootView and as toolButtonParentView. The first child not found ends in a NullPointerException
 * that names its id.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutToolButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView toolArrowButtonImage;

  @NonNull
  public final AppCompatImageView toolButtonImage;

  @NonNull
  public final ConstraintLayout toolButtonImageContainer;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout toolButtonParentView;

  @NonNull
  public final TextView toolButtonText;

  private LayoutToolButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView toolArrowButtonImage,
      @NonNull AppCompatImageView toolButtonImage,
      @NonNull ConstraintLayout toolButtonImageContainer,
      @NonNull LinearLayout toolButtonParentView, @NonNull TextView toolButtonText) {
    this.rootView = rootView;
    this.toolArrowButtonImage = toolArrowButtonImage;
    this.toolButtonImage = toolButtonImage;
    this.toolButtonImageContainer = toolButtonImageContainer;
    this.toolButtonParentView = toolButtonParentView;
    this.toolButtonText = toolButtonText;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LayoutToolButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tool_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow image is checked first, so when several children are missing the message names
      // this one.
      id = R.id.tool_arrow_button_image;
      AppCompatImageView toolArrowButtonImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolArrowButtonImage == null) {
        break missingId;
      }

      id = R.id.tool_button_image;
      AppCompatImageView toolButtonImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolButtonImage == null) {
        break missingId;
      }

      id = R.id.tool_button_image_container;
      // The container is looked up as a child of the root; it holds views that are also found from
      // the root, since the lookup searches descendants and not just direct children.
      ConstraintLayout toolButtonImageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolButtonImageContainer == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, because findChildViewById never matches the
      // root's own id.
      LinearLayout toolButtonParentView = (LinearLayout) rootView;

      id = R.id.tool_button_text;
      // Looked up after the root cast; if the root is not a LinearLayout, the cast fails with
      // ClassCastException before this point.
      TextView toolButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolButtonText == null) {
        break missingId;
      }

      return new LayoutToolButtonBinding((LinearLayout) rootView, toolArrowButtonImage,
          toolButtonImage, toolButtonImageContainer, toolButtonParentView, toolButtonText);
    }
    // id holds the id of the lookup that failed, among the four above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
