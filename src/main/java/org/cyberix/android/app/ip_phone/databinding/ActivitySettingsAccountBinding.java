/*
 * Holds typed references to the views of the account settings layout, so callers read fields
 * instead of looking views up by id. The inflate overloads build the view tree from the layout
 * resource and pass it to bind. bind finds each required child by id, wraps the included
 * return-to-conference view in its own binding, and hands everything to the private constructor.
 * The first id with no view ends bind with a NullPointerException naming that id, so a returned
 * binding has no null view fields.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.SpinnerButton;
import org.cyberix.android.app.ip_phone.R;

/**
 * Instances exist only through bind, because the constructor is private, and they hold nothing but
 * view references that are never reassigned.
 */
public final class ActivitySettingsAccountBinding {
  /**
   * The top view of the layout, returned by getRoot; bind casts whatever view it is given to
   * CoordinatorLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final OperationButton btnCertificateActivity;

  @NonNull
  public final EditText chatServerLogin;

  @NonNull
  public final EditText chatServerPassword;

  @NonNull
  public final EditText chatServerUrl;

  @NonNull
  public final CheckBoxButton checkboxHostIsFirstProxy;

  @NonNull
  public final EditText conferenceDomain;

  @NonNull
  public final EditText conferenceLogin;

  @NonNull
  public final EditText conferencePassword;

  @NonNull
  public final EditText conferenceServerUrl;

  @NonNull
  public final EditText displayname;

  @NonNull
  public final EditText firstProxy;

  @NonNull
  public final SpinnerButton firstProxyConnectionSpinner;

  @NonNull
  public final EditText login;

  @NonNull
  public final EditText password;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final EditText secondProxy;

  @NonNull
  public final SpinnerButton secondProxyConnectionSpinner;

  @NonNull
  public final EditText sipHost;

  /**
   * This is not a view but the binding of an included layout, built from the view found under
   * text_view_return_to_conference_settings_account; that layout's views are reached through it.
   */
  @NonNull
  public final LayoutReturnToConferenceBinding textViewReturnToConferenceSettingsAccount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText username;

