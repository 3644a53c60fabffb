/*
 * Holds one content String under data; getData is null until parsing sets it.
 */
package com.th.socialapp.bean;

public class ProcotoBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String content;

        public String getContent() { return content; }
    }
}
