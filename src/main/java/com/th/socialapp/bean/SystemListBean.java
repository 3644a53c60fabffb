/*
 * Holds a page of entries nested as getData().getData(); each has an int id, content and typeDup.
 * The type arrives only as text, with no int form, so filtering by type means comparing Strings.
 */
package com.th.socialapp.bean;

import java.util.List;

public class SystemListBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            private String typeDup; // type shown as text
            private String content;

            public int getId() { return id; }
            public String getTypeDup() { return typeDup; }
            public String getContent() { return content; }
        }
    }
}
