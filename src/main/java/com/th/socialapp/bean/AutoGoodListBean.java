/*
 * Holds a list of goods entries two levels down: the outer data object holds an inner data list.
 * Each entry has an int id and status, a creation-time string, price, description and cover
 * strings, and an order that carries only its id.
 */
package com.th.socialapp.bean;

import java.util.List;

public class AutoGoodListBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            private int status;
            private String createdAtDup;
            private String price;
            private String desc;
            private String cover;
            /**
             * order stays null when nothing sets it, so check it before calling getId.
             */
            private OrderBean order;

            public int getId() { return id; }
            public int getStatus() { return status; }
            public String getCreatedAtDup() { return createdAtDup; }
            public String getPrice() { return price; }
            public String getDesc() { return desc; }
            public String getCover() { return cover; }
            public OrderBean getOrder() { return order; }

            public static class OrderBean {
                private int id;

                public int getId() { return id; }
            }
        }
    }
}
