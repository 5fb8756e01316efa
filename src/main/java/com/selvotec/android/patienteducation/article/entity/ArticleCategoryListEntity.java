/*
 * Holds the parsed response for the article publishing page: one content object carrying the
 * category list, the source list and the price list. Every entity is Serializable, so it can
 * travel in a Bundle or Intent. The getters return the stored lists themselves, so a list absent
 * from the response comes back as null.
 */
package com.selvotec.android.patienteducation.article.entity;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.patienteducation.audio.entity.PriceEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 发表文章页的分类数据：文章分类、文章来源和可选价格
 */
public class ArticleCategoryListEntity extends ResponseData {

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
         * 一个文章来源（第一项为不收费的来源）
         */
        public static class SourceTypeListtEntity implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * None of the three lists has a setter, so they are filled only by whatever populates the
         * fields directly; callers should check each for null before iterating.
         */
        private List<CategoryListEntity> categoryList;
        private List<SourceTypeListtEntity> sourceTypeList;
        private List<PriceEntity> articlePriceList;

        public List<CategoryListEntity> getCategoryList() {
            return categoryList;
        }

        public List<SourceTypeListtEntity> getSourceTypeList() {
            return sourceTypeList;
        }

        public List<PriceEntity> getArticlePriceList() {
            return articlePriceList;
        }
    }

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
