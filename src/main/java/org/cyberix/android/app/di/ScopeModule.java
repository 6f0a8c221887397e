package org.cyberix.android.app.di;

import kotlin.TuplesKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class ScopeModule implements DIModule {

    private static final CoroutineScope ioScope;

    public static final int $stable = 8;

    private static final CoroutineScope mainScope;

    public final CoroutineScope getIoScope() {
        return ioScope;
    }

    public final CoroutineScope getMainScope() {
        return mainScope;
    }

    private ScopeModule() {
    }

    static {
        ScopeModule scopeModule = new ScopeModule();
        INSTANCE = scopeModule;
        ioScope = TuplesKt.CoroutineScope(Dispatchers.getIO());
        mainScope = TuplesKt.CoroutineScope(MainDispatcherLoader.dispatcher);
    }

    public static final ScopeModule INSTANCE;
}
