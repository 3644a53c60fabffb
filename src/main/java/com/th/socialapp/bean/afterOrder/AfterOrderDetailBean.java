/*
 * Holds one record's detail: an int type, a status as text, an explain String, and the order with
 * its prices and times. Both total_price and pay_price are Strings, so any difference between them
 * needs parsing first.
 */
package com.th.socialapp.bean.afterOrder;

public class AfterOrderDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * type is a raw int with no text form here, while status comes only as text.
         */
        private int type;
        private String statusDup; // status shown as text
        private String explain;
        private OrderBean order;

        public int getType() { return type; }
        public String getStatusDup() { return statusDup; }
        public String getExplain() { return explain; }
        public OrderBean getOrder() { return order; }

        public static class OrderBean {
            private String order_sn;
            private String goods_desc;
            private String goods_cover;
            private String total_price;
            private String pay_price;
            /**
             * createdAtDup and paidAtDup arrive as Strings, so ordering by time needs parsing.
             */
            private String createdAtDup;
            private String paidAtDup;

            public String getOrder_sn() { return order_sn; }
            public String getGoods_desc() { return goods_desc; }
            public String getGoods_cover() { return goods_cover; }
            public String getTotal_price() { return total_price; }
            public String getPay_price() { return pay_price; }
            public String getCreatedAtDup() { return createdAtDup; }
            public String getPaidAtDup() { return paidAtDup; }
        }
    }
}
