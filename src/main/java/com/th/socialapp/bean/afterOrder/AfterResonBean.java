/*
 * Holds a list of choices under data.reasonName, each an int id and a name; the list is null, not
 * empty, when absent.
 */
package com.th.socialapp.bean.afterOrder;

import java.util.List;

public class AfterResonBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ReasonNameBean> reasonName;

        public List<ReasonNameBean> getReasonName() { return reasonName; }

        public static class ReasonNameBean {
            private int id;
            private String name;

            public int getId() { return id; }
            public String getName() { return name; }
        }
    }
}
