/*
 * Holds one address under data: an int id, a name and phone, and the location split into province,
 * city, area and address strings.
 */
package com.th.socialapp.bean;

public class DefaultAddressBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String address;

        public int getId() { return id; }
        /**
         * setId is the only setter, so id is the one field callers can change after the bean is
         * filled.
         */
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public String getProvince() { return province; }
        public String getCity() { return city; }
        public String getArea() { return area; }
        public String getAddress() { return address; }
    }
}
