/*
 * Carries one int isCollected under data, which is 0 when never assigned.
 */
package com.th.socialapp.view.store.bean;

public class ContactBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int isCollected;

        public int getIsCollected() { return isCollected; }
    }
}
