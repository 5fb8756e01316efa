/*
 * Department list offered for invitations. content wraps a list of FacultyListEntity rows. Each
 * row has a product id and a name from the response, plus an isSelect flag that exists only on the
 * device and that the selection UI toggles. facultyList keeps Java's default of null until it is
 * set, so an absent list and an empty one are different states.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 家庭医生可邀请的科室列表(doctorfamilydoctor_hospitalfacultylist)
 */
public class DepartMentListResponseEntity extends ResponseData {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private List<FacultyListEntity> facultyList;

        public List<FacultyListEntity> getFacultyList() {
            return facultyList;
        }

        public void setFacultyList(List<FacultyListEntity> facultyList) {
            this.facultyList = facultyList;
        }
    }

    public static class FacultyListEntity {
        private String productId;
        private String facultyName;
        /**
         * 仅本地使用: 选择框中是否选中
         */
        private boolean isSelect;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getFacultyName() {
            return facultyName;
        }

        public void setFacultyName(String facultyName) {
            this.facultyName = facultyName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The setter drops the "is" prefix, while the getter keeps it as isSelect.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
