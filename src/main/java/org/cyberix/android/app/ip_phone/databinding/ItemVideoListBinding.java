/*
 * Inflates or wraps the item_video_list layout and keeps typed references to its ConstraintLayout
 * root, a videoDuration TextView and two ImageViews, videoListCheckBox and videoListItem. All
 * construction passes through bind, which finds the three children by id in order and throws a
 * NullPointerException naming the first missing one. Because the fields are final, a holder always
 * stays tied to one inflated view tree.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ItemVideoListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageView videoListCheckBox;

  @NonNull
  public final ImageView videoListItem;

  private ItemVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoDuration, @NonNull ImageView videoListCheckBox,
      @NonNull ImageView videoListItem) {
    this.rootView = rootView;
    this.videoDuration = videoDuration;
    this.videoListCheckBox = videoListCheckBox;
    this.videoListItem = videoListItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachToParent is handled by an explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three lookups run in field order and stop at the first null: if videoDuration and
      // videoListCheckBox exist but videoListItem does not, id equals R.id.videoListItem at the
      // break and the message names that resource.
      id = R.id.videoDuration;
      TextView videoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.videoListCheckBox;
      // The cast expects an ImageView; a view of an unrelated type under this id throws
      // ClassCastException instead of the missing-view error.
      ImageView videoListCheckBox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoListCheckBox == null) {
        break missingId;
      }

      id = R.id.videoListItem;
      ImageView videoListItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoListItem == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must also be a ConstraintLayout
      // for this cast.
      return new ItemVideoListBinding((ConstraintLayout) rootView, videoDuration, videoListCheckBox,
          videoListItem);
    }
    // getResourceName converts the int id into its package-qualified name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
