/*
 * Holds one record with two shipping legs: order carries the outbound courier and recipient,
 * sendback the return courier and recipient. Status comes both as an int and as display text, and
 * price stays a String. Nested objects are null when absent, so getOrder and getSendback need a
 * check before their fields are read.
 */
package com.th.socialapp.bean;

public class RecoverOrderDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;
        private String codeX; // goods number
        /**
         * Nothing in this class ties the int status to the statusrDup text; each is whatever the
         * parsed data held.
         */
        private int status;
        private String statusrDup; // status shown as text
        private String reason;
        private String desc;
        private String price;
        private String cover;
        private String promise;
        /**
         * createdAtDup is a String, so it holds whatever form the data sent rather than a parsed
         * time.
         */
        private String createdAtDup;
        private OrderBean order;
        private SendbackBean sendback;

        public int getId() { return id; }
        public String getCodeX() { return codeX; }
        public int getStatus() { return status; }
        public String getStatusrDup() { return statusrDup; }
        public String getReason() { return reason; }
        public String getDesc() { return desc; }
        public String getPrice() { return price; }
        public String getCover() { return cover; }
        public String getPromise() { return promise; }
        public String getCreatedAtDup() { return createdAtDup; }
        public OrderBean getOrder() { return order; }
        public SendbackBean getSendback() { return sendback; }

        /**
         * OrderBean has an int id and exp_name, neither of which SendbackBean has, so the courier
         * name is available only for this leg.
         */
        public static class OrderBean {
            private int id;
            private String exp_name;
            private String exp_sub;
            private String exp_number;
            private String rec_name;
            private String rec_phone;
            private String rec_province;
            private String rec_city;
            private String rec_area;
            private String rec_address;

            public int getId() { return id; }
            public String getExp_name() { return exp_name; }
            public String getExp_sub() { return exp_sub; }
            public String getExp_number() { return exp_number; }
            public String getRec_name() { return rec_name; }
            public String getRec_phone() { return rec_phone; }
            public String getRec_province() { return rec_province; }
            public String getRec_city() { return rec_city; }
            public String getRec_area() { return rec_area; }
            public String getRec_address() { return rec_address; }
        }

        /**
         * SendbackBean has only the courier fields exp_sub and exp_number plus the recipient
         * fields.
         */
        public static class SendbackBean {
            private String exp_sub;
            private String exp_number;
            private String rec_name;
            private String rec_phone;
            private String rec_province;
            private String rec_city;
            private String rec_area;
            /**
             * The street field is named address here but rec_address in OrderBean, so code copying
             * one leg into the other must map that name by hand.
             */
            private String address;

            public String getExp_sub() { return exp_sub; }
            public String getExp_number() { return exp_number; }
            public String getRec_name() { return rec_name; }
            public String getRec_phone() { return rec_phone; }
            public String getRec_province() { return rec_province; }
            public String getRec_city() { return rec_city; }
            public String getRec_area() { return rec_area; }
            public String getAddress() { return address; }
        }
    }
}
