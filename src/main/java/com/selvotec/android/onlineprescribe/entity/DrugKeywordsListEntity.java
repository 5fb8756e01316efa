/*
 * Holds a list of drug name strings inside content.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class DrugKeywordsListEntity extends ResponseData {
    public Content content;

    /**
     * Content is non-static inner, tied to an enclosing instance.
     */
    public class Content {
        public List<String> drugNameList;
    }
}
