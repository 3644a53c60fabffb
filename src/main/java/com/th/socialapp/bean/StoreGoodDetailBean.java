/*
 * Holds one goods detail: images and details are lists of Strings, sort is an int, and desc and
 * promise are Strings. Either list is null, not empty, when absent, so iterate only after a null
 * check.
 */
package com.th.socialapp.bean;

import java.util.List;

public class StoreGoodDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<String> images;
        private List<String> details;
        private int sort;
        private String desc;
        private String promise;

        public List<String> getImages() { return images; }
        public List<String> getDetails() { return details; }
        public int getSort() { return sort; }
        public String getDesc() { return desc; }
        public String getPromise() { return promise; }
    }
}
