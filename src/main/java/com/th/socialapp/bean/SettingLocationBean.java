/*
 * Pairs a content String with an int ids through plain getters and setters; a fresh instance holds
 * null and 0.
 */
package com.th.socialapp.bean;

public class SettingLocationBean {
    private String content;
    private int ids;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getIds() { return ids; }
    public void setIds(int ids) { this.ids = ids; }
}
