package org.melsatia;

import org.reactivestreams.Subscription;

/**
 * Receives the outcome of one asynchronous task; T is the type of each successful result.
 */
public interface ResultObserver<T> {
    /**
     * Called if some error occurs
     * @param throwable the error
     */
    void onError(Throwable throwable);

    /**
     * Called with the subscription of the task
     * @param subscription the subscription
     */
    void onSubscribe(Subscription subscription);

    /**
     * Called if task succeeds
     * @param result result of the task
     */
    void onNext(T result);

    /**
     * Called when the task completes.
     */
    void onComplete();
}
