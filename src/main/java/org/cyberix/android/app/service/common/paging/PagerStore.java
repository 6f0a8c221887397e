/*
 * Holds a paging configuration together with a state value of a PagerState type. The state is
 * exposed as a read-only StateFlow, and updateState is its only mutator. Because the mutable flow
 * and its public view share one value, each successful update reaches collectors of getState.
 */
package org.cyberix.android.app.service.common.paging;

import kotlin.jvm.internal.Intrinsics;
import androidx.paging.PagingConfig;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PagerStore<State extends PagerState> {
    public static final int $stable = 8;
    private final PagingConfig config;
    private final MutableStateFlow<State> _state;

    private final StateFlow<State> state;

    public final PagingConfig getConfig() {
        return this.config;
    }

    public PagerStore(State state, PagingConfig pagingConfig) {
        Intrinsics.checkNotNullParameter(state, "initialState");
        Intrinsics.checkNotNullParameter(pagingConfig, "config");
        this.config = pagingConfig;
        MutableStateFlow<State> mutableStateFlow = StateFlowKt.MutableStateFlow(state);
        this._state = mutableStateFlow;
        // asStateFlow hides the mutable type, so callers cannot set the value directly and bypass
        // the reducer loop.
        this.state = FlowKt.asStateFlow(mutableStateFlow);
    }

    public final StateFlow<State> getState() {
        return this.state;
    }

    // Applies the reducer atomically, retrying until no concurrent update interferes.
    public final void updateState(Function1<? super State, ? extends State> reducer) {
        State value;
        Intrinsics.checkNotNullParameter(reducer, "reducer");
        // Under contention the reducer can run several times on different snapshots, so it should
        // be free of side effects. A result equal to the current value still passes compareAndSet
        // and ends the loop.
        do {
            value = this._state.getValue();
        } while (!this._state.compareAndSet(value, reducer.invoke(value)));
    }
}
