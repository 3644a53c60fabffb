/*
 * Holds an action String and a single data object with rid and content; unlike MessageHistoryBean,
 * data is one entry, not a list, and has no uid.
 */
package com.th.socialapp.bean;

public class ReceiveMessageBean {
    private String action;
    private DataBean data;

    public String getAction() { return action; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int rid;
        private String content;

        public int getRid() { return rid; }
        public String getContent() { return content; }
    }
}
