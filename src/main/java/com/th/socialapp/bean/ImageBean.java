/*
 * Holds one image path and a shown flag, both set by the constructor and changed through plain
 * setters.
 */
package com.th.socialapp.bean;

public class ImageBean {
    boolean isShowed;
    String imgPath;

    public ImageBean(boolean isShowed, String imgPath) {
        this.isShowed = isShowed;
        this.imgPath = imgPath;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
