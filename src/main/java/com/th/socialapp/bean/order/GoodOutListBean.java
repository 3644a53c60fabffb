/*
 * Holds a page of orders nested as getData().getData(); each order has id and gid, order_sn, an
 * int status, goods description and cover, a String total_price, courier fields and the seller.
 * Ints read 0 and Strings null when unset.
 */
package com.th.socialapp.bean.order;

import java.util.List;

public class GoodOutListBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            private int gid;
            private String order_sn;
            private int status;
            private String goods_desc;
            private String goods_cover;
            private String total_price;
            /**
             * The seller is flattened into saler_id, saler_name and saler_portrait, where
             * OutOrderBean nests the same three inside a SalerBean object.
             */
            private int saler_id;
            private String saler_name;
            private String saler_portrait;
            private String exp_sub;
            private String exp_number;

            public int getId() { return id; }
            public int getGid() { return gid; }
            public String getOrder_sn() { return order_sn; }
            public int getStatus() { return status; }
            public String getGoods_desc() { return goods_desc; }
            public String getGoods_cover() { return goods_cover; }
            public String getTotal_price() { return total_price; }
            public int getSaler_id() { return saler_id; }
            public String getSaler_name() { return saler_name; }
            public String getSaler_portrait() { return saler_portrait; }
            public String getExp_sub() { return exp_sub; }
            public String getExp_number() { return exp_number; }
        }
    }
}
