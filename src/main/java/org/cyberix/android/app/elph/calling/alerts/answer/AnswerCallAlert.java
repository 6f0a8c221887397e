package org.cyberix.android.app.elph.calling.alerts.answer;

/**
 * Абстракция сигнального оповещения принятия звонка
 */

public interface AnswerCallAlert {

    /**
     * Called once the call has been answered. The implementation decides how to signal it.
     */
    void onCallAnswered();

    /**
     * Ends any signal that onCallAnswered started.
     */
    void stop();
}
