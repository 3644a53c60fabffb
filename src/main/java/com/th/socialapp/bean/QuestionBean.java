/*
 * Holds a list of entries, each an int id that reads 0 if unset and a String title.
 */
package com.th.socialapp.bean;

import java.util.List;

public class QuestionBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String title;

        public int getId() { return id; }
        public String getTitle() { return title; }
    }
}
