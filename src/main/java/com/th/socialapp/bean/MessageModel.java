/*
 * Builds an outgoing chat message through setters alone; with no getters, action, content, gType,
 * to and gid are read only reflectively, and ints never set stay 0.
 */
package com.th.socialapp.bean;

public class MessageModel {
    private String action;
    private String content;
    private int gType; // goods type, 0 = market
    private int to;
    private int gid;

    public void setAction(String action) { this.action = action; }
    public void setContent(String content) { this.content = content; }
    public void setGType(int gType) { this.gType = gType; }
    public void setTo(int to) { this.to = to; }
    public void setGid(int gid) { this.gid = gid; }
}
