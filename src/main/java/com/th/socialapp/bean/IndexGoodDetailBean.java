/*
 * Holds a goods detail page under data: the goods record, a comments block and a list of
 * recommended goods. The goods record nests its user and carries location, prices, counters, int
 * flags, the description, an image list and a cover. Comments give a total plus entries;
 * recommendations give id, description, price, a buy count and cover.
 */
package com.th.socialapp.bean;

import java.util.List;

public class IndexGoodDetailBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private GoodsBean goods;
        private CommentsBean comments;
        private List<RecommendationBean> recommendation;

        /**
         * goods, comments and recommendation are filled independently, and any of them stays null
         * if unset.
         */
        public GoodsBean getGoods() { return goods; }
        public CommentsBean getComments() { return comments; }
        public List<RecommendationBean> getRecommendation() { return recommendation; }

        public static class GoodsBean {
            private int id;
            /**
             * The nested user carries id, username and portrait, and stays null if unset.
             */
            private UserBean user;
            private String beforeAt; // age of the listing, e.g. "3天前"
            private String city;
            /**
             * price and ref_price are strings, so comparing them needs parsing first.
             */
            private String price;
            private String ref_price;
            /**
             * likes, wants and views are plain counts that read as 0 when absent.
             */
            private int likes;
            private int wants;
            private int views;
            private String promise;
            /**
             * isLiked and isCollected are ints, not booleans, and an unset value reads as 0.
             */
            private int isLiked;
            private int isCollected;
            private int is_pinkage; // 1 = free shipping
            private String desc;
            /**
             * images is a list while cover is a single string, and either may be null.
             */
            private List<String> images;
            private String cover;

            public int getId() { return id; }
            public UserBean getUser() { return user; }
            public String getBeforeAt() { return beforeAt; }
            public String getCity() { return city; }
            public String getPrice() { return price; }
            public String getRef_price() { return ref_price; }
            public int getLikes() { return likes; }
            public int getWants() { return wants; }
            public int getViews() { return views; }
            public String getPromise() { return promise; }
            public int getIsLiked() { return isLiked; }
            public int getIsCollected() { return isCollected; }
            public int getIs_pinkage() { return is_pinkage; }
            public String getDesc() { return desc; }
            public List<String> getImages() { return images; }
            public String getCover() { return cover; }

            public static class UserBean {
                private int id;
                private String username;
                private String portrait;

                public int getId() { return id; }
                public String getUsername() { return username; }
                public String getPortrait() { return portrait; }
            }
        }

        public static class CommentsBean {
            /**
             * total is stored apart from data, and nothing here ties it to data.size().
             */
            private int total;
            private List<DataBean> data;

            public int getTotal() { return total; }
            /**
             * Unlike most fields here, total and the comment entry's username, time and content
             * can be changed in place through setters.
             */
            public void setTotal(int total) { this.total = total; }
            public List<DataBean> getData() { return data; }

            public static class DataBean {
                private String portrait;
                private String username;
                private String createdAtDup;
                private String content;

                public String getPortrait() { return portrait; }
                public String getUsername() { return username; }
                public void setUsername(String username) { this.username = username; }
                public String getCreatedAtDup() { return createdAtDup; }
                public void setCreatedAtDup(String createdAtDup) { this.createdAtDup = createdAtDup; }
                public String getContent() { return content; }
                public void setContent(String content) { this.content = content; }
            }
        }

        public static class RecommendationBean {
            private int id;
            private String desc;
            private String price;
            /**
             * Recommendations carry a buy count where the goods record carries likes, wants and
             * views.
             */
            private int buy;
            private String cover;

            public int getId() { return id; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }
            public int getBuy() { return buy; }
            public String getCover() { return cover; }
        }
    }
}
