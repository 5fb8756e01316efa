/*
 * Holds the college's list of article categories; each CategoryEntity pairs an id with a display
 * name, and the order of the list is the order of the tabs.
 */
package com.selvotec.android.prehospital.brandcollege.study.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 品牌学院文章栏目列表，每个栏目一页标签
 */
public class GetArticleCategoryResponseEntity extends ResponseData {

    /**
     * Stays null until setContent is called, so callers should check it before building tabs from
     * it.
     */
    private List<CategoryEntity> content;

    public List<CategoryEntity> getContent() {
        return content;
    }

    public void setContent(List<CategoryEntity> content) {
        this.content = content;
    }

    public static class CategoryEntity {
        /**
         * The id of the category, kept apart from the category name that is shown on its tab.
         */
        private String id;
        private String category;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
