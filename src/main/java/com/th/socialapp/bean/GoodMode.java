/*
 * A mutable goods record with a setter for every field. It implements Serializable, so it can be
 * written whole with Java serialization. It holds the goods id, name, price as a string, thumb and
 * the int isYoufei, along with a userId, userName and userThumb.
 */
package com.th.socialapp.bean;

import java.io.Serializable;

public class GoodMode implements Serializable {
    private int id;
    private String name;
    /**
     * price is text, so it must be parsed before any arithmetic.
     */
    private String price;
    private String thumb;
    private int isYoufei;
    private int userId;
    private String userName;
    private String userThumb;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public int getIsYoufei() { return isYoufei; }
    public void setIsYoufei(int isYoufei) { this.isYoufei = isYoufei; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserThumb() { return userThumb; }
    public void setUserThumb(String userThumb) { this.userThumb = userThumb; }
}
