/*
 * Response body for article category tags: content wraps the category list, and each Category
 * pairs an id with its display name.
 */
package com.selvotec.android.biz.patientedu.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

/**
 * 文章分类标签
 */
public class CategoryEntity extends ResponseData {

    public Content content;

    public static class Content {
        public ArrayList<Category> categoryList;
    }

    public static class Category {
        public String id;
        public String name;

        public Category(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
