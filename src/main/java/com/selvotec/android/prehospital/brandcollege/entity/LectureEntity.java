/*
 * Lecture list response: ContentBean splits lectures into enlisting, living and ended lists and
 * carries two membership flags. The three bean types are empty subclasses of LectureBaseBean, so
 * the items differ only by which list holds them. The flags stay strings, and callers compare them
 * to "1" themselves.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class LectureEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Each list is null until its setter runs, so callers need to check for null as well as for
     * empty.
     */
    public static class ContentBean {

        /**
         * isJoinSchool:是否加入学校，1：是，0：否
         * isAdmin:是否是主任,1:是，0:否
         */
        private String isJoinSchool;
        private String isAdmin;

        /**
         * enlistsing:报名中的课程
         */
        private List<EnlistsingBean> enlistsing;
        /**
         * living:直播中的课程
         */
        private List<LivingBean> living;
        /**
         * ended:已结束的课程
         */
        private List<EndedBean> ended;


        public List<EnlistsingBean> getEnlistsing() {
            return enlistsing;
        }

        public void setEnlistsing(List<EnlistsingBean> enlistsing) {
            this.enlistsing = enlistsing;
        }

        public List<LivingBean> getLiving() {
            return living;
        }

        public void setLiving(List<LivingBean> living) {
            this.living = living;
        }

        public List<EndedBean> getEnded() {
            return ended;
        }

        public void setEnded(List<EndedBean> ended) {
            this.ended = ended;
        }

        /**
         * Returns the raw string; neither isAdmin nor isJoinSchool has a boolean helper here.
         */
        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getIsJoinSchool() {
            return isJoinSchool;
        }

        public void setIsJoinSchool(String isJoinSchool) {
            this.isJoinSchool = isJoinSchool;
        }

        /**
         * Separate empty types give each list its own element type while sharing every field.
         */
        public static class EndedBean extends LectureBaseBean {

        }

        public static class LivingBean extends LectureBaseBean {

        }

        public static class EnlistsingBean extends LectureBaseBean {

        }
    }
}
