/*
 * Holds the parsed envelope with data typed by T; with no setters, only parsing can fill code, msg
 * and data.
 */
package com.th.socialapp.networking;

/**
 * Description: 接口返回的外层数据 {code, msg, data}
 */
public class Response<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
