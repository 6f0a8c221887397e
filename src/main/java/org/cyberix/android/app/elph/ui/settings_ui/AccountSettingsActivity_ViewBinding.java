/*
 * Binds the account settings screen's views to fields of an AccountSettingsActivity and later
 * releases them. The constructor looks up each view by resource id in a source view and assigns it
 * to the matching field on the target. For the host-is-first-proxy checkbox it also attaches a
 * debounced click listener that calls the activity's handler. unbind nulls every bound field and
 * detaches that listener. A binding can be cleared once only, because the second call finds target
 * already null and throws.
 */
package org.cyberix.android.app.elph.ui.settings_ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.SpinnerButton;
import org.cyberix.android.app.ip_phone.R;

public class AccountSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what marks the binding as already cleared.
   */
  private AccountSettingsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was attached to.
   */
  private View checkboxHostIsFirstProxyView;

  @UiThread
  public AccountSettingsActivity_ViewBinding(AccountSettingsActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view has another
    // type, so a layout change that drops one of these ids fails at bind time.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.displayname = Utils.findRequiredViewAsType(source, R.id.displayname, "field 'displayname'", EditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.conferencePassword = Utils.findRequiredViewAsType(source, R.id.conferencePassword, "field 'conferencePassword'", EditText.class);
    target.firstProxy = Utils.findRequiredViewAsType(source, R.id.firstProxy, "field 'firstProxy'", EditText.class);
    target.secondProxy = Utils.findRequiredViewAsType(source, R.id.secondProxy, "field 'secondProxy'", EditText.class);
    target.sipHost = Utils.findRequiredViewAsType(source, R.id.sipHost, "field 'sipHost'", EditText.class);
    // Fetched as a plain View first because the same view both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.checkboxHostIsFirstProxy, "field 'checkboxHostIsFirstProxy' and method 'onCheckboxHostIsFirstProxyClicked'");
    target.checkboxHostIsFirstProxy = Utils.castView(view, R.id.checkboxHostIsFirstProxy, "field 'checkboxHostIsFirstProxy'", CheckBoxButton.class);
    checkboxHostIsFirstProxyView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCheckboxHostIsFirstProxyClicked();
      }
    });
    target.firstProxyConnectionSpinner = Utils.findRequiredViewAsType(source, R.id.firstProxyConnectionSpinner, "field 'firstProxyConnectionSpinner'", SpinnerButton.class);
    target.secondProxyConnectionSpinner = Utils.findRequiredViewAsType(source, R.id.secondProxyConnectionSpinner, "field 'secondProxyConnectionSpinner'", SpinnerButton.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.conferenceServerUrl = Utils.findRequiredViewAsType(source, R.id.conferenceServerUrl, "field 'conferenceServerUrl'", EditText.class);
    target.conferenceDomain = Utils.findRequiredViewAsType(source, R.id.conferenceDomain, "field 'conferenceDomain'", EditText.class);
    target.conferenceLogin = Utils.findRequiredViewAsType(source, R.id.conferenceLogin, "field 'conferenceLogin'", EditText.class);
    target.chatServerUrl = Utils.findRequiredViewAsType(source, R.id.chatServerUrl, "field 'chatServerUrl'", EditText.class);
    target.chatServerLogin = Utils.findRequiredViewAsType(source, R.id.chatServerLogin, "field 'chatServerLogin'", EditText.class);
    target.chatServerPassword = Utils.findRequiredViewAsType(source, R.id.chatServerPassword, "field 'chatServerPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the fields below can still be reset.
    AccountSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.displayname = null;
    target.login = null;
    target.password = null;
    target.conferencePassword = null;
    target.firstProxy = null;
    target.secondProxy = null;
    target.sipHost = null;
    target.checkboxHostIsFirstProxy = null;
    target.firstProxyConnectionSpinner = null;
    target.secondProxyConnectionSpinner = null;
    target.mToolbar = null;
    target.conferenceServerUrl = null;
    target.conferenceDomain = null;
    target.conferenceLogin = null;
    target.chatServerUrl = null;
    target.chatServerLogin = null;
    target.chatServerPassword = null;

    // The stored view reference is still set here and is released only after its listener is
    // removed.
    checkboxHostIsFirstProxyView.setOnClickListener(null);
    checkboxHostIsFirstProxyView = null;
  }
}
