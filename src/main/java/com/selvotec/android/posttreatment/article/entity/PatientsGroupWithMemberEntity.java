/*
 * Response listing patient groups, with a hasMember string and each group's id and name; the
 * client marks a group as picked through selectedFlag, which starts false.
 */
package com.selvotec.android.posttreatment.article.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientsGroupWithMemberEntity extends ResponseData {

    public Content content;

    public static class Content{
        public String hasMember;
        public List<PatientGroupInfo> groupList;
    }

    public static class PatientGroupInfo{
        public String id;
        public String name;
        public boolean selectedFlag = false; // 用于表示选中状态
        /**
         * The text form shows only id and name and leaves out the selection state.
         */
        @Override
        public String toString() {
            return "PatientGroupInfo{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
        public void setSelectedFlag(boolean flag){
            this.selectedFlag = flag;
        }

        public boolean getSelectedFlag(){
            return this.selectedFlag;
        }
    }
}
