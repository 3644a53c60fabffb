/*
 * Holds one option row as six strings: three content fields, a current price, a previous price and
 * a number. They are filled together through the six-argument constructor or one at a time through
 * the setters.
 */
package com.th.socialapp.view.store.bean;

public class GuigeBean {

    String contentsOne;

    String contentsTwo;

    String contentsThree;

    String price;

    String oldPrice;

    String number;

    public String getContentsOne() {
        return contentsOne;
    }

    public void setContentsOne(String contentsOne) {
        this.contentsOne = contentsOne;
    }

    public String getContentsTwo() {
        return contentsTwo;
    }

    public void setContentsTwo(String contentsTwo) {
        this.contentsTwo = contentsTwo;
    }

    public String getContentsThree() {
        return contentsThree;
    }

    public void setContentsThree(String contentsThree) {
        this.contentsThree = contentsThree;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * This is the only constructor, so the class has no no-argument form. It stores all six values
     * exactly as passed, nulls included, and does no parsing of price or number.
     */
    public GuigeBean(String contentsOne, String contentsTwo, String contentsThree, String price, String oldPrice, String number) {
        this.contentsOne = contentsOne;
        this.contentsTwo = contentsTwo;
        this.contentsThree = contentsThree;
        this.price = price;
        this.oldPrice = oldPrice;
        this.number = number;
    }
}
