/*
 * Maps a paged college list reply. Here content is the list of colleges itself, with founder, id,
 * name, logo and intro, rather than a wrapper object, and pageInfo carries the paging figures as
 * strings.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class SelecteCollegeListResponseEntity extends ResponseData {

    public PageInfoEntity pageInfo;
    public List<ContentEntity> content;

    public static class PageInfoEntity {
        public String pageSize;
        public String recordCount;
        public String pageId;
        public String pageCount;
    }

    public static class ContentEntity {
        public String founderName;
        public String collegeId;
        public String collegeName;
        public String collegeLogo;
        public String intro;
    }
}
