/*
 * Serializable holder for an ask's id, price, title and putTimes, all Strings with plain
 * accessors. Being Serializable lets it go into an Intent or Bundle extra.
 */
package com.selvotec.android.patienteducation.knowledge.entity;

import java.io.Serializable;

/**
 * 患教需要的知识点实体类
 */

public class KnowledgeInfoEntity implements Serializable{
    //问答ID
    private String askId;
    //多少钱
    private String price;
    /**
     * Kept as an unparsed String like the other fields; no accessor checks or converts it.
     */
    private String putTimes;
    //标题
    private String title;

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAskId() {
        return askId;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getPutTimes() {
        return putTimes;
    }

    public void setPutTimes(String putTimes) {
        this.putTimes = putTimes;
    }
}
