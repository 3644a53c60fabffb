/*
 * Holds a list of order summaries under data.data. Each entry has an int id and status, a username
 * and portrait, the goods description and cover, a total price string, and the exp_sub and
 * exp_number strings.
 */
package com.th.socialapp.bean;

import java.util.List;

public class IndexOrderListBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            /**
             * id is the order's number, not a goods id, and reads as 0 when unset.
             */
            private int id;
            private int status;
            /**
             * username and portrait sit on the entry itself rather than in a nested user object.
             */
            private String username;
            private String portrait;
            private String goods_desc;
            private String goods_cover;
            /**
             * total_price is text and needs parsing before any arithmetic.
             */
            private String total_price;
            private String exp_sub;
            private String exp_number;

            public int getId() { return id; }
            public int getStatus() { return status; }
            public String getUsername() { return username; }
            public String getPortrait() { return portrait; }
            public String getGoods_desc() { return goods_desc; }
            public String getGoods_cover() { return goods_cover; }
            public String getTotal_price() { return total_price; }
            public String getExp_sub() { return exp_sub; }
            public String getExp_number() { return exp_number; }
        }
    }
}
