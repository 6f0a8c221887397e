/*
 * Wraps the fragment_select_img layout and exposes its single RecyclerView, imgList, next to the
 * LinearLayout root. inflate creates the view tree and passes its root to bind. bind looks up
 * imgList and either returns a ready instance or throws an exception naming the id it could not
 * find.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentSelectImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView imgList;

  /**
   * Reached only from bind, after imgList was found, so neither field holds null.
   */
  private FragmentSelectImgBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView imgList) {
    this.rootView = rootView;
    this.imgList = imgList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because the inflater would then return parent instead of
    // this layout's root; parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_select_img, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectImgBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // With a single child the block holds one check, but it keeps the same shape: id is set before
    // the lookup, so the code after the block can name it.
    missingId: {
      id = R.id.imgList;
      RecyclerView imgList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentSelectImgBinding((LinearLayout) rootView, imgList);
    }
    // Reached only when imgList is absent, so the message always names the imgList id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
