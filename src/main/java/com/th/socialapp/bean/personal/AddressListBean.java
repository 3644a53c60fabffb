/*
 * Holds a list of addresses, each with an id, recipient name and phone, province, city, area,
 * street address and an int status. The status is a bare int, and a missing one reads 0, the same
 * as an explicit 0.
 */
package com.th.socialapp.bean.personal;

import java.util.List;

public class AddressListBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String address;
        private int status;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public String getProvince() { return province; }
        public String getCity() { return city; }
        public String getArea() { return area; }
        public String getAddress() { return address; }
        public int getStatus() { return status; }
    }
}
