/*
 * Holds a parsed list of tracking entries, each a time and a context String; getData returns null
 * unless parsing set the list.
 */
package com.th.socialapp.bean;

import java.util.List;

public class LogisticsBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String time;
        private String context;

        public String getTime() { return time; }
        public String getContext() { return context; }
    }
}
