/*
 * One object serving three callbacks: end of a swipe, a dialer digit and an activity result. f$0
 * is cast to the concrete type each callback needs. Swipe and digit callbacks require a
 * CallActivity; result callbacks require a ContactsActivity. A wrong pairing throws
 * ClassCastException.
 */
package org.cyberix.android.app.elph.calling;

import androidx.activity.result.ActivityResult;

import org.cyberix.android.app.elph.calling.listeners.AnswerCallSwipeListener;
import org.cyberix.android.app.elph.ui.dialer.Dialer;
import org.cyberix.android.app.elph.ui.util.results_activity.ActivityWithResult;

public final /* synthetic */ class CallActivity$$ExternalSyntheticLambda5 implements AnswerCallSwipeListener.OnEndSwipeListener, Dialer.DigitsListener, ActivityWithResult.OnActivityResult {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ BaseCallActivity f$0;

    public /* synthetic */ CallActivity$$ExternalSyntheticLambda5(BaseCallActivity baseCallActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = baseCallActivity;
    }

    public final void onActivityResult(Object obj) {
        ContactsActivity.$r8$lambda$E5b6MOGrSZk9AhNrJLkS7fmF_OY((ContactsActivity) this.f$0, (ActivityResult) obj);
    }

    public final void onDigit(String str) {
        CallActivity.$r8$lambda$_LysCskCqhnth54TjUUd4B6z1Ow((CallActivity) this.f$0, str);
    }

    public final void onEndSwipe() {
        CallActivity callActivity = (CallActivity) this.f$0;
        // $r8$classId matters only for swipes: 0 hangs up and any other id picks up.
        switch (this.$r8$classId) {
            case 0:
                callActivity.onHangupClicked();
                return;
            default:
                callActivity.onPickupClicked();
                return;
        }
    }
}
