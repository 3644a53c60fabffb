/*
 * Holds a page of listed goods nested as getData().getData(); each item has a desc, a price kept
 * as a String, and an int likes that reads 0 when unset.
 */
package com.th.socialapp.bean;

import java.util.List;

public class PersonalImBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String desc;
            private int likes;
            private String price;

            public String getDesc() { return desc; }
            public int getLikes() { return likes; }
            public String getPrice() { return price; }
        }
    }
}
