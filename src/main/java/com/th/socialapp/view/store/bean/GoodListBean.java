/*
 * Lists goods under data.data, each with an int id and sales count plus desc, price and cover
 * strings. The inner list has the same name as the wrapper, so item i is read as
 * getData().getData().get(i), and either level is null until assigned.
 */
package com.th.socialapp.view.store.bean;

import java.util.List;

public class GoodListBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            private String desc;
            private String price;
            private int sales;
            private String cover;

            public int getId() { return id; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }
            public int getSales() { return sales; }
            public String getCover() { return cover; }
        }
    }
}
