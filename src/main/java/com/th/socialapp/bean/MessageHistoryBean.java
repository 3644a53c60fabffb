/*
 * Holds a chat history reply: an action String and a list of messages, each with rid, uid and
 * content, where ints left unset read 0 and Strings null.
 */
package com.th.socialapp.bean;

import java.util.List;

public class MessageHistoryBean {
    private String action;
    private List<DataBean> data;

    public String getAction() { return action; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int rid;
        private int uid;
        private String content;

        public int getRid() { return rid; }
        public int getUid() { return uid; }
        public String getContent() { return content; }
    }
}
