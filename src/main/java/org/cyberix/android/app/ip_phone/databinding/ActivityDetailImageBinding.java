/*
 * Binds the activity_detail_image layout, exposing a ZoomageView and a TextView under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind, which resolves both
 * children by ID. If a child cannot be found, bind throws a NullPointerException naming whichever
 * is missing first; iv_detail is checked before tvErrorLoadImage.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.ZoomageView;
import org.cyberix.android.app.ip_phone.R;

public final class ActivityDetailImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomageView ivDetail;

  @NonNull
  public final TextView tvErrorLoadImage;

  private ActivityDetailImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomageView ivDetail, @NonNull TextView tvErrorLoadImage) {
    this.rootView = rootView;
    this.ivDetail = ivDetail;
    this.tvErrorLoadImage = tvErrorLoadImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned root is always the layout's own root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A null result breaks to the throw with id still set, so if both views are absent the message
    // names iv_detail.
    missingId: {
      id = R.id.iv_detail;
      ZoomageView ivDetail = (ZoomageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.tvErrorLoadImage;
      TextView tvErrorLoadImage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLoadImage == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityDetailImageBinding((ConstraintLayout) rootView, ivDetail, tvErrorLoadImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
