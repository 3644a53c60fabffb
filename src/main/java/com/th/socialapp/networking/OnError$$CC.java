/*
 * Static form of OnError's default accept: wraps the throwable in ErrorInfo.
 */
package com.th.socialapp.networking;

public abstract class OnError$$CC {

    public static void accept(OnError _this, Throwable throwable) throws Exception {
        _this.onError(new ErrorInfo(throwable));
    }
}
