package com.obmetra.panorama.util.rxjava;

/**
 * Receives the result of {@link RetrofitUtils#requestData} on the main thread; onComplete follows
 * both a result and an error.
 */
public abstract class RequestListener<T> {

    public abstract void onSuccess(T result);

    /**
     * Optional. It runs last, after onSuccess or after an error.
     */
    public void onComplete() {
    }
}
