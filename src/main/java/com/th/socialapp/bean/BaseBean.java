/*
 * Carries only a numeric code and a message string.
 */
package com.th.socialapp.bean;

public class BaseBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
