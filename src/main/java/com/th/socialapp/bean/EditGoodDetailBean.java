/*
 * Holds one goods record under data. It has an image list, a description, price and ref_price
 * strings, an int type, a category id and name pair, the shipping flag, and a promise string.
 */
package com.th.socialapp.bean;

import java.util.List;

public class EditGoodDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<String> images;
        private String desc;
        private String price;
        private String ref_price;
        private int type;
        /**
         * cate stays null if unset, so read its id or name only after a check.
         */
        private CateBean cate;
        private int is_pinkage; // 1 = free shipping
        private String promise;

        public List<String> getImages() { return images; }
        public String getDesc() { return desc; }
        public String getPrice() { return price; }
        public String getRef_price() { return ref_price; }
        public int getType() { return type; }
        public CateBean getCate() { return cate; }
        public int getIs_pinkage() { return is_pinkage; }
        public String getPromise() { return promise; }

        public static class CateBean {
            private int id;
            private String name;

            public int getId() { return id; }
            public String getName() { return name; }
        }
    }
}
