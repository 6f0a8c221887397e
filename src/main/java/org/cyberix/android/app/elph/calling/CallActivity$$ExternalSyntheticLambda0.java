/*
 * Runnable whose $r8$classId, set at construction, selects the action: 0 finishes a CallActivity,
 * 1 runs a static CallActivity helper on it, and any other id runs hideTaskIfIdle on a
 * CallActivity$4. f$0 is cast to match the id.
 */
package org.cyberix.android.app.elph.calling;

public final /* synthetic */ class CallActivity$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ CallActivity$$ExternalSyntheticLambda0(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                ((CallActivity) this.f$0).finish();
                return;
            case 1:
                CallActivity.$r8$lambda$q4QVdEcLmsJHftwoOtv32VxO4Yg((CallActivity) this.f$0);
                return;
            default:
                CallActivity$4.$r8$lambda$7f_VpYXPfDcPU7_wKxa1Npj3chI((CallActivity$4) this.f$0);
                return;
        }
    }
}
