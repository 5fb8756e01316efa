/*
 * Collection list response: Content holds video and article counts plus the course list, and
 * pageInfo sits beside content on the outer object. Counts and ids are strings.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

/**
 * @desc 我的收藏实体
 */
public class MyCollectionListEntity extends ResponseEntity {

    public Content content;//列表实体
    public PageInfoEntity pageInfo;//分页

    /**
     * 列表实体
     */
    public static class Content {
        public String videoNum;//视频数
        public String articleNum;//文章数
        public ArrayList<CollectionItemEntity> courseList; //列表
    }

    /**
     * 列表集合
     */
    public static class CollectionItemEntity {
        public String courseType;
        public String isOffline;
        public String readTime;
        public String courseId;
        public String courseTitle; //课程标题
        public String schoolId; //学校id
        public String schoolName; //学校名称
        public String isJoinSchool;
        /**
         * type and isSelected are the only booleans here and start false, while the string fields
         * start null.
         */
        public boolean type = false;
        public boolean isSelected = false;
    }

    /**
     * 分页
     */
    public static class PageInfoEntity {
        public String pageId;
        public String pageSize;
        public String recordCount;
        public String pageCount;
    }
}
