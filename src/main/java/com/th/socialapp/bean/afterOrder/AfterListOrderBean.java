/*
 * Holds a page of records nested as getData().getData(); each record has its own id, a status only
 * as text, the courier fields exp_sub and exp_number, and the order it refers to. Goods
 * description, cover and price live on the nested order, not on the record.
 */
package com.th.socialapp.bean.afterOrder;

import java.util.List;

public class AfterListOrderBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            private String statusDup; // status shown as text
            private String exp_sub;
            private String exp_number;
            /**
             * order is a separate object with its own id and order_sn, so the record id and order
             * id are separate fields; a null order leaves no goods fields to show.
             */
            private OrderBean order;

            public int getId() { return id; }
            public String getStatusDup() { return statusDup; }
            public String getExp_sub() { return exp_sub; }
            public String getExp_number() { return exp_number; }
            public OrderBean getOrder() { return order; }

            public static class OrderBean {
                private int id;
                private String order_sn;
                private String goods_desc;
                private String goods_cover;
                private String goods_price;

                public int getId() { return id; }
                public String getOrder_sn() { return order_sn; }
                public String getGoods_desc() { return goods_desc; }
                public String getGoods_cover() { return goods_cover; }
                public String getGoods_price() { return goods_price; }
            }
        }
    }
}
