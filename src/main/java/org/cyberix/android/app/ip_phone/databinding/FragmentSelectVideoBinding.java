/*
 * Wraps the fragment_select_video layout, giving typed access to its one RecyclerView, videoList,
 * and to the LinearLayout root. Views come in through inflate, which builds the tree and calls
 * bind, or through bind on an existing tree. bind either returns an instance with both fields set
 * or throws NullPointerException naming the missing id.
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

public final class FragmentSelectVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView videoList;

  /**
   * Private, with bind as its sole caller, so videoList is guaranteed found before an instance
   * exists.
   */
  private FragmentSelectVideoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout's own root for bind; passing parent
    // still lets the root take layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_select_video, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so a null parent together with attachToParent true fails
      // with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectVideoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // The labelled block gives a single failure exit: a null lookup breaks out, and id still names
    // the view that was searched for.
    missingId: {
      id = R.id.videoList;
      // A view carrying this id but of another type raises ClassCastException here rather than the
      // missing-view error below.
      RecyclerView videoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentSelectVideoBinding((LinearLayout) rootView, videoList);
    }
    // The resource name is the full package:type/entry form, so the message ends in id/videoList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
