/*
 * Holds update details under data: a version String, a link and descDup; version is a String, so
 * ordering versions needs parsing this class does not do.
 */
package com.th.socialapp.bean;

public class UpdataBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String version;
        private String link;
        private String descDup; // change log

        public String getVersion() { return version; }
        public String getLink() { return link; }
        public String getDescDup() { return descDup; }
    }
}
