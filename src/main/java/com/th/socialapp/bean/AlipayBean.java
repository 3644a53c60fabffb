/*
 * Wraps one params string under data, read through getters only.
 */
package com.th.socialapp.bean;

public class AlipayBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String params;

        public String getParams() { return params; }
    }
}
