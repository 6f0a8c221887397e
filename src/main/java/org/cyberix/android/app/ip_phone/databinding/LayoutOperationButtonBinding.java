/*
 * Gives typed access to the views of the layout_operation_button resource: a ConstraintLayout root
 * holding two ImageViews and two TextViews. Both inflate overloads lead into bind, which looks up
 * the four children in a fixed order and stops at the first missing one. Only a complete set
 * reaches the private constructor, so all four public fields of a returned binding are non-null.
 * The root stays private and is reached through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutOperationButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView operationButtonArrowImage;

  @NonNull
  public final ImageView operationButtonIcon;

  @NonNull
  public final TextView operationButtonNameTextView;

  @NonNull
  public final TextView operationButtonPropertyTextView;

  /**
   * Private, so instances come only from bind, which supplies the views in the same order as these
   * parameters.
   */
  private LayoutOperationButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView operationButtonArrowImage, @NonNull ImageView operationButtonIcon,
      @NonNull TextView operationButtonNameTextView,
      @NonNull TextView operationButtonPropertyTextView) {
    this.rootView = rootView;
    this.operationButtonArrowImage = operationButtonArrowImage;
    this.operationButtonIcon = operationButtonIcon;
    this.operationButtonNameTextView = operationButtonNameTextView;
    this.operationButtonPropertyTextView = operationButtonPropertyTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOperationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are built for the root, so its own layout
    // attributes take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOperationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens in the next step when
    // requested and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_operation_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOperationButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are snake_case resource names such as operation_button_arrow_image, each mapped to a
    // camelCase field. A lookup that finds a view of the wrong class throws ClassCastException on
    // assignment rather than breaking out.
    missingId: {
      id = R.id.operation_button_arrow_image;
      ImageView operationButtonArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (operationButtonArrowImage == null) {
        break missingId;
      }

      id = R.id.operation_button_icon;
      ImageView operationButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (operationButtonIcon == null) {
        break missingId;
      }

      // Example: if both image lookups succeed and operation_button_name_text_view is absent, id
      // holds that value when the block is left, and the property lookup never runs.
      id = R.id.operation_button_name_text_view;
      TextView operationButtonNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (operationButtonNameTextView == null) {
        break missingId;
      }

      id = R.id.operation_button_property_text_view;
      TextView operationButtonPropertyTextView = ViewBindings.findChildViewById(rootView, id);
      if (operationButtonPropertyTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all four children were found.
      return new LayoutOperationButtonBinding((ConstraintLayout) rootView,
          operationButtonArrowImage, operationButtonIcon, operationButtonNameTextView,
          operationButtonPropertyTextView);
    }
    // getResourceName gives the package:type/entry form of the failing id, and that full name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
