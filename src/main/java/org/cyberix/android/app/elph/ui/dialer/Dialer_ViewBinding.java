/*
 * Binds Dialer's mKeypad and mCallButton fields to the key_pad_view and button_call views found
 * under the source view. Each lookup fails if its view is missing or of the wrong type. unbind
 * clears both fields and can succeed only once.
 */
package org.cyberix.android.app.elph.ui.dialer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.cyberix.android.app.ip_phone.R;

public class Dialer_ViewBinding implements Unbinder {
  private Dialer target;

  public Dialer_ViewBinding(Dialer target) {
    // The Dialer itself is used as the root view that is searched.
    this(target, target);
  }

  public Dialer_ViewBinding(Dialer target, View source) {
    this.target = target;

    target.mKeypad = Utils.findRequiredViewAsType(source, R.id.key_pad_view, "field 'mKeypad'", KeyPadView.class);
    target.mCallButton = Utils.findRequiredViewAsType(source, R.id.button_call, "field 'mCallButton'", CallButton.class);
  }

  @Override
  public void unbind() {
    Dialer target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeypad = null;
    target.mCallButton = null;
  }
}
