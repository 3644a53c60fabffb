/*
 * Holds a three-level place tree: each ListBean is a named entry with cities, each city has areas,
 * and each area has only a name. Reaching one area takes
 * getData().getList().get(p).getCities().get(c).getAreas().get(a), and any of these lists can be
 * null or empty, so each level needs a check before indexing.
 */
package com.th.socialapp.bean;

import java.util.List;

public class ProviceBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String name;
            private List<CitiesBean> cities;

            public String getName() { return name; }
            public List<CitiesBean> getCities() { return cities; }

            public static class CitiesBean {
                private String name;
                private List<AreasBean> areas;

                public String getName() { return name; }
                public List<AreasBean> getAreas() { return areas; }

                public static class AreasBean {
                    private String name;

                    public String getName() { return name; }
                }
            }
        }
    }
}
