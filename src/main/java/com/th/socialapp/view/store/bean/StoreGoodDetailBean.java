/*
 * Gathers a product page under data: the goods record, a comments summary and a recommendation
 * list. Inside goods, attrsGroup lists each spec group's name and values, which is the type
 * ShoppingSelectView.setData takes. attrs lists single variants, each with its own prices,
 * inventory and spec values. Prices are strings throughout and counts are ints, and any object or
 * list field is null until assigned.
 */
package com.th.socialapp.view.store.bean;

import java.util.List;

public class StoreGoodDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private GoodsBean goods;
        private CommentsBean comments;
        private List<RecommendationBean> recommendation;

        public GoodsBean getGoods() { return goods; }
        public CommentsBean getComments() { return comments; }
        public List<RecommendationBean> getRecommendation() { return recommendation; }

        public static class GoodsBean {
            private String desc;
            private String cover;
            private List<String> images;
            private List<String> details;
            /**
             * price and sales_price are strings both here and in each AttrsBean, so comparing or
             * summing them needs parsing first.
             */
            private String price;
            private String sales_price;
            private int sales;
            private int is_pinkage; // 1 = free shipping
            /**
             * isCollected is an int, as in ContactBean, not a boolean.
             */
            private int isCollected;
            private String promise;
            /**
             * star is a string, like the comment stars, not a number.
             */
            private String star;
            private UserBean user;
            /**
             * attrsGroup gives the group names and their possible values, while attrs gives the
             * concrete variants, each with its own id, prices and inventory.
             */
            private List<AttrsGroupBean> attrsGroup;
            private List<AttrsBean> attrs;

            public String getDesc() { return desc; }
            public String getCover() { return cover; }
            public List<String> getImages() { return images; }
            public List<String> getDetails() { return details; }
            public String getPrice() { return price; }
            public String getSales_price() { return sales_price; }
            public int getSales() { return sales; }
            public int getIs_pinkage() { return is_pinkage; }
            public int getIsCollected() { return isCollected; }
            public String getPromise() { return promise; }
            public String getStar() { return star; }
            public UserBean getUser() { return user; }
            public List<AttrsGroupBean> getAttrsGroup() { return attrsGroup; }
            public List<AttrsBean> getAttrs() { return attrs; }

            /**
             * The user attached to the goods; unlike TrueOrderBean's UserBean it also carries the
             * int saling.
             */
            public static class UserBean {
                private String username;
                private String portrait;
                private int saling;

                public String getUsername() { return username; }
                public String getPortrait() { return portrait; }
                public int getSaling() { return saling; }
            }

            /**
             * One spec group: ShoppingSelectView uses getName for the group title and getValues
             * for the tappable values.
             */
            public static class AttrsGroupBean {
                private String name;
                private List<String> values;

                public String getName() { return name; }
                public List<String> getValues() { return values; }
            }

            /**
             * One variant: its id, prices and int inventory, plus the spec values it stands for.
             */
            public static class AttrsBean {
                private int id;
                private String price;
                private String sales_price;
                /**
                 * inventory is an int here but a String in CommitGuigeBean.GroupBean, so copying
                 * between the two needs a conversion.
                 */
                private int inventory;
                private List<SpecificationsBean> specifications;

                public int getId() { return id; }
                public String getPrice() { return price; }
                public String getSales_price() { return sales_price; }
                public int getInventory() { return inventory; }
                public List<SpecificationsBean> getSpecifications() { return specifications; }

                /**
                 * Holds only the value text and no group name, so matching a variant to the
                 * choices from ShoppingSelectView.getSelectId has to compare strings.
                 */
                public static class SpecificationsBean {
                    private String value;

                    public String getValue() { return value; }
                }
            }
        }

        /**
         * total is kept apart from list and is not derived from list.size(), so the two need not
         * agree.
         */
        public static class CommentsBean {
            private int total;
            private List<ListBean> list;

            public int getTotal() { return total; }
            public List<ListBean> getList() { return list; }

            /**
             * Has the same fields as CommentListBean's entry type but is a separate class, so code
             * that renders both must handle two types or copy between them.
             */
            public static class ListBean {
                private String portrait;
                private String username;
                private String content;
                private String star;
                private List<String> images;
                private String createdAtDup;

                public String getPortrait() { return portrait; }
                public String getUsername() { return username; }
                public String getContent() { return content; }
                public String getStar() { return star; }
                public List<String> getImages() { return images; }
                public String getCreatedAtDup() { return createdAtDup; }
            }
        }

        /**
         * Unlike StoreIndexBean's recommendation entries, these have no id field.
         */
        public static class RecommendationBean {
            private String desc;
            private String price;
            private int sales;
            private String cover;

            public String getDesc() { return desc; }
            public String getPrice() { return price; }
            public int getSales() { return sales; }
            public String getCover() { return cover; }
        }
    }
}
