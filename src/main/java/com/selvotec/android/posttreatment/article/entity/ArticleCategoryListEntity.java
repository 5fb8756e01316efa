/*
 * Parsed article-category list: content wraps a list of id/name categories, each kept as strings.
 */
package com.selvotec.android.posttreatment.article.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 文章分类列表
 */
public class ArticleCategoryListEntity extends ResponseData {

    /**
     * Holds the category list, which has no setter and may be null.
     */
    public static class ContentEntity implements Serializable {

        /**
         * 一个文章分类
         */
        public static class CategoryListEntity implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            /**
             * Setters let a category be built or changed in code, unlike the reply wrappers.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same id/name shape and setters as CategoryListEntity.
         */
        public static class SourceTypeListtEntity implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        private List<CategoryListEntity> categoryList;

        /**
         * Returns the stored list itself, so changes made to it show through content.
         */
        public List<CategoryListEntity> getCategoryList() {
            return categoryList;
        }
    }

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
