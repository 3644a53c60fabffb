/*
 * Holds the Throwable of a failed request; nothing here reads it back.
 */
package com.th.socialapp.networking;

/**
 * Description: 请求失败的信息, 交给 OnError.onError
 */
public class ErrorInfo {
    private final Throwable throwable;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
    }
}
