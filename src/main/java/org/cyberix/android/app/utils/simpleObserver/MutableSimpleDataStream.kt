package org.cyberix.android.app.utils.simpleObserver

import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

class MutableSimpleDataStream<T> : SimpleDataStream<T>() {
    fun postValue(value: T) {
        this.value = value
        // Flow emission is launched asynchronously, so collectors may see it after subscribers are
        // notified.
        ScopeModule.ioScope.launch {
            valueFlow.emit(value)
        }
        notifySubs()
    }
}
