package org.cyberix.android.app.utils.simpleObserver

class MutableSimpleDataStream<T> : SimpleDataStream<T>() {
    fun postValue(value: T) {
        this.value = value
        // Flow value is updated synchronously, in posting order, before subscribers are
        // notified.
        valueFlow.tryEmit(value)
        notifySubs()
    }
}