  /**
   * Many neighbouring parameters share the EditText type, so the argument order in bind's final
   * call must match this list exactly; a swap would still compile and silently cross the fields.
   */
  private ActivitySettingsAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull OperationButton btnCertificateActivity, @NonNull EditText chatServerLogin,
      @NonNull EditText chatServerPassword, @NonNull EditText chatServerUrl,
      @NonNull CheckBoxButton checkboxHostIsFirstProxy, @NonNull EditText conferenceDomain,
      @NonNull EditText conferenceLogin, @NonNull EditText conferencePassword,
      @NonNull EditText conferenceServerUrl, @NonNull EditText displayname,
      @NonNull EditText firstProxy, @NonNull SpinnerButton firstProxyConnectionSpinner,
      @NonNull EditText login, @NonNull EditText password, @NonNull ScrollView scroll,
      @NonNull EditText secondProxy, @NonNull SpinnerButton secondProxyConnectionSpinner,
      @NonNull EditText sipHost,
      @NonNull LayoutReturnToConferenceBinding textViewReturnToConferenceSettingsAccount,
      @NonNull Toolbar toolbar, @NonNull EditText username) {
    this.rootView = rootView;
    this.btnCertificateActivity = btnCertificateActivity;
    this.chatServerLogin = chatServerLogin;
    this.chatServerPassword = chatServerPassword;
    this.chatServerUrl = chatServerUrl;
    this.checkboxHostIsFirstProxy = checkboxHostIsFirstProxy;
    this.conferenceDomain = conferenceDomain;
    this.conferenceLogin = conferenceLogin;
    this.conferencePassword = conferencePassword;
    this.conferenceServerUrl = conferenceServerUrl;
    this.displayname = displayname;
    this.firstProxy = firstProxy;
    this.firstProxyConnectionSpinner = firstProxyConnectionSpinner;
    this.login = login;
    this.password = password;
    this.scroll = scroll;
    this.secondProxy = secondProxy;
    this.secondProxyConnectionSpinner = secondProxyConnectionSpinner;
    this.sipHost = sipHost;
    this.textViewReturnToConferenceSettingsAccount = textViewReturnToConferenceSettingsAccount;
    this.toolbar = toolbar;
    this.username = username;
  }

  /**
   * Returns the same view bind received; when inflated with attachToParent false, the caller still
   * has to place it somewhere.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent from which to create layout parameters, so the
   * layout's own root layout attributes are not applied.
   */
  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never attaches here, so parent is used only to build layout parameters and
    // the add below decides attachment; with attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required view is checked here, so a layout missing any id fails at inflation rather
    // than at first use of a field.
    return bind(root);
  }

  /**
   * Example: if the layout lacks chatServerLogin, the lookup for btnCertificateActivity succeeds,
   * id is left holding R.id.chatServerLogin, and the message reads Missing required view with ID:
   * followed by a name of the form package:id/chatServerLogin. A root that is not a
   * CoordinatorLayout passes every lookup but fails the cast with ClassCastException.
   */
  @NonNull
  public static ActivitySettingsAccountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.btnCertificateActivity;
      // The cast assumes the view under this id is an OperationButton; a different class there
      // gives a ClassCastException, not the missing-view error.
      OperationButton btnCertificateActivity = (OperationButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCertificateActivity == null) {
        break missingId;
      }

      id = R.id.chatServerLogin;
      EditText chatServerLogin = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (chatServerLogin == null) {
        break missingId;
      }

      id = R.id.chatServerPassword;
      EditText chatServerPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (chatServerPassword == null) {
        break missingId;
      }

      id = R.id.chatServerUrl;
      EditText chatServerUrl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (chatServerUrl == null) {
        break missingId;
      }

      id = R.id.checkboxHostIsFirstProxy;
      CheckBoxButton checkboxHostIsFirstProxy = (CheckBoxButton) ViewBindings.findChildViewById(rootView, id);
      if (checkboxHostIsFirstProxy == null) {
        break missingId;
      }

      id = R.id.conferenceDomain;
      EditText conferenceDomain = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (conferenceDomain == null) {
        break missingId;
      }

      id = R.id.conferenceLogin;
      EditText conferenceLogin = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (conferenceLogin == null) {
        break missingId;
      }

      id = R.id.conferencePassword;
      EditText conferencePassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (conferencePassword == null) {
        break missingId;
      }

      id = R.id.conferenceServerUrl;
      EditText conferenceServerUrl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (conferenceServerUrl == null) {
        break missingId;
      }

      id = R.id.displayname;
      EditText displayname = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (displayname == null) {
        break missingId;
      }

      id = R.id.firstProxy;
      EditText firstProxy = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstProxy == null) {
        break missingId;
      }

      id = R.id.firstProxyConnectionSpinner;
      SpinnerButton firstProxyConnectionSpinner = (SpinnerButton) ViewBindings.findChildViewById(rootView, id);
      if (firstProxyConnectionSpinner == null) {
        break missingId;
      }

      id = R.id.login;
      EditText login = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.secondProxy;
      EditText secondProxy = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (secondProxy == null) {
        break missingId;
      }

      id = R.id.secondProxyConnectionSpinner;
      SpinnerButton secondProxyConnectionSpinner = (SpinnerButton) ViewBindings.findChildViewById(rootView, id);
      if (secondProxyConnectionSpinner == null) {
        break missingId;
      }

      id = R.id.sipHost;
      EditText sipHost = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (sipHost == null) {
        break missingId;
      }

      id = R.id.text_view_return_to_conference_settings_account;
      // Kept as a plain View because it is the root of an included layout; it is wrapped in its
      // own binding next instead of being cast.
      View textViewReturnToConferenceSettingsAccount = ViewBindings.findChildViewById(rootView, id);
      if (textViewReturnToConferenceSettingsAccount == null) {
        break missingId;
      }
      // Any lookups inside the included layout happen in that binding's bind and do not update id,
      // so the message below can only name views of this layout.
      LayoutReturnToConferenceBinding binding_textViewReturnToConferenceSettingsAccount = LayoutReturnToConferenceBinding.bind(textViewReturnToConferenceSettingsAccount);

      // Checked after the included layout, so when both are absent the error names the include id.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root cast happens here, after all
      // ids were checked.
      return new ActivitySettingsAccountBinding((CoordinatorLayout) rootView, btnCertificateActivity,
          chatServerLogin, chatServerPassword, chatServerUrl, checkboxHostIsFirstProxy,
          conferenceDomain, conferenceLogin, conferencePassword, conferenceServerUrl, displayname,
          firstProxy, firstProxyConnectionSpinner, login, password, scroll, secondProxy,
          secondProxyConnectionSpinner, sipHost, binding_textViewReturnToConferenceSettingsAccount,
          toolbar, username);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
