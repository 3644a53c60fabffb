/*
 * Holds a page of orders nested as getData().getData(); each order carries its status twice, as an
 * int and as display text, along with seller name and portrait, goods description, cover and spec,
 * a String total_price and courier fields.
 */
package com.th.socialapp.bean.personal;

import java.util.List;

public class GoodOrderListBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            /**
             * status and statusDup arrive side by side; nothing here keeps them in step.
             */
            private int status;
            private String statusDup; // status shown as text
            private String saler_name;
            private String saler_portrait;
            private String goods_desc;
            private String goods_cover;
            /**
             * spec is a single String, and among these beans only this order list carries it.
             */
            private String spec;
            private String total_price;
            private String exp_sub;
            private String exp_number;

            public int getId() { return id; }
            public int getStatus() { return status; }
            public String getStatusDup() { return statusDup; }
            public String getSaler_name() { return saler_name; }
            public String getSaler_portrait() { return saler_portrait; }
            public String getGoods_desc() { return goods_desc; }
            public String getGoods_cover() { return goods_cover; }
            public String getSpec() { return spec; }
            public String getTotal_price() { return total_price; }
            public String getExp_sub() { return exp_sub; }
            public String getExp_number() { return exp_number; }
        }
    }
}
