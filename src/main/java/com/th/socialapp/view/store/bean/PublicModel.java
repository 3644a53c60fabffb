/*
 * Bundles five strings, each with a getter and setter, into one Serializable object that can be
 * passed whole through Bundle.putSerializable. The two image fields are single strings rather than
 * lists. No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming a field breaks reading older serialized copies.
 */
package com.th.socialapp.view.store.bean;

import java.io.Serializable;

public class PublicModel implements Serializable {
    private String bannerImages;
    private String contentImages;
    private String content;
    private String maijiachengruo;
    private String sortId;

    public String getBannerImages() { return bannerImages; }
    public void setBannerImages(String bannerImages) { this.bannerImages = bannerImages; }
    public String getContentImages() { return contentImages; }
    public void setContentImages(String contentImages) { this.contentImages = contentImages; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getMaijiachengruo() { return maijiachengruo; }
    public void setMaijiachengruo(String maijiachengruo) { this.maijiachengruo = maijiachengruo; }
    public String getSortId() { return sortId; }
    public void setSortId(String sortId) { this.sortId = sortId; }
}
