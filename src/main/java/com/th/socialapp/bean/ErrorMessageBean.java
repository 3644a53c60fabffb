/*
 * Carries just a message string, read through getMessage.
 */
package com.th.socialapp.bean;

public class ErrorMessageBean {
    private String message;

    public String getMessage() { return message; }
}
