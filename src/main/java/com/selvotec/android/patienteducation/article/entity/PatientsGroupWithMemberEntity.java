/*
 * Models a response listing patient groups, with a hasMember string kept as given. Each
 * PatientGroupInfo carries a selectedFlag that starts false, can be changed through its setter and
 * getter, and is left out of toString, which prints only the id and name.
 */
package com.selvotec.android.patienteducation.article.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientsGroupWithMemberEntity extends ResponseData {

    public Content content;

    public static class Content {
        public List<PatientGroupInfo> groupList;
        public String hasMember;
    }

    public static class PatientGroupInfo {
        public String id;
        public String name;
        public boolean selectedFlag = false;

        public String toString() {
            return "PatientGroupInfo{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        public void setSelectedFlag(boolean selectedFlag) {
            this.selectedFlag = selectedFlag;
        }

        public boolean getSelectedFlag() {
            return selectedFlag;
        }
    }
}
