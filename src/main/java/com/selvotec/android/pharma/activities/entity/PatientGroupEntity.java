/*
 * Response data listing patient groups, each with count, id, name and an issetted marker, plus a
 * maximum patient count; every number arrives as a string.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientGroupEntity extends ResponseData {

    public Content content;

    public static class Content {
        public List<GroupInfo> groupList;
        public String maxPatientCnt;
    }

    public static class GroupInfo {
        public String cnt;
        public String gid;
        public String gname;
        public String issetted;
    }
}
