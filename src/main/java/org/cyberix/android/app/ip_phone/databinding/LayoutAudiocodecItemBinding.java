/*
 * Inflates or wraps the layout_audiocodec_item layout and holds its LinearLayout root with a title
 * TextView, a CheckBox and an ImageView. Both inflate overloads pass the inflated view to bind,
 * which resolves the three children by id in field order. It builds the holder only when all three
 * are present and otherwise throws with the missing resource name.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutAudiocodecItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codecTitle;

  @NonNull
  public final CheckBox codecUsageCheckbox;

  @NonNull
  public final ImageView dragHandleImage;

  private LayoutAudiocodecItemBinding(@NonNull LinearLayout rootView, @NonNull TextView codecTitle,
      @NonNull CheckBox codecUsageCheckbox, @NonNull ImageView dragHandleImage) {
    this.rootView = rootView;
    this.codecTitle = codecTitle;
    this.codecUsageCheckbox = codecUsageCheckbox;
    this.dragHandleImage = dragHandleImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudiocodecItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudiocodecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attach, so the parent supplies only layout params; the view is
    // attached by the step below.
    View root = inflater.inflate(R.layout.layout_audiocodec_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudiocodecItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so at any break it names the first missing view: a
      // layout with codecTitle but no codecUsageCheckbox stops at the second lookup, and
      // dragHandleImage is never searched.
      id = R.id.codecTitle;
      TextView codecTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codecTitle == null) {
        break missingId;
      }

      id = R.id.codecUsageCheckbox;
      // The cast expects a CheckBox; a different view type under this id throws ClassCastException
      // rather than the missing-view exception.
      CheckBox codecUsageCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (codecUsageCheckbox == null) {
        break missingId;
      }

      id = R.id.dragHandleImage;
      ImageView dragHandleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dragHandleImage == null) {
        break missingId;
      }

      // All three children were found; the root must also be a LinearLayout for this cast to
      // succeed.
      return new LayoutAudiocodecItemBinding((LinearLayout) rootView, codecTitle,
          codecUsageCheckbox, dragHandleImage);
    }
    // Runs only after a break; getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
