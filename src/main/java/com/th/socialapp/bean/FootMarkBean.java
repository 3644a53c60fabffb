/*
 * Holds goods grouped by a date string, nested three deep: outer data, the inner data list of
 * groups, then each group's goods list. Each goods entry has an int id and cover, description and
 * price strings.
 */
package com.th.socialapp.bean;

import java.util.List;

public class FootMarkBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String date;
            /**
             * goods is per group and stays null if unset, so iterate it only after a check.
             */
            private List<GoodsBean> goods;

            public String getDate() { return date; }
            public List<GoodsBean> getGoods() { return goods; }

            public static class GoodsBean {
                private int id;
                private String cover;
                private String desc;
                private String price;

                public int getId() { return id; }
                public String getCover() { return cover; }
                public String getDesc() { return desc; }
                public String getPrice() { return price; }
            }
        }
    }
}
