/*
 * Holds one goods summary under data.goods, read as getData().getGoods(), with desc, cover, price,
 * a spec string, is_pinkage and a user.
 */
package com.th.socialapp.view.store.bean;

public class TrueOrderBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private GoodsBean goods;

        public GoodsBean getGoods() { return goods; }

        public static class GoodsBean {
            private String desc;
            private String cover;
            private String price;
            /**
             * The chosen spec is a single string here, not the structured attrs lists of
             * StoreGoodDetailBean.
             */
            private String spec;
            private int is_pinkage; // 1 = free shipping
            private UserBean user;

            public String getDesc() { return desc; }
            public String getCover() { return cover; }
            public String getPrice() { return price; }
            public String getSpec() { return spec; }
            public int getIs_pinkage() { return is_pinkage; }
            public UserBean getUser() { return user; }

            /**
             * A type distinct from StoreGoodDetailBean's UserBean, with username and portrait only
             * and no saling.
             */
            public static class UserBean {
                private String username;
                private String portrait;

                public String getUsername() { return username; }
                public String getPortrait() { return portrait; }
            }
        }
    }
}
