/*
 * Collects four lists under data: banners, categories, hot goods and recommendations. Hot and
 * recommendation entries carry an int id along with desc, price, sales and cover. Each list is
 * null until assigned, so iterating one needs a null check first.
 */
package com.th.socialapp.view.store.bean;

import java.util.List;

public class StoreIndexBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<BannerBean> banner;
        private List<CategoriesBean> categories;
        private List<HotBean> hot;
        private List<RecommendationBean> recommendation;

        public List<BannerBean> getBanner() { return banner; }
        public List<CategoriesBean> getCategories() { return categories; }
        public List<HotBean> getHot() { return hot; }
        public List<RecommendationBean> getRecommendation() { return recommendation; }

        /**
         * A banner pairs an image with an int type and a link string; type is a bare int, so code
         * that branches on it compares raw numbers.
         */
        public static class BannerBean {
            private String image;
            private int type;
            private String link;

            public String getImage() { return image; }
            public int getType() { return type; }
            public String getLink() { return link; }
        }

        public static class CategoriesBean {
            private int id;
            private String name;
            private String image;

            public int getId() { return id; }
            public String getName() { return name; }
            public String getImage() { return image; }
        }

        /**
         * HotBean and RecommendationBean have the same five fields yet are distinct types, so one
         * adapter for both lists needs a shared mapping or two binders.
         */
        public static class HotBean {
            private int id;
            private String desc;
            private String price;
            private int sales;
            private String cover;

            public int getId() { return id; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }
            public int getSales() { return sales; }
            public String getCover() { return cover; }
        }

        /**
         * These recommendation entries keep an id, which StoreGoodDetailBean's RecommendationBean
         * lacks.
         */
        public static class RecommendationBean {
            private int id;
            private String desc;
            private String price;
            private int sales;
            private String cover;

            public int getId() { return id; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }
            public int getSales() { return sales; }
            public String getCover() { return cover; }
        }
    }
}
