/*
 * Holds a list of chat entries under data.data. Each entry pairs a nested user (id, username and
 * portrait) with the message content, a creation-time string, and a goods item's cover, gid,
 * description and price. There are no setters, so unset fields read as null or 0.
 */
package com.th.socialapp.bean;

import java.util.List;

public class ChatMessageBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            /**
             * user stays null if unset, so read its fields only after a check.
             */
            private UserBean user;
            private String content;
            private String createdAtDup;
            private String cover;
            /**
             * gid is an int, so an absent value reads as 0 rather than null.
             */
            private int gid;
            private String desc;
            private String price;

            public UserBean getUser() { return user; }
            public String getContent() { return content; }
            public String getCreatedAtDup() { return createdAtDup; }
            public String getCover() { return cover; }
            public int getGid() { return gid; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }

            public static class UserBean {
                private int id;
                private String username;
                private String portrait;

                public int getId() { return id; }
                public String getUsername() { return username; }
                public String getPortrait() { return portrait; }
            }
        }
    }
}
