/*
 * Holds two process-wide coroutine scopes, one on the IO dispatcher and one on the main
 * dispatcher, both created once in the static initializer and reached through INSTANCE.
 */
package org.cyberix.android.app.di;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class ScopeModule implements DIModule {

    public static final CoroutineScope ioScope;

    public static final int $stable = 8;

    public static final CoroutineScope mainScope;

    public final CoroutineScope getIoScope() {
        return ioScope;
    }

    public final CoroutineScope getMainScope() {
        return mainScope;
    }

    private ScopeModule() {
    }

    static {
        // The private constructor leaves this block as the only place an instance is made.
        ScopeModule scopeModule = new ScopeModule();
        INSTANCE = scopeModule;
        ioScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        mainScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }

    public static final ScopeModule INSTANCE;
}
