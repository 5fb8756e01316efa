/*
 * Holds the recruit list reply: the content carries an isAdmin flag and a list split into an
 * operation list and an ended list. Both item types keep the same string fields, and both define
 * equality only by recruitId. Because of that, a key-only instance built with valueOf can find or
 * remove a matching item in a list or set. Only OperationBean is Serializable, and its title,
 * content and limitNum start as empty strings, while every EndedBean field starts null.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * Only content is declared here; the list request treats a null content as the empty state and
 * anything else as success.
 */
public class RecruitListEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private ListBean list;
        /**
         * isAdmin is kept as a string, not a boolean, and nothing here interprets its value.
         */
        private String isAdmin;

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        /**
         * ListBean gives neither list a default, so either stays null until set.
         */
        public static class ListBean {
            /**
             * operation and ended hold different element types, so the same recruitId can appear
             * in both without the two items being equal.
             */
            private List<OperationBean> operation;
            private List<EndedBean> ended;

            public List<OperationBean> getOperation() {
                return operation;
            }

            public void setOperation(List<OperationBean> operation) {
                this.operation = operation;
            }

            public List<EndedBean> getEnded() {
                return ended;
            }

            public void setEnded(List<EndedBean> ended) {
                this.ended = ended;
            }

            /**
             * Serializable, so an item can travel through Java serialization; all of its fields
             * are strings, which are serializable too.
             */
            public static class OperationBean implements Serializable {

                private String area;
                /**
                 * content, limitNum and title start as empty strings, so their getters return
                 * non-null unless null is stored through a setter; the other fields start null.
                 */
                private String content = "";
                private String hasJoined;
                private String hasRecruited;
                private String limitGrade;
                private String limitNum = "";
                private String pushTime;
                private String recruitId;
                private String title = "";
                private String endDate;

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getRecruitId() {
                    return recruitId;
                }

                public void setRecruitId(String recruitId) {
                    this.recruitId = recruitId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getLimitNum() {
                    return limitNum;
                }

                public void setLimitNum(String limitNum) {
                    this.limitNum = limitNum;
                }

                public String getHasJoined() {
                    return hasJoined;
                }

                public void setHasJoined(String hasJoined) {
                    this.hasJoined = hasJoined;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public String getPushTime() {
                    return pushTime;
                }

                public void setPushTime(String pushTime) {
                    this.pushTime = pushTime;
                }

                public String getLimitGrade() {
                    return limitGrade;
                }

                public void setLimitGrade(String limitGrade) {
                    this.limitGrade = limitGrade;
                }

                public String getHasRecruited() {
                    return hasRecruited;
                }

                public void setHasRecruited(String hasRecruited) {
                    this.hasRecruited = hasRecruited;
                }


                /**
                 * Builds a probe that carries only recruitId, for equality lookups; all other
                 * fields keep their defaults.
                 */
                public static OperationBean valueOf(String recruitId) {
                    OperationBean operationBean = new OperationBean();
                    operationBean.setRecruitId(recruitId);
                    return operationBean;
                }

                /**
                 * Equality uses only recruitId and the exact runtime class, so an OperationBean
                 * never equals an EndedBean with the same id. recruitId must be non-null on this
                 * instance or equals throws NullPointerException; a null id on the other side just
                 * gives false.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;

                    OperationBean that = (OperationBean) o;
                    return this.recruitId.equals(that.recruitId);

                }

                /**
                 * Hashes recruitId alone, in line with equals. A null recruitId throws
                 * NullPointerException here, which matters before the item is added to a HashSet
                 * or used as a HashMap key.
                 */
                @Override
                public int hashCode() {
                    return this.recruitId.hashCode();
                }
            }

            /**
             * Mirrors OperationBean field for field, but it is not Serializable and gives no field
             * a default, so every getter returns null until set.
             */
            public static class EndedBean {

                private String endDate;
                private String area;
                private String content;
                private String hasJoined;
                private String hasRecruited;
                private String limitGrade;
                private String limitNum;
                private String pushTime;
                private String recruitId;
                private String title;

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getRecruitId() {
                    return recruitId;
                }

                public void setRecruitId(String recruitId) {
                    this.recruitId = recruitId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getLimitNum() {
                    return limitNum;
                }

                public void setLimitNum(String limitNum) {
                    this.limitNum = limitNum;
                }

                public String getHasJoined() {
                    return hasJoined;
                }

                public void setHasJoined(String hasJoined) {
                    this.hasJoined = hasJoined;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public String getPushTime() {
                    return pushTime;
                }

                public void setPushTime(String pushTime) {
                    this.pushTime = pushTime;
                }

                public String getLimitGrade() {
                    return limitGrade;
                }

                public void setLimitGrade(String limitGrade) {
                    this.limitGrade = limitGrade;
                }

                public String getHasRecruited() {
                    return hasRecruited;
                }

                public void setHasRecruited(String hasRecruited) {
                    this.hasRecruited = hasRecruited;
                }

                /**
                 * Key-only instance, as in OperationBean.valueOf, for matching by recruitId.
                 */
                public static EndedBean valueOf(String recruitId) {
                    EndedBean endedBean = new EndedBean();
                    endedBean.setRecruitId(recruitId);
                    return endedBean;
                }

                /**
                 * Same rule as OperationBean: the same class and an equal recruitId, which must be
                 * non-null on this side. Two items with the same id are equal even when every
                 * other field differs.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;

                    EndedBean endedBean = (EndedBean) o;
                    return this.recruitId.equals(endedBean.recruitId);
                }

                /**
                 * Consistent with equals: two instances with recruitId "7" share a hash code
                 * whatever their titles.
                 */
                @Override
                public int hashCode() {
                    return this.recruitId.hashCode();
                }
            }
        }

    }
}
