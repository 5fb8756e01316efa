/*
 * Paged list response: pageInfo gives page and record counts as strings, and content holds one
 * display entry per prescription with its status text and URL.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public class RecipeListEntity extends ResponseEntity {

    public PageInfo pageInfo;
    public List<Content> content;

    /**
     * Inner classes are non-static, so each instance belongs to an enclosing RecipeListEntity.
     */
    public class Content {
        public String drugInfo;
        public String diagnosis;
        public String patientInfo;
        public String recipeStatusWord;
        public String recipesDay;
        public String recipeDetailId;
        public String recipeURL;
    }

    public class PageInfo {
        public String pageSize;
        public String pageCount;
        public String pageId;
        public String pageInfo;
        public String recordCount;
    }
}
