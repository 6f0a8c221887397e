/*
 * Wraps each state in a new StateData before emitting it. Success and error use postValue, so they
 * may be sent from any thread, while both loading states use setValue, which must run on the main
 * thread.
 */
package org.cyberix.android.app.elph.contacts;

import androidx.lifecycle.MutableLiveData;

public class StateLiveData<T> extends MutableLiveData<StateData<T>> {

    public void postSuccess(T data) {
        postValue(new StateData<T>().success(data));
    }

    public void postError(Throwable throwable) {
        postValue(new StateData<T>().error(throwable));
    }

    public void postLoading() {
        setValue(new StateData<T>().loading());
    }

    public void postLoadingCompleted(){
        setValue(new StateData<T>().loadingCompleted());
    }
}
