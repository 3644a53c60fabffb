/*
 * Holds a single int id under data, which reads 0 when absent.
 */
package com.th.socialapp.bean.order;

public class CommitOrderBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;

        public int getId() { return id; }
    }
}
