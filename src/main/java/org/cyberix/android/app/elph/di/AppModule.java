/*
 * Singleton DI module that supplies the application Context from ApplicationIpPhone, throwing a
 * NullPointerException through Kotlin's Intrinsics check if none is available yet.
 */
package org.cyberix.android.app.elph.di;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.di.DIModule;
import org.cyberix.android.app.elph.ApplicationIpPhone;

public final class AppModule implements DIModule {

    public static final int $stable = 0;
    public static final AppModule INSTANCE = new AppModule();

    /**
     * Private, so INSTANCE is the only way to reach the provider.
     */
    private AppModule() {

    }

    public final Context provideContext() {
        Context context = ApplicationIpPhone.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return context;
    }
}
