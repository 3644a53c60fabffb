/*
 * Carries one int id under data, which is 0 when never assigned.
 */
package com.th.socialapp.view.store.bean;

public class GoodCommitBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;

        public int getId() { return id; }
    }
}
