/*
 * Holds a message's title, content and created_at strings under data; a fresh instance returns
 * null from getData, so chained reads need data set first.
 */
package com.th.socialapp.view.message.bean;

public class MessageDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String title;
        private String content;
        private String created_at;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getCreated_at() { return created_at; }
    }
}
