/*
 * Binds the two required views of the fragment_detail_image layout, a ZoomageView and a TextView,
 * to final fields under a ConstraintLayout root. Both inflate overloads end in bind, which throws
 * a NullPointerException naming the first missing id and otherwise builds the object.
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

public final class FragmentDetailImageBinding implements ViewBinding {
  /**
   * Set by casting bind's argument, so a root that is not a ConstraintLayout fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomageView ivDetail;

  @NonNull
  public final TextView tvErrorLoadImage;

  private FragmentDetailImageBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If iv_detail is missing, the first break fires with id still at R.id.iv_detail and the second
   * lookup never runs; if only tvErrorLoadImage is missing, id has moved on to it.
   */
  @NonNull
  public static FragmentDetailImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_detail;
      ZoomageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.tvErrorLoadImage;
      TextView tvErrorLoadImage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLoadImage == null) {
        break missingId;
      }

      return new FragmentDetailImageBinding((ConstraintLayout) rootView, ivDetail, tvErrorLoadImage);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
