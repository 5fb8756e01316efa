/*
 * Nested beans with private fields and plain getters and setters: content holds special and whole,
 * and special holds a title plus its own list. Every getter returns the stored reference, so a
 * part never set reads back as null and a returned list is the held list, not a copy.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * Response of XfPlan_getStyleList: the plan templates, a special group with its own title and the
 * whole list.
 */
public class FollowUpMouldListEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private SpecialBean special;
        /**
         * Both lists hold FollowUpListBean, so items from special and from whole share one type.
         */
        private List<FollowUpListBean> whole;

        public SpecialBean getSpecial() {
            return special;
        }

        public void setSpecial(SpecialBean special) {
            this.special = special;
        }

        public List<FollowUpListBean> getWhole() {
            return whole;
        }

        public void setWhole(List<FollowUpListBean> whole) {
            this.whole = whole;
        }

        /**
         * The special group: its heading and its templates.
         */
        public static class SpecialBean {
            private String title;
            private List<FollowUpListBean> followUpList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<FollowUpListBean> getFollowUpList() {
                return followUpList;
            }

            public void setFollowUpList(List<FollowUpListBean> followUpList) {
                this.followUpList = followUpList;
            }
        }
    }
}
