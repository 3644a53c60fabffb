/*
 * Generic result callback: onSuccess receives data of type T, and onFail receives a reason string.
 */
package com.th.socialapp.networking;

public interface onCallBack<T> {
    void onSuccess(T data);
    void onFail(String reason);
}
