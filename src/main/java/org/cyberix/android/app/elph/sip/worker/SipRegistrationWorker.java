/*
 * Runs as a WorkManager job whose only effect is to send an app-wide broadcast with the
 * ALARM_ACCOUNT_REGISTER action and report success with empty output, so the receiver registered
 * for that action does the real work.
 */
package org.cyberix.android.app.elph.sip.worker;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class SipRegistrationWorker extends Worker {

    public SipRegistrationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Intent intent = new Intent();
        intent.setAction("org.cyberix.android.app.ip_phone.ALARM_ACCOUNT_REGISTER");
        getApplicationContext().sendBroadcast(intent);

        return new Result.Success(Data.EMPTY);
    }
}
