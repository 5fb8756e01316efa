/*
 * Wraps the response as a list of name and content pairs, kept in the order given, both as plain
 * strings with no checks.
 */
package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * The items of a check sheet that was just made, each with its name and its content.
 */
public class GetCheckedListResponseEntity extends ResponseData {

    /**
     * Null until setContent is called, so check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Either string is null until it is set.
     */
    public static class ContentBean {
        private String itemName;
        private String itemContent;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemContent() {
            return itemContent;
        }

        public void setItemContent(String itemContent) {
            this.itemContent = itemContent;
        }
    }
}
