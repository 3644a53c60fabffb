/*
 * Holds a parsed login reply whose data carries token, phone and identified, all Strings; with no
 * setters, fields are set only reflectively and read null when absent.
 */
package com.th.socialapp.bean;

public class LoginBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String token;
        private String phone;
        private String identified;

        public String getToken() { return token; }
        public String getPhone() { return phone; }
        public String getIdentified() { return identified; }
    }
}
