/*
 * Gives typed access to the views of the certificate settings layout, whose top element is a
 * ConstraintLayout holding a separate CoordinatorLayout child. inflate builds the tree from the
 * layout resource and passes it to bind. bind checks each required id in turn and wraps the
 * included return-to-conference view in its own binding before calling the private constructor.
 * The first id with no view ends bind with a NullPointerException carrying that id's resource
 * name, so a returned binding has no null view fields.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.ip_phone.R;

public final class ActivitySettingsCertificateBinding {
  /**
   * Unlike the other two bindings in this package, the root here is a ConstraintLayout; bind casts
   * to it, so changing the layout's top element means changing this type as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OperationButton certificateForAddressBookButton;

  @NonNull
  public final OperationButton certificateForAupConfigButton;

  @NonNull
  public final OperationButton certificateForCallHistoryButton;

  @NonNull
  public final OperationButton certificateForChatServerButton;

  @NonNull
  public final OperationButton certificateForElphApiButton;

  @NonNull
  public final OperationButton certificateForStatusServceButton;

  /**
   * A child found by id, distinct from rootView; getRoot returns the outer ConstraintLayout, not
   * this.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final OperationButton removeCertificateButton;

  @NonNull
  public final ScrollView scroll;

  /**
   * Binding of the included layout found under
   * text_view_return_to_conference_configuration_settings, not a view itself.
   */
  @NonNull
  public final LayoutReturnToConferenceBinding textViewReturnToConferenceConfigurationSettings;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Seven parameters are OperationButton, so the argument order in bind's final call must match
   * this list exactly; a swap would still compile and cross the buttons.
   */
  private ActivitySettingsCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull OperationButton certificateForAddressBookButton,
      @NonNull OperationButton certificateForAupConfigButton,
      @NonNull OperationButton certificateForCallHistoryButton,
      @NonNull OperationButton certificateForChatServerButton,
      @NonNull OperationButton certificateForElphApiButton,
      @NonNull OperationButton certificateForStatusServceButton,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull OperationButton removeCertificateButton, @NonNull ScrollView scroll,
      @NonNull LayoutReturnToConferenceBinding textViewReturnToConferenceConfigurationSettings,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.certificateForAddressBookButton = certificateForAddressBookButton;
    this.certificateForAupConfigButton = certificateForAupConfigButton;
    this.certificateForCallHistoryButton = certificateForCallHistoryButton;
    this.certificateForChatServerButton = certificateForChatServerButton;
    this.certificateForElphApiButton = certificateForElphApiButton;
    this.certificateForStatusServceButton = certificateForStatusServceButton;
    this.coordinatorLayout = coordinatorLayout;
    this.removeCertificateButton = removeCertificateButton;
    this.scroll = scroll;
    this.textViewReturnToConferenceConfigurationSettings = textViewReturnToConferenceConfigurationSettings;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand only when asked; parent then must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if only removeCertificateButton is absent, the seven lookups before it succeed and id
   * holds R.id.removeCertificateButton. The exception names that id, and the scroll, include and
   * toolbar lookups after it never run.
   */
  @NonNull
  public static ActivitySettingsCertificateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.certificateForAddressBookButton;
      OperationButton certificateForAddressBookButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (certificateForAddressBookButton == null) {
        break missingId;
      }

      id = R.id.certificateForAupConfigButton;
      OperationButton certificateForAupConfigButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (certificateForAupConfigButton == null) {
        break missingId;
      }

      id = R.id.certificateForCallHistoryButton;
      OperationButton certificateForCallHistoryButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (certificateForCallHistoryButton == null) {
        break missingId;
      }

      id = R.id.certificateForChatServerButton;
      OperationButton certificateForChatServerButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (certificateForChatServerButton == null) {
        break missingId;
      }

      id = R.id.certificateForElphApiButton;
      OperationButton certificateForElphApiButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (certificateForElphApiButton == null) {
        break missingId;
      }

      id = R.id.certificateForStatusServceButton;
      OperationButton certificateForStatusServceButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (certificateForStatusServceButton == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.removeCertificateButton;
      OperationButton removeCertificateButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (removeCertificateButton == null) {
        break missingId;
      }

      // R.id.scroll is the same constant the other settings bindings use; the lookup searches only
      // under this rootView, so the shared id does not clash.
      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.text_view_return_to_conference_configuration_settings;
      View textViewReturnToConferenceConfigurationSettings = ViewBindings.findChildViewById(rootView, id);
      if (textViewReturnToConferenceConfigurationSettings == null) {
        break missingId;
      }
      // Lookups inside the included layout happen in that binding's bind; a failure there does not
      // pass through the missingId block.
      LayoutReturnToConferenceBinding binding_textViewReturnToConferenceConfigurationSettings = LayoutReturnToConferenceBinding.bind(textViewReturnToConferenceConfigurationSettings);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded; the ConstraintLayout cast throws
      // ClassCastException for a root of another type.
      return new ActivitySettingsCertificateBinding((ConstraintLayout) rootView,
          certificateForAddressBookButton, certificateForAupConfigButton,
          certificateForCallHistoryButton, certificateForChatServerButton,
          certificateForElphApiButton, certificateForStatusServceButton, coordinatorLayout,
          removeCertificateButton, scroll, binding_textViewReturnToConferenceConfigurationSettings,
          toolbar);
    }
    // Resolves the numeric id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
