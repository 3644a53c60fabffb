/*
 * Holds one order record under data, flattened into a single object. It carries identifiers and
 * status, a goods summary, prices, payment type, delivery details, times as strings, and a nested
 * saler record.
 */
package com.th.socialapp.bean;

public class IndexOrderDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * id is this order's own number and gid the goods number. Both read as 0 when unset.
         */
        private int id;
        private int gid;
        private String order_sn;
        /**
         * status and pay_type are bare ints with no named values in this class.
         */
        private int status;
        private String goods_desc;
        private String goods_cover;
        /**
         * total_price and pay_price are separate strings, and nothing here requires them to match.
         */
        private String total_price;
        private String pay_price;
        private int pay_type;
        private int is_pinkage; // 1 = free shipping
        /**
         * The rec_ fields hold the delivery name, phone and address in parts; joining them into
         * one line is left to callers.
         */
        private String rec_name;
        private String rec_phone;
        private String rec_province;
        private String rec_city;
        private String rec_area;
        private String rec_address;
        /**
         * The three time fields are strings, so no date parsing happens here, and paidAtDup and
         * sendAtDup stay null if unset.
         */
        private String createdAtDup;
        private String paidAtDup;
        private String sendAtDup;
        private String exp_sub;
        private String exp_number;
        /**
         * saler is nested and may be null, so read its fields only after a check.
         */
        private SalerBean saler;

        public int getId() { return id; }
        public int getGid() { return gid; }
        public String getOrder_sn() { return order_sn; }
        public int getStatus() { return status; }
        public String getGoods_desc() { return goods_desc; }
        public String getGoods_cover() { return goods_cover; }
        public String getTotal_price() { return total_price; }
        public String getPay_price() { return pay_price; }
        public int getPay_type() { return pay_type; }
        public int getIs_pinkage() { return is_pinkage; }
        public String getRec_name() { return rec_name; }
        public String getRec_phone() { return rec_phone; }
        public String getRec_province() { return rec_province; }
        public String getRec_city() { return rec_city; }
        public String getRec_area() { return rec_area; }
        public String getRec_address() { return rec_address; }
        public String getCreatedAtDup() { return createdAtDup; }
        public String getPaidAtDup() { return paidAtDup; }
        public String getSendAtDup() { return sendAtDup; }
        public String getExp_sub() { return exp_sub; }
        public String getExp_number() { return exp_number; }
        public SalerBean getSaler() { return saler; }

        public static class SalerBean {
            private int id;
            private String username;
            private String portrait;

            public int getId() { return id; }
            public String getUsername() { return username; }
            public String getPortrait() { return portrait; }
        }
    }
}
