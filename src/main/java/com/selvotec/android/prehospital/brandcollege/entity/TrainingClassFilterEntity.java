/*
 * Holds the reply to the training class filter request. content carries two lists, faculty and
 * district. Each list is made of DetailEntity groups, and each group is a title with its
 * CodeEntity items. Every item field comes from the reply except selected, which only local code
 * sets.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 培训班列表的筛选条件：科室与地区，各自按分组（title）列出条目（code、name）
 */
public class TrainingClassFilterEntity extends ResponseData {

    /**
     * Null until set. A caller reading faculty or district must check for null at both levels.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * Groups for the faculty filter, in the order the reply gives them. Null if the key is
         * absent.
         */
        private List<DetailEntity> faculty;
        /**
         * Groups for the district filter. It has the same shape as faculty and may be null in the
         * same way.
         */
        private List<DetailEntity> district;

        public List<DetailEntity> getFaculty() {
            return faculty;
        }

        public void setFaculty(List<DetailEntity> faculty) {
            this.faculty = faculty;
        }

        public List<DetailEntity> getDistrict() {
            return district;
        }

        public void setDistrict(List<DetailEntity> district) {
            this.district = district;
        }
    }

    /**
     * 一组条件
     */
    public static class DetailEntity {
        private String title;
        /**
         * Items shown under title. The list may be null or empty, and nothing here stops an empty
         * group.
         */
        private List<CodeEntity> detail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<CodeEntity> getDetail() {
            return detail;
        }

        public void setDetail(List<CodeEntity> detail) {
            this.detail = detail;
        }
    }

    /**
     * 一个条件
     */
    public static class CodeEntity {
        /**
         * code is the value a filter uses, and name is the text shown for it. Both stay as given,
         * with no check that codes are unique.
         */
        private String code;
        private String name;
        /**
         * 是否为当前选中的条件，只在本地设置
         */
        private transient boolean selected;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The transient modifier keeps this flag out of Java serialization, so a serialized copy
         * comes back with false.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
