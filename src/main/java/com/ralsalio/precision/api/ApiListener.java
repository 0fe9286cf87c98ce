/*
 * Callback for one request: it receives the subscription handle, then a success or failure
 * message.
 */
package com.ralsalio.precision.api;

import io.reactivex.disposables.Disposable;

public interface ApiListener<T> {
    void subscribe(Disposable disposable);

    void onSuccess(String message);

    void onFailure(String message);
}
