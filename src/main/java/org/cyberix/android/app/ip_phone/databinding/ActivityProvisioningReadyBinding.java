/*
 * Gives typed access to the four views of the activity_provisioning_ready layout. inflate builds
 * the tree, adds it to a parent if asked, and passes the root to bind. bind looks up the children
 * in order, throws at the first one that is absent, and otherwise stores them in final fields
 * through the private constructor, which only bind calls. The root must be a LinearLayout, since
 * bind and getRoot treat it as one.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ActivityProvisioningReadyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button provisioningReadyButton;

  @NonNull
  public final TextView provisioningReadyClarification;

  @NonNull
  public final ImageView provisioningReadyImage;

  @NonNull
  public final TextView provisioningReadyString;

  /**
   * Private, so every instance comes from bind with all four views already checked for null.
   */
  private ActivityProvisioningReadyBinding(@NonNull LinearLayout rootView,
      @NonNull Button provisioningReadyButton,
      @NonNull TextView provisioningReadyClarification, @NonNull ImageView provisioningReadyImage,
      @NonNull TextView provisioningReadyString) {
    this.rootView = rootView;
    this.provisioningReadyButton = provisioningReadyButton;
    this.provisioningReadyClarification = provisioningReadyClarification;
    this.provisioningReadyImage = provisioningReadyImage;
    this.provisioningReadyString = provisioningReadyString;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProvisioningReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProvisioningReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_provisioning_ready, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProvisioningReadyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the exception below.
    int id;
    // id keeps the last id tried. For example, if the button is found but
    // provisioning_ready_clarification is not, the exception names the clarification id.
    missingId: {
      id = R.id.provisioning_ready_button;
      // The result is cast to Button on assignment. A view with this id but another class throws
      // ClassCastException instead of the missing-view exception.
      Button provisioningReadyButton = ViewBindings.findChildViewById(rootView, id);
      if (provisioningReadyButton == null) {
        break missingId;
      }

      id = R.id.provisioning_ready_clarification;
      TextView provisioningReadyClarification = ViewBindings.findChildViewById(rootView, id);
      if (provisioningReadyClarification == null) {
        break missingId;
      }

      id = R.id.provisioning_ready_image;
      ImageView provisioningReadyImage = ViewBindings.findChildViewById(rootView, id);
      if (provisioningReadyImage == null) {
        break missingId;
      }

      id = R.id.provisioning_ready_string;
      TextView provisioningReadyString = ViewBindings.findChildViewById(rootView, id);
      if (provisioningReadyString == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is some other type. That case
      // is not reported through the missing-id path.
      return new ActivityProvisioningReadyBinding((LinearLayout) rootView, provisioningReadyButton,
          provisioningReadyClarification, provisioningReadyImage, provisioningReadyString);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
