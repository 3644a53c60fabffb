/*
 * Holds four int counts under data: notification, transaction, interaction and system. An absent
 * count reads as 0.
 */
package com.th.socialapp.bean;

public class IndexMessageBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int notification;
        private int transaction;
        private int interaction;
        private int system;

        public int getNotification() { return notification; }
        public int getTransaction() { return transaction; }
        public int getInteraction() { return interaction; }
        public int getSystem() { return system; }
    }
}
