package org.melsatia;

/**
 * The handle of one running task, as ResultObserver.onSubscribe receives it.
 */
public interface Subscription {
}
