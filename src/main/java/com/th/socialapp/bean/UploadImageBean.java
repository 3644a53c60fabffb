/*
 * Holds upload results as a list of src Strings, unlike UploadImagesBean, whose src is a single
 * String.
 */
package com.th.socialapp.bean;

import java.util.List;

public class UploadImageBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<String> src;

        public List<String> getSrc() { return src; }
    }
}
