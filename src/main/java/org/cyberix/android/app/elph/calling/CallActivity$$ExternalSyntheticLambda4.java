/*
 * Observer bound to a CallActivity. Each new value is cast to Integer and passed with the activity
 * to a CallActivity handler: id 0 selects the first handler and any other id the second.
 */
package org.cyberix.android.app.elph.calling;

import androidx.lifecycle.Observer;

public final /* synthetic */ class CallActivity$$ExternalSyntheticLambda4 implements Observer {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ CallActivity f$0;

    public /* synthetic */ CallActivity$$ExternalSyntheticLambda4(CallActivity callActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = callActivity;
    }

    public final void onChanged(Object obj) {
        // A non-Integer value throws ClassCastException here.
        Integer num = (Integer) obj;
        switch (this.$r8$classId) {
            case 0:
                CallActivity.$r8$lambda$fH_76xtclMDrpVB3na3mZG9uzPI(this.f$0, num);
                return;
            default:
                CallActivity.$r8$lambda$ExYbMaEnieBG_XVYptYBl_ysnF4(this.f$0, num);
                return;
        }
    }
}
