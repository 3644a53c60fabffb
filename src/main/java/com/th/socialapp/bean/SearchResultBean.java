/*
 * Holds a page of search hits nested as getData().getData(); each hit carries an int id, desc, a
 * String price, a cover and an int wants. The ints read 0 when unset, so a missing id looks like
 * id 0.
 */
package com.th.socialapp.bean;

import java.util.List;

public class SearchResultBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            private String desc;
            private String price;
            private int wants;
            private String cover;

            public int getId() { return id; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }
            public int getWants() { return wants; }
            public String getCover() { return cover; }
        }
    }
}
