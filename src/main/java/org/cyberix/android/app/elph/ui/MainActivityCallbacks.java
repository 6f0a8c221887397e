/*
 * One final class stands in for several listener and function types. The int mKind, fixed at
 * construction, picks the branch inside apply, invoke, onComplete and then. accept,
 * onChangeUserStatus and onFailure ignore it and always forward to one static handler. The only
 * state is that final field.
 */
package org.cyberix.android.app.elph.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.util.ListenerSet$Event;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener$EventTime;

import chat.rocket.common.model.UserStatus;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView$OnItemReselectedListener;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.cyberix.android.app.chats.ui.listeners.ChangeUserStatusListener;
import org.cyberix.android.app.elph.notifications.PushNotificationManager;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.provisioning.model.RptResponse;
import org.cyberix.android.app.elph.provisioning.repository.KeycloackRepository;
import org.cyberix.android.app.utils.queue.concurrent.TaskRunner;

import retrofit2.Response;

/**
 * Набор обратных вызовов; вариант задаёт mKind.
 */
public final class MainActivityCallbacks
        implements ListenerSet$Event, Continuation, Transformer, TaskRunner.Callback, Function,
        Consumer, ChangeUserStatusListener, OnFailureListener, NavigationBarView$OnItemReselectedListener
{
    /**
     * Values handled below are 0, 1, 3, 4, 6 and 8. Any other value falls to the default branch of
     * each switch.
     */
    public final int mKind;
    public MainActivityCallbacks(int kind)
    {
        mKind = kind;
    }
    /**
     * The event time and numbers are discarded; only the chosen overload matters. This one fixes
     * mKind to 0, and the long-before-int overload fixes it to 1.
     */
    public MainActivityCallbacks(AnalyticsListener$EventTime eventTime, int value, long time)
    {
        mKind = 0;
    }
    public MainActivityCallbacks(AnalyticsListener$EventTime eventTime, long time, int value)
    {
        mKind = 1;
    }
    @Override
    public void accept(Object value) {
        // Every value is cast to Throwable, so a non-Throwable argument throws ClassCastException
        // here.
        KeycloackRepository.handleError((Throwable) value);
    }
    @Override
    public Object apply(Object value) {
        switch (mKind) {
            case 3:
                MessagingClientEventExtension extension = (MessagingClientEventExtension) value;
                // getClass throws NullPointerException on a null event before any encoding starts.
                extension.getClass();
                ViewModelProvider provider = ProtoEncoderDoNotUse.ENCODER;
                provider.getClass();
                // The caller gets back whatever bytes the encoder wrote into this fresh in-memory
                // stream.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                try {
                    provider.encode(extension, stream);
                } catch (IOException e) {
                }

                return stream.toByteArray();
            case 6:
                return KeycloackRepository.mapResponse((Response) value);
            case 8:
                return (ResponseConfig) ((Response) value).body;
            default:
                // Kinds with no case of their own, such as 0, 1 and 4, read the body as
                // RptResponse. A response carrying another body type fails with
                // ClassCastException.
                return (RptResponse) ((Response) value).body;
        }
    }
    @Override
    public void invoke(Object value)
    {
        AnalyticsListener listener = (AnalyticsListener) value;
        switch (mKind)
        {
            case 0:

                listener.getClass();

                return;
            default:

                listener.getClass();
        }
    }
    @Override
    public void onChangeUserStatus(UserStatus status) {
        MainActivity.handleUserStatus(status);
    }
    @Override
    public void onComplete(Object value) {
        String token = (String) value;
        // Kind 4 sends the token to handlePushTokenA and every other kind to handlePushTokenB. An
        // instance built with the wrong kind takes the other path without error.
        switch (mKind) {
            case 4:
                PushNotificationManager.handlePushTokenA(token);
                return;
            default:
                PushNotificationManager.handlePushTokenB(token);
        }
    }
    @Override
    public void onFailure(Exception e) {
        MainActivity.handleFailure(e);
    }

    @Override
    public Object then(Task task)
    {

        // Чтение поля инициализирует FcmBroadcastProcessor.
        switch (mKind)
        {
            // Kind 1 yields 403 and every other kind yields -1. The task passed in is never
            // inspected.
            case 1:
                Object lock = FcmBroadcastProcessor.lock;
                return 403;
            default:
                lock = FcmBroadcastProcessor.lock;
                return -1;
        }

    }
}
