/*
 * Serializable holder for one recording's duration, price, putTimes, attachmentId and askId, all
 * kept as Strings with plain getters and setters. No value is parsed or checked, so a duration
 * stays text exactly as it was set.
 */
package com.selvotec.android.patienteducation.knowledge.entity;

import java.io.Serializable;

/**
 * 录音数据类
 */

public class RecordInfoEntity implements Serializable {
    /**
     * Null until setDuration is called; no unit or format is enforced.
     */
    private String duration;
    private String price;
    private String putTimes;
    private String attachmentId;
    private String askId;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getAskId() {
        return askId;
    }

    public void setPutTimes(String putTimes) {
        this.putTimes = putTimes;
    }

    public String getPutTimes() {
        return putTimes;
    }
}
