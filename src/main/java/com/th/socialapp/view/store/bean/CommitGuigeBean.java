/*
 * The outer class only scopes GroupBean, which is filled, together with its SpeciBean list,
 * through setters alone. There are no getters, so plain Java code can read the values back only
 * through the private fields themselves, as reflection does. price, sales_price and inventory stay
 * strings.
 */
package com.th.socialapp.view.store.bean;

import java.util.List;

public class CommitGuigeBean {
    public static class GroupBean {
        private String price;
        private String sales_price;
        private String inventory;
        private List<SpeciBean> specifications;

        public void setPrice(String price) { this.price = price; }
        public void setSales_price(String sales_price) { this.sales_price = sales_price; }
        public void setInventory(String inventory) { this.inventory = inventory; }
        public void setSpecifications(List<SpeciBean> specifications) { this.specifications = specifications; }

        public static class SpeciBean {
            private String name;
            private String value;

            public void setName(String name) { this.name = name; }
            public void setValue(String value) { this.value = value; }
        }
    }
}
