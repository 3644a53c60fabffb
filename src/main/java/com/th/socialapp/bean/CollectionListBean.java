/*
 * Holds a list under data.data. Each entry has an int id and cover, description and price strings.
 * The getters are read-only, so unset fields read as 0 or null.
 */
package com.th.socialapp.bean;

import java.util.List;

public class CollectionListBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            private String cover;
            private String desc;
            private String price;

            public int getId() { return id; }
            public String getCover() { return cover; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }
        }
    }
}
