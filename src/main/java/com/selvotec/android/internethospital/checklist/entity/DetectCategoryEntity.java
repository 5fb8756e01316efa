package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * Same shape as CheckCategoryEntity: content lists first-level items as ID and name string pairs
 * over ResponseData.
 */
public class DetectCategoryEntity extends ResponseData {

    public List<ContentBean> content;

    public static class ContentBean {
        public String oneLevelItemId;
        public String oneLevelItemName;
    }
}
