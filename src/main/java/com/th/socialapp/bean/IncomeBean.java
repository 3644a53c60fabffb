/*
 * Holds a list under data.data. Each entry has a description, a creation time and an amount, all
 * as strings, so the amount needs parsing before any sum.
 */
package com.th.socialapp.bean;

import java.util.List;

public class IncomeBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String desc;
            private String createdAtDup;
            private String money;

            public String getDesc() { return desc; }
            public String getCreatedAtDup() { return createdAtDup; }
            public String getMoney() { return money; }
        }
    }
}
