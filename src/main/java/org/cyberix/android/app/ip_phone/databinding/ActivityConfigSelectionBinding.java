/*
 * Wraps the views of the activity_config_selection layout in one object. Its public final fields
 * point at the layout's seven required children, and getRoot returns the ScrollView at the top.
 * The one-argument inflate delegates to the three-argument inflate, which inflates the layout and
 * hands the root to bind. bind can also be called directly on a view that is already inflated. It
 * looks up each child by ID and, if one is absent, throws a NullPointerException naming that ID,
 * so a returned binding never holds a null field.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ActivityConfigSelectionBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as ScrollView because bind casts
   * the root view to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView configSelectionBackgroundImage;

  @NonNull
  public final TextView configSelectionClarification;

  @NonNull
  public final Button qrCodeAutoConfigButton;

  @NonNull
  public final TextView setupSettingsLater;

  @NonNull
  public final TextView welcomeString;

  @NonNull
  public final Button withoutQrCodeAutoConfigButton;

  @NonNull
  public final Button wizardSettingsButton;

  private ActivityConfigSelectionBinding(@NonNull ScrollView rootView,
      @NonNull ImageView configSelectionBackgroundImage,
      @NonNull TextView configSelectionClarification, @NonNull Button qrCodeAutoConfigButton,
      @NonNull TextView setupSettingsLater, @NonNull TextView welcomeString,
      @NonNull Button withoutQrCodeAutoConfigButton, @NonNull Button wizardSettingsButton) {
    this.rootView = rootView;
    this.configSelectionBackgroundImage = configSelectionBackgroundImage;
    this.configSelectionClarification = configSelectionClarification;
    this.qrCodeAutoConfigButton = qrCodeAutoConfigButton;
    this.setupSettingsLater = setupSettingsLater;
    this.welcomeString = welcomeString;
    this.withoutQrCodeAutoConfigButton = withoutQrCodeAutoConfigButton;
    this.wizardSettingsButton = wizardSettingsButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is always left to the next step, so the returned root is the layout's own top view and not
    // the parent. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_config_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks straight out of this labeled block to the throw below, skipping the
    // constructor, and id is left holding the ID of that lookup. Example: if welcome_string and
    // wizard_settings_button are both absent, the break at welcome_string fires first, so the
    // message names welcome_string's resource.
    missingId: {
      id = R.id.config_selection_background_image;
      ImageView configSelectionBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (configSelectionBackgroundImage == null) {
        break missingId;
      }

      id = R.id.config_selection_clarification;
      TextView configSelectionClarification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (configSelectionClarification == null) {
        break missingId;
      }

      id = R.id.qr_code_auto_config_button;
      Button qrCodeAutoConfigButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (qrCodeAutoConfigButton == null) {
        break missingId;
      }

      id = R.id.setup_settings_later;
      TextView setupSettingsLater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setupSettingsLater == null) {
        break missingId;
      }

      id = R.id.welcome_string;
      TextView welcomeString = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeString == null) {
        break missingId;
      }

      id = R.id.without_qr_code_auto_config_button;
      Button withoutQrCodeAutoConfigButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (withoutQrCodeAutoConfigButton == null) {
        break missingId;
      }

      id = R.id.wizard_settings_button;
      Button wizardSettingsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizardSettingsButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; rootView must itself be a ScrollView or
      // this cast throws ClassCastException.
      return new ActivityConfigSelectionBinding((ScrollView) rootView,
          configSelectionBackgroundImage, configSelectionClarification, qrCodeAutoConfigButton,
          setupSettingsLater, welcomeString, withoutQrCodeAutoConfigButton, wizardSettingsButton);
    }
    // getResourceName turns the integer ID into its full package:type/entry resource name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
