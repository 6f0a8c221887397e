/*
 * Holds one DataStatus together with either a data value or an error, and is used as a LiveData
 * payload. Each mutator sets the status, clears the fields that do not belong to that status and
 * returns the same instance, so a call can be chained straight after the constructor.
 */
package org.cyberix.android.app.elph.contacts;

/**
 * Вспомогательная сущность для лайв даты с поддержкой статуса
 * */
public class StateData<T> {

    private DataStatus status;

    private T data;

    private Throwable error;

    public StateData() {
        status = DataStatus.CREATED;
        data = null;
        error = null;
    }

    public StateData<T> success(T data) {
        status = DataStatus.SUCCESS;
        this.data = data;
        error = null;

        return this;
    }

    public StateData<T> error(Throwable error) {
        status = DataStatus.ERROR;
        data = null;
        this.error = error;
        return this;
    }

    public StateData<T> loading() {
        status = DataStatus.LOADING;
        data = null;
        error = null;
        return this;
    }

    /**
     * Only the status changes here; data and error keep whatever they held before.
     */
    public StateData<T> loadingCompleted(){
        status  = DataStatus.LOADING_COMPLETED;
        return this;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public DataStatus getStatus() {
        return status;
    }

    public enum DataStatus {
        CREATED,
        SUCCESS,
        ERROR,
        LOADING,
        LOADING_COMPLETED
    }
}
