/*
 * Click listener shared by many CallActivity buttons. Each instance holds one CallActivity and a
 * fixed $r8$classId, and every click goes to the single handler chosen by that id, with the
 * clicked view passed along. Ids 2 and 23 call the instance methods onHoldedCallerClicked and
 * onMoreClicked. The other ids call static CallActivity methods that take the activity and the
 * view. As a result, one class serves all these buttons.
 */
package org.cyberix.android.app.elph.calling;

import android.view.View;

public final /* synthetic */ class CallActivity$$ExternalSyntheticLambda1 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ CallActivity f$0;

    /**
     * The activity comes first and the id second, the reverse of the Runnable variant; because the
     * types differ, swapped arguments do not compile.
     */
    public /* synthetic */ CallActivity$$ExternalSyntheticLambda1(CallActivity callActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = callActivity;
    }

    /**
     * Each case returns right after its call, so exactly one handler runs per click, and the view
     * is forwarded unchanged.
     */
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                CallActivity.$r8$lambda$1jqYOpWWrWMpV_Us34zthNJVJt8(this.f$0, view);
                return;
            case 1:
                CallActivity.$r8$lambda$rXE_Wwf6ES0azOYrn_kDyVFcssk(this.f$0, view);
                return;
            case 2:
                // Unlike most neighbouring cases, this calls a method on the activity instance
                // directly.
                this.f$0.onHoldedCallerClicked(view);
                return;
            case 3:
                CallActivity.$r8$lambda$4_qDoaMrNH07hOYWg017NzCZu8M(this.f$0, view);
                return;
            case 4:
                CallActivity.$r8$lambda$pvAMJkkK99Hr0_hx6j1GBaVvIzE(this.f$0, view);
                return;
            case 5:
                CallActivity.$r8$lambda$tjCsHto8AoQOnX0kEVhYSAfdq6A(this.f$0, view);
                return;
            case 6:
                CallActivity.$r8$lambda$JGv0256Esf_Y7l3Y3zQ3eXSUc_k(this.f$0, view);
                return;
            case 7:
                CallActivity.$r8$lambda$CtP_REmmneQJ2Tqq19umR5_au9c(this.f$0, view);
                return;
            case 8:
                CallActivity.$r8$lambda$SGAnkn3psecM0iRwKYtk0h4Df60(this.f$0, view);
                return;
            case 9:
                CallActivity.$r8$lambda$C8wXVr_jV97s5JN5hyIEWjEv7qY(this.f$0, view);
                return;
            case 10:
                CallActivity.$r8$lambda$r_0w8YI9GzoaWVKZLZlr0oNFRP4(this.f$0, view);
                return;
            case 11:
                CallActivity.$r8$lambda$qQtl2YeAU5DuOn6z3JMWMFQX2u8(this.f$0, view);
                return;
            case 12:
                CallActivity.$r8$lambda$tKkSGxPXFJmKZn7LCVr9_20UKlo(this.f$0, view);
                return;
            case 13:
                CallActivity.$r8$lambda$OKe8WKGnB8NKlk6TFMduBq5IZtA(this.f$0, view);
                return;
            case 14:
                CallActivity.$r8$lambda$Uy3o3_3R_c814di5_B4AfO509dI(this.f$0, view);
                return;
            case 15:
                CallActivity.$r8$lambda$46xkyNcdycGinkCd8L5_pihTEMc(this.f$0, view);
                return;
            case 16:
                CallActivity.$r8$lambda$IOpIBokahpmqYn4K_z1rGK_zUMg(this.f$0, view);
                return;
            case 17:
                CallActivity.$r8$lambda$AbJfyMfIvHJonnIDqlYJqXfxpQU(this.f$0, view);
                return;
            case 18:
                CallActivity.$r8$lambda$C5Pj3eYUi_NlvvFZQpXQq8z7LDg(this.f$0, view);
                return;
            case 19:
                CallActivity.$r8$lambda$8kRdb_vV7hF4HCCX7XkRwHUsuAI(this.f$0, view);
                return;
            case 20:
                CallActivity.$r8$lambda$fAnv4QmHghPRi0Xj40Fziw3_IVs(this.f$0, view);
                return;
            case 21:
                CallActivity.$r8$lambda$FqgN1E5Ojvu3UoKxq4nWAOaxDo0(this.f$0, view);
                return;
            case 22:
                CallActivity.$r8$lambda$nmWSMLDFE_ANIE9Vo0qaDwddJ4A(this.f$0, view);
                return;
            case 23:
                // Another direct instance call, here for the More button handler.
                this.f$0.onMoreClicked(view);
                return;
            case 24:
                CallActivity.$r8$lambda$XU9JP8ugqlEr0_FE9ynMrtSIvGg(this.f$0, view);
                return;
            case 25:
                CallActivity.$r8$lambda$RwbauLbNTvgtTYCkNsDWd4rRC0E(this.f$0, view);
                return;
            case 26:
                CallActivity.$r8$lambda$mm58rFtOfFrNLDulju949eJDah0(this.f$0, view);
                return;
            case 27:
                CallActivity.$r8$lambda$A5mt2avV1fvNMkBHc_CO3Q17gsE(this.f$0, view);
                return;
            case 28:
                CallActivity.$r8$lambda$Xo8UjbTzri0EW5sN_wz7k_IeAfA(this.f$0, view);
                return;
            // Any id not listed above, including negative or larger values, ends up here, so an
            // unknown id still triggers this handler instead of failing.
            default:
                CallActivity.$r8$lambda$XyXSELvHYg8UuVOX7RWT0QJyg_w(this.f$0, view);
                return;
        }
    }
}
