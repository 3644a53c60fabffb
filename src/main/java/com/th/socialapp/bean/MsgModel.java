/*
 * Carries one chat row through setters, where uid and fid can be set but never read back through
 * this class, while uThumb, fThumb, congtent and type have both getters and setters; an unset type
 * reads 0 and unset Strings read null.
 */
package com.th.socialapp.bean;

public class MsgModel {
    private int uid;
    private int fid;
    private String uThumb;
    private String fThumb;
    private String congtent;
    private int type;

    public void setUid(int uid) { this.uid = uid; }
    public void setFid(int fid) { this.fid = fid; }
    public String getuThumb() { return uThumb; }
    public void setuThumb(String uThumb) { this.uThumb = uThumb; }
    public String getfThumb() { return fThumb; }
    public void setfThumb(String fThumb) { this.fThumb = fThumb; }
    public String getCongtent() { return congtent; }
    public void setCongtent(String congtent) { this.congtent = congtent; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
