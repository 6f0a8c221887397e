/*
 * Combines several answer-call alerts so they can be triggered or stopped through one
 * AnswerCallAlert. The array passed to the constructor is stored as given. onCallAnswered and stop
 * forward to each element in array order, and an empty array makes both do nothing.
 */
package org.cyberix.android.app.elph.calling.alerts.answer;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerCallAlerts implements AnswerCallAlert {
    private final AnswerCallAlert[] alerts;
    public static final int $stable = 8;

    public AnswerCallAlerts(AnswerCallAlert... answerCallAlerts) {
        Intrinsics.checkNotNullParameter(answerCallAlerts, "alerts");
        this.alerts = answerCallAlerts;
    }

    public final AnswerCallAlert[] getAlerts() {
        return this.alerts;
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.answer.AnswerCallAlert
    public void onCallAnswered() {
        AnswerCallAlert[] alerts = this.alerts;
        int length = alerts.length;
        // A null element throws NullPointerException at its turn, after the earlier elements have
        // already been called.
        for (int i = 0; i < length; ++i) {
            alerts[i].onCallAnswered();
        }
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.answer.AnswerCallAlert
    public void stop() {
        AnswerCallAlert[] alerts = this.alerts;
        int length = alerts.length;
        for (int i = 0; i < length; ++i) {
            alerts[i].stop();
        }
    }
}
