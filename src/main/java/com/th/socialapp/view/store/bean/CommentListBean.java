/*
 * Nests a page of comments three levels deep, first data, then list, then a List of entries, so
 * the first entry is read as getData().getList().getData().get(0). Each entry holds portrait,
 * username, content, star, createdAtDup and an images list.
 */
package com.th.socialapp.view.store.bean;

import java.util.List;

public class CommentListBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private ListBean list;

        public ListBean getList() { return list; }

        public static class ListBean {
            private List<DataBean> data;

            public List<DataBean> getData() { return data; }

            public static class DataBean {
                private String portrait;
                private String username;
                private String content;
                /**
                 * The star score is text, so drawing it as stars needs a float parse first, and
                 * that parse throws on a non-numeric value.
                 */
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
    }
}
