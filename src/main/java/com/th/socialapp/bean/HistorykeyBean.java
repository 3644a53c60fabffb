/*
 * A greenDAO entity with a generated key, a text string and a long time value, exposed through
 * plain getters and setters.
 */
package com.th.socialapp.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史: 关键字和最后一次搜索的时间
 */
@Entity
public class HistorykeyBean {
    /**
     * The key is a Long, not a long, so a null id marks a row not yet inserted and lets greenDAO
     * assign the autoincrement value.
     */
    @Id(autoincrement = true)
    private Long id;
    private String text;
    private long time;

    /**
     * id comes first; pass null for a new row so the key is generated.
     */
    public HistorykeyBean(Long id, String text, long time) {
        this.id = id;
        this.text = text;
        this.time = time;
    }

    public HistorykeyBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
