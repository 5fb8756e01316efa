/*
 * Response body listing patient groups, each with an id and a name, plus a hasMember value kept as
 * a string. toString renders a group as PatientGroupInfo{id='…', name='…'}.
 */
package com.selvotec.android.doctor.share;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientGroupWithMember extends ResponseData {
    public Content content;

    public static class Content {
        public String hasMember;
        public List<PatientGroupInfo> groupList;
    }

    public static class PatientGroupInfo {
        public String id;
        public String name;

        @Override
        public String toString() {
            return "PatientGroupInfo{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
