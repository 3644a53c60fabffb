/*
 * Holds a list of goods under data.data. Each entry has an int id and wants count, description,
 * price and cover strings, and a nested user giving a username and portrait.
 */
package com.th.socialapp.bean;

import java.util.List;

public class IndexSortListBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            private String desc;
            private String price;
            private int wants;
            private String cover;
            /**
             * user has no id field, and it stays null if unset, so check it before reading the
             * name or portrait.
             */
            private UserBean user;

            public int getId() { return id; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }
            public int getWants() { return wants; }
            public String getCover() { return cover; }
            public UserBean getUser() { return user; }

            public static class UserBean {
                private String username;
                private String portrait;

                public String getUsername() { return username; }
                public String getPortrait() { return portrait; }
            }
        }
    }
}
