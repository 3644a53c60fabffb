/*
 * Carries a numeric code and an action string, read through getters.
 */
package com.th.socialapp.bean;

public class BaseMessageBean {
    private int code;
    private String action;

    public int getCode() { return code; }
    public String getAction() { return action; }
}
