/*
 * Click listener whose $r8$classId chooses both the handler and the type of f$0. Ids 0 and 1 treat
 * f$0 as a CallActivity and any other id as a Dialog, so the object passed to the constructor must
 * match the id.
 */
package org.cyberix.android.app.elph.calling;

import android.app.Dialog;
import android.view.View;

public final /* synthetic */ class CallActivity$$ExternalSyntheticLambda6 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ CallActivity$$ExternalSyntheticLambda6(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                CallActivity.$r8$lambda$5ogMERNUwIYBTB3ykSeouAeE4k0((CallActivity) this.f$0, view);
                return;
            case 1:
                CallActivity.$r8$lambda$eTNL_SLQidftGUmWiVKyHwEfcXo((CallActivity) this.f$0, view);
                return;
            default:
                CallActivity.$r8$lambda$r3rmEeExE4dIZfIkwHGs6Stv2fA((Dialog) this.f$0, view);
                return;
        }
    }
}
