/*
 * Wraps the fragment_settings layout so callers get eight typed child views: five
 * OperationButtons, a ProgressBar, a SwitchCompat and a TextView, under a LinearLayout root.
 * inflate creates the tree and passes its root to bind. bind finds each child in a fixed order and
 * stops at the first that is absent, throwing an exception that names it. Otherwise it hands all
 * eight views to the private constructor, so a returned instance has every field set.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.ip_phone.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OperationButton accountSettingsButton;

  @NonNull
  public final OperationButton backgroundPermissionXiaomiButton;

  @NonNull
  public final OperationButton configurationSettingsButton;

  @NonNull
  public final ProgressBar logsAssemblingBar;

  @NonNull
  public final OperationButton logsButton;

  @NonNull
  public final OperationButton serviceSettingsButton;

  @NonNull
  public final SwitchCompat sipSwitch;

  @NonNull
  public final TextView tvElphAppVersion;

  /**
   * Five parameters share the OperationButton type, so arguments passed in the wrong order would
   * still compile but would attach the wrong buttons to fields; bind's call must keep this order.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull OperationButton accountSettingsButton,
      @NonNull OperationButton backgroundPermissionXiaomiButton,
      @NonNull OperationButton configurationSettingsButton,
      @NonNull ProgressBar logsAssemblingBar, @NonNull OperationButton logsButton,
      @NonNull OperationButton serviceSettingsButton, @NonNull SwitchCompat sipSwitch,
      @NonNull TextView tvElphAppVersion) {
    this.rootView = rootView;
    this.accountSettingsButton = accountSettingsButton;
    this.backgroundPermissionXiaomiButton = backgroundPermissionXiaomiButton;
    this.configurationSettingsButton = configurationSettingsButton;
    this.logsAssemblingBar = logsAssemblingBar;
    this.logsButton = logsButton;
    this.serviceSettingsButton = serviceSettingsButton;
    this.sipSwitch = sipSwitch;
    this.tvElphAppVersion = tvElphAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent in place of the layout's root, which bind
    // needs; parent is still passed so the root's layout params fit it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Lookups run in the order listed, and each sets id first, so the exception reports the
    // earliest missing view; e.g. if both logsButton and sipSwitch are absent, only logsButton is
    // named.
    missingId: {
      id = R.id.accountSettingsButton;
      // Besides the null check, the cast requires the found view to be an OperationButton, or
      // ClassCastException is thrown.
      OperationButton accountSettingsButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsButton == null) {
        break missingId;
      }

      id = R.id.backgroundPermissionXiaomiButton;
      OperationButton backgroundPermissionXiaomiButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (backgroundPermissionXiaomiButton == null) {
        break missingId;
      }

      id = R.id.configurationSettingsButton;
      OperationButton configurationSettingsButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (configurationSettingsButton == null) {
        break missingId;
      }

      id = R.id.logsAssemblingBar;
      // A view with this id that is not a ProgressBar fails the cast with ClassCastException
      // rather than taking the missing-view path.
      ProgressBar logsAssemblingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (logsAssemblingBar == null) {
        break missingId;
      }

      id = R.id.logsButton;
      OperationButton logsButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (logsButton == null) {
        break missingId;
      }

      id = R.id.serviceSettingsButton;
      OperationButton serviceSettingsButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (serviceSettingsButton == null) {
        break missingId;
      }

      id = R.id.sipSwitch;
      // The found view must be a SwitchCompat, so a plain platform Switch with this id fails the
      // cast.
      SwitchCompat sipSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (sipSwitch == null) {
        break missingId;
      }

      // The resource id uses underscores while the field uses camel case, so a missing-view
      // message shows id/tv_elph_app_version, not the field name.
      id = R.id.tv_elph_app_version;
      TextView tvElphAppVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvElphAppVersion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type throws
      // ClassCastException even when every child was found.
      return new FragmentSettingsBinding((LinearLayout) rootView, accountSettingsButton,
          backgroundPermissionXiaomiButton, configurationSettingsButton, logsAssemblingBar,
          logsButton, serviceSettingsButton, sipSwitch, tvElphAppVersion);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
