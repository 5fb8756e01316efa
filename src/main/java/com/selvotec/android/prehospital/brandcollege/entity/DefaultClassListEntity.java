/*
 * Models a paged list of training classes together with the filter that produced it. The content
 * holds the class list and a condition made of two code-and-name pairs, one for faculty and one
 * for district. A screen can show the names and send the codes back with the next query. The page
 * count arrives as text beside the content.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 培训班列表（默认条件或按条件筛选），带有当前的筛选条件
 */
public class DefaultClassListEntity extends ResponseData {

    private ContentBean content;
    /**
     * The paging data sits beside content, not inside it.
     */
    private PageInfoBean pageInfo;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoBean {
        /**
         * The total number of pages as a String; parse it before using it to decide when to stop
         * paging.
         */
        private String pageCount;

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }
    }

    public static class ContentBean {
        /**
         * The filter the server reports for this list; either part is null if the response does
         * not set it.
         */
        private ConditionBean condition;
        /**
         * Elements are TrainingClassBean, a type from this same package.
         */
        private List<TrainingClassBean> schoolList;

        public ConditionBean getCondition() {
            return condition;
        }

        public void setCondition(ConditionBean condition) {
            this.condition = condition;
        }

        public List<TrainingClassBean> getSchoolList() {
            return schoolList;
        }

        public void setSchoolList(List<TrainingClassBean> schoolList) {
            this.schoolList = schoolList;
        }

        /**
         * 当前的筛选条件：科室与地区
         */
        public static class ConditionBean {
            /**
             * Faculty and district use the same code-and-name shape.
             */
            private CodeNameBean faculty;
            private CodeNameBean district;

            public CodeNameBean getFaculty() {
                return faculty;
            }

            public void setFaculty(CodeNameBean faculty) {
                this.faculty = faculty;
            }

            public CodeNameBean getDistrict() {
                return district;
            }

            public void setDistrict(CodeNameBean district) {
                this.district = district;
            }
        }

        /**
         * The shape shared by both filter parts: one code string and one name string.
         */
        public static class CodeNameBean {
            private String code;
            private String name;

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
        }
    }
}
