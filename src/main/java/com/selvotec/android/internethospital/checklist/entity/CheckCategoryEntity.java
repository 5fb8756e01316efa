/*
 * Response whose content lists first-level items on top of ResponseData, each item a pair of ID
 * and name strings.
 */
package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class CheckCategoryEntity extends ResponseData {

    public List<ContentBean> content;

    public static class ContentBean {
        public String oneLevelItemId;
        public String oneLevelItemName;
    }
}
