/*
 * Bundles four strings fixed at construction, in the order price, sales_price, inventory, name.
 * All four share one type, so the compiler cannot catch swapped arguments.
 */
package com.th.socialapp.bean;

public class GoodSpecBean {
    private String price;
    private String sales_price;
    private String inventory;
    private String name;

    public GoodSpecBean(String price, String sales_price, String inventory, String name) {
        this.price = price;
        this.sales_price = sales_price;
        this.inventory = inventory;
        this.name = name;
    }
}
