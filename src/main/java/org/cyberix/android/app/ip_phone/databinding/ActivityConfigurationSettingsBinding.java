/*
 * Binds the activity_configuration_settings layout. Its ConstraintLayout root holds a toolbar, a
 * scroll view, a progress bar, a CheckBoxButton, three OperationButtons, a coordinator layout and
 * an included return-to-conference section. inflate creates the view tree and passes its root to
 * bind, which resolves each child by ID, casts it to its expected class and stores it in a public
 * final field. The included section is not stored as a raw View; it is wrapped by
 * LayoutReturnToConferenceBinding.bind, so callers reach its inner views through that nested
 * binding. If any child is absent, bind throws a NullPointerException naming its ID.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.ip_phone.R;

public final class ActivityConfigurationSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxButton configurationAutoUpdateCheckBoxButton;

  @NonNull
  public final OperationButton configurationCheckUpdatesButton;

  @NonNull
  public final ProgressBar configurationLoadingProgressBar;

  @NonNull
  public final OperationButton configurationReadQrButton;

  @NonNull
  public final OperationButton configurationRemoveButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ScrollView scroll;

  /**
   * Nested binding for the included section, built from the child found under
   * text_view_return_to_conference_configuration_settings rather than from this layout's root.
   */
  @NonNull
  public final LayoutReturnToConferenceBinding textViewReturnToConferenceConfigurationSettings;

  @NonNull
  public final Toolbar toolbar;

  private ActivityConfigurationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxButton configurationAutoUpdateCheckBoxButton,
      @NonNull OperationButton configurationCheckUpdatesButton,
      @NonNull ProgressBar configurationLoadingProgressBar,
      @NonNull OperationButton configurationReadQrButton,
      @NonNull OperationButton configurationRemoveButton,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ScrollView scroll,
      @NonNull LayoutReturnToConferenceBinding textViewReturnToConferenceConfigurationSettings,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.configurationAutoUpdateCheckBoxButton = configurationAutoUpdateCheckBoxButton;
    this.configurationCheckUpdatesButton = configurationCheckUpdatesButton;
    this.configurationLoadingProgressBar = configurationLoadingProgressBar;
    this.configurationReadQrButton = configurationReadQrButton;
    this.configurationRemoveButton = configurationRemoveButton;
    this.coordinatorLayout = coordinatorLayout;
    this.scroll = scroll;
    this.textViewReturnToConferenceConfigurationSettings = textViewReturnToConferenceConfigurationSettings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching is done by hand with addView, so the view
    // returned here is always the layout root that bind expects. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_configuration_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigurationSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed check breaks out of this block to the throw after it, with id left at the ID
    // being searched. The message therefore names the first absent view in the order below; for
    // instance, a missing scroll is reported even if toolbar is also absent.
    missingId: {
      id = R.id.configurationAutoUpdateCheckBoxButton;
      CheckBoxButton configurationAutoUpdateCheckBoxButton = (CheckBoxButton) ViewBindings.findChildViewById(rootView, id);
      if (configurationAutoUpdateCheckBoxButton == null) {
        break missingId;
      }

      id = R.id.configurationCheckUpdatesButton;
      OperationButton configurationCheckUpdatesButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (configurationCheckUpdatesButton == null) {
        break missingId;
      }

      id = R.id.configurationLoadingProgressBar;
      ProgressBar configurationLoadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (configurationLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.configurationReadQrButton;
      OperationButton configurationReadQrButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (configurationReadQrButton == null) {
        break missingId;
      }

      id = R.id.configurationRemoveButton;
      OperationButton configurationRemoveButton = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (configurationRemoveButton == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.text_view_return_to_conference_configuration_settings;
      // Found as an untyped View and handed to the nested binding's bind method, which produces
      // the object stored in the field.
      View textViewReturnToConferenceConfigurationSettings = ViewBindings.findChildViewById(rootView, id);
      if (textViewReturnToConferenceConfigurationSettings == null) {
        break missingId;
      }
      // This runs before the toolbar lookup, so anything LayoutReturnToConferenceBinding.bind
      // throws surfaces ahead of a report about a missing toolbar.
      LayoutReturnToConferenceBinding binding_textViewReturnToConferenceConfigurationSettings = LayoutReturnToConferenceBinding.bind(textViewReturnToConferenceConfigurationSettings);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed; the children are passed in
      // the constructor's parameter order.
      return new ActivityConfigurationSettingsBinding((ConstraintLayout) rootView,
          configurationAutoUpdateCheckBoxButton, configurationCheckUpdatesButton,
          configurationLoadingProgressBar, configurationReadQrButton, configurationRemoveButton,
          coordinatorLayout, scroll, binding_textViewReturnToConferenceConfigurationSettings,
          toolbar);
    }
    // id still holds the value set just before the failed lookup, and getResourceName converts it
    // to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
