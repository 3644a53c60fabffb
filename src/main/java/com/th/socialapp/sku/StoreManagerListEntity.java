/*
 * Serializable holders for SKU data. SkuListEntity keeps one SKU's id, name, price, stock and
 * spec, all as strings. GuigesEntity pairs a title with a list of option strings that starts empty
 * rather than null.
 */
package com.th.socialapp.sku;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreManagerListEntity implements Serializable{

    public static class SkuListEntity implements Serializable {
        public String  sku_id;        //sku ID
        public String  sku_name;        //sku 名称
        public String  price;           //售价
        public String  stock;              //库存
        public String  spec;
    }

    public static class GuigesEntity implements Serializable{
        public  String    title;
        public  List<String> guigeArray  = new ArrayList<>();
    }
}
