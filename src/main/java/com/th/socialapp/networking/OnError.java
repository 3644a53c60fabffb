/*
 * Lets a lambda taking ErrorInfo act as an RxJava Throwable consumer; accept wraps each throwable.
 */
package com.th.socialapp.networking;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable> {
    void onError(ErrorInfo error) throws Exception;
    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

}
