/*
 * Click listener for controls inside a CallActivity dialog. It stores the activity, the Dialog and
 * a TextView from that dialog. On a click it passes all three, plus the clicked view, to one of
 * four static CallActivity handlers picked by $r8$classId.
 */
package org.cyberix.android.app.elph.calling;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final /* synthetic */ class CallActivity$$ExternalSyntheticLambda3 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ CallActivity f$0;
    public final /* synthetic */ Dialog f$1;
    public final /* synthetic */ TextView f$2;

    public /* synthetic */ CallActivity$$ExternalSyntheticLambda3(CallActivity callActivity, Dialog dialog, TextView textView, int i) {
        this.$r8$classId = i;
        this.f$0 = callActivity;
        this.f$1 = dialog;
        this.f$2 = textView;
    }

    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                CallActivity.$r8$lambda$qkJQhO3BwZ_Hb6n9DH_5koSfrlE(this.f$0, this.f$1, this.f$2, view);
                return;
            case 1:
                CallActivity.$r8$lambda$5BLAOqGA9q66u65rEQHkc4N7vIk(this.f$0, this.f$1, this.f$2, view);
                return;
            case 2:
                CallActivity.$r8$lambda$EAJuam0u1JqIOvZ4D1qmIsM1Ejg(this.f$0, this.f$1, this.f$2, view);
                return;
            // Every id other than 0, 1 and 2 is routed here.
            default:
                CallActivity.$r8$lambda$NviLQYexMDVVe3rivi0XRGLA8gE(this.f$0, this.f$1, this.f$2, view);
                return;
        }
    }
}
