/*
 * Holds one src String under data; UploadImageBean holds a list instead.
 */
package com.th.socialapp.bean;

public class UploadImagesBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String src;

        public String getSrc() { return src; }
    }
}
