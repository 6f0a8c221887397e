/*
 * Inflates or wraps the item_img_list_camera layout and holds its ConstraintLayout root plus two
 * ImageViews, imgCameraStart and imgListItemBackgroundBlack. Both inflate overloads hand the
 * inflated view to bind, which resolves the children by id in declaration order and refuses to
 * build a holder with either one absent.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ItemImgListCameraBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCameraStart;

  @NonNull
  public final ImageView imgListItemBackgroundBlack;

  private ItemImgListCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCameraStart, @NonNull ImageView imgListItemBackgroundBlack) {
    this.rootView = rootView;
    this.imgCameraStart = imgCameraStart;
    this.imgListItemBackgroundBlack = imgListItemBackgroundBlack;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgListCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without container layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgListCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img_list_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgListCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id variable is set before every lookup so that the failure path after the labelled
      // block knows which view was not found.
      id = R.id.imgCameraStart;
      ImageView imgCameraStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCameraStart == null) {
        break missingId;
      }

      id = R.id.imgListItemBackgroundBlack;
      // Reached only when imgCameraStart was found; if this lookup fails, id already holds
      // R.id.imgListItemBackgroundBlack and the exception names that resource.
      ImageView imgListItemBackgroundBlack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgListItemBackgroundBlack == null) {
        break missingId;
      }

      return new ItemImgListCameraBinding((ConstraintLayout) rootView, imgCameraStart,
          imgListItemBackgroundBlack);
    }
    // Runs only after a break; a complete layout returns from inside the block and never gets
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
