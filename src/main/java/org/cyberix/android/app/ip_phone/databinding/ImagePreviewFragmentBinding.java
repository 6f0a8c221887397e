/*
 * Wraps the image_preview_fragment layout, giving typed access to five child views under a
 * ConstraintLayout root: a plain View, two ImageViews, a CustomEditMessage and a Guideline.
 * inflate creates the view tree and calls bind on its root. bind looks up each child in order,
 * stops at the first absent one and throws an exception naming it. Otherwise it passes them all to
 * the private constructor, so a returned instance has no null field.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage;
import org.cyberix.android.app.ip_phone.R;

public final class ImagePreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View borderEdMessage;

  @NonNull
  public final ImageView btnExitFragment;

  @NonNull
  public final CustomEditMessage editMessageImagePreview;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageView;

  /**
   * The two ImageView parameters can be swapped without a compile error, which would silently
   * exchange btnExitFragment and imageView; bind's call keeps their order.
   */
  private ImagePreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View borderEdMessage, @NonNull ImageView btnExitFragment,
      @NonNull CustomEditMessage editMessageImagePreview, @NonNull Guideline guidelineTop,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.borderEdMessage = borderEdMessage;
    this.btnExitFragment = btnExitFragment;
    this.editMessageImagePreview = editMessageImagePreview;
    this.guidelineTop = guidelineTop;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept off so the inflater returns this layout's root, not parent; parent is
    // passed only for layout params.
    View root = inflater.inflate(R.layout.image_preview_fragment, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Each lookup sets id first, so after a break id still names the absent view; e.g. if the two
    // earlier views are found but editMessageImagePreview is not, id is
    // R.id.editMessageImagePreview.
    missingId: {
      id = R.id.borderEdMessage;
      // No cast is applied because the field type is plain View, so any view with this id is
      // accepted and only its absence fails.
      View borderEdMessage = ViewBindings.findChildViewById(rootView, id);
      if (borderEdMessage == null) {
        break missingId;
      }

      id = R.id.btnExitFragment;
      ImageView btnExitFragment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnExitFragment == null) {
        break missingId;
      }

      id = R.id.editMessageImagePreview;
      // The view must be a CustomEditMessage, or the cast throws ClassCastException before the
      // null check runs.
      CustomEditMessage editMessageImagePreview = (CustomEditMessage) ViewBindings.findChildViewById(rootView, id);
      if (editMessageImagePreview == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      // A Guideline is looked up like any other child, so the layout must give it this id as well.
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ImagePreviewFragmentBinding((ConstraintLayout) rootView, borderEdMessage,
          btnExitFragment, editMessageImagePreview, guidelineTop, imageView);
    }
    // getResourceName turns the remaining id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
