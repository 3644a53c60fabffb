/*
 * Holds one string under data, read with getCodeX. It stays null until something sets it.
 */
package com.th.socialapp.bean;

public class CodeBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String codeX; // the SMS code just sent

        public String getCodeX() { return codeX; }
    }
}
