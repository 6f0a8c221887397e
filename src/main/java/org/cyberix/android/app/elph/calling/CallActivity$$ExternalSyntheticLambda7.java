/*
 * Dialog button listener used by three screens. Id 0 hands a CallActivity and an EditText to
 * CallActivity. Id 1 hands a KeyCloakWebView and an AuthorizationException to KeyCloakWebView. Any
 * other id hands the activity and a QuickResponseCode to ProvisioningViewModel. f$1 is cast per
 * id, so callers must pair the id with matching objects. The dialog and the pressed button index
 * are forwarded unchanged.
 */
package org.cyberix.android.app.elph.calling;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import net.openid.appauth.AuthorizationException;

import org.cyberix.android.app.elph.provisioning.KeyCloakWebView;
import org.cyberix.android.app.elph.provisioning.ProvisioningViewModel;
import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;

public final /* synthetic */ class CallActivity$$ExternalSyntheticLambda7 implements DialogInterface.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Activity f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ CallActivity$$ExternalSyntheticLambda7(int i, Activity activity, Object obj) {
        this.$r8$classId = i;
        this.f$0 = activity;
        this.f$1 = obj;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.$r8$classId) {
            case 0:
                CallActivity.$r8$lambda$nhsp17ohJ9EfFHTUPa_hhmAN_T0((CallActivity) this.f$0, (EditText) this.f$1, dialogInterface, i);
                return;
            case 1:
                KeyCloakWebView.$r8$lambda$mdd9SGKu0f3lB1ed9AQhW_jFKiQ((KeyCloakWebView) this.f$0, (AuthorizationException) this.f$1, dialogInterface, i);
                return;
            default:
                ProvisioningViewModel.$r8$lambda$9gfPRo5RP6HjuZzVoaJFXdjeWm8(this.f$0, (QuickResponseCode) this.f$1, dialogInterface, i);
                return;
        }
    }
}
