/*
 * Holds the home screen data under data as four independent lists. Categories carry a name and
 * image; optimizations carry goods with id, description, price, wants count and cover. Banners
 * carry an image, int type and link; category names carry an id and name. Any list left unset
 * stays null.
 */
package com.th.socialapp.bean;

import java.util.List;

public class IndexBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<CategoriesBean> categories;
        private List<OptimizationsBean> optimizations;
        private List<BannerBean> banner;
        /**
         * Only cateNames carries ids, so a category id has to come from here, not from categories.
         */
        private List<CateNamesBean> cateNames;

        public List<CategoriesBean> getCategories() { return categories; }
        public List<OptimizationsBean> getOptimizations() { return optimizations; }
        public List<BannerBean> getBanner() { return banner; }
        public List<CateNamesBean> getCateNames() { return cateNames; }

        public static class BannerBean {
            private String image;
            /**
             * type is a bare int with no named values in this class; its meaning is left to
             * whoever reads it.
             */
            private int type;
            private String link;

            public String getImage() { return image; }
            public int getType() { return type; }
            public String getLink() { return link; }
        }

        public static class CateNamesBean {
            private int id;
            private String name;

            public int getId() { return id; }
            public String getName() { return name; }
        }

        public static class CategoriesBean {
            private String name;
            private String image;

            public String getName() { return name; }
            public String getImage() { return image; }
        }

        public static class OptimizationsBean {
            private int id;
            private String desc;
            /**
             * price is a string while wants is an int, so only wants can be compared directly.
             */
            private String price;
            private int wants;
            private String cover;

            public int getId() { return id; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }
            public int getWants() { return wants; }
            public String getCover() { return cover; }
        }
    }
}
