/*
 * Inflates or wraps the item_file_list layout and holds its LinearLayout root plus the
 * fileItemFileName TextView. The inflate overloads funnel into bind, which fails with a
 * NullPointerException naming the missing id instead of returning a holder with a null field.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ItemFileListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileItemFileName;

  private ItemFileListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fileItemFileName) {
    this.rootView = rootView;
    this.fileItemFileName = fileItemFileName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fileItemFileName;
      TextView fileItemFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileItemFileName == null) {
        break missingId;
      }

      return new ItemFileListBinding((LinearLayout) rootView, fileItemFileName);
    }
    // Reached only through break missingId; getResourceName turns the failing id into its full
    // resource name, so a layout without fileItemFileName produces a message naming that id rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
