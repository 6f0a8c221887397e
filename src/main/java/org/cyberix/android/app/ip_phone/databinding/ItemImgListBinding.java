/*
 * Inflates or wraps the item_img_list layout and holds its ConstraintLayout root and two
 * ImageViews, imgListCheckBox and imgListItem. Every path to an instance goes through bind, which
 * finds both children by id and throws with the missing resource name if either is absent.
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

public final class ItemImgListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgListCheckBox;

  @NonNull
  public final ImageView imgListItem;

  private ItemImgListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgListCheckBox, @NonNull ImageView imgListItem) {
    this.rootView = rootView;
    this.imgListCheckBox = imgListCheckBox;
    this.imgListItem = imgListItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img_list, parent, false);
    // The view is added only after inflation so that the LayoutInflater attach flag can stay
    // false; a null parent here with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imgListCheckBox is checked first; if it is missing, imgListItem is never looked up and the
      // error names the checkbox id.
      id = R.id.imgListCheckBox;
      ImageView imgListCheckBox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgListCheckBox == null) {
        break missingId;
      }

      id = R.id.imgListItem;
      ImageView imgListItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgListItem == null) {
        break missingId;
      }

      // The root is passed as the holder's root view, and getRoot later returns this same object.
      return new ItemImgListBinding((ConstraintLayout) rootView, imgListCheckBox, imgListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
