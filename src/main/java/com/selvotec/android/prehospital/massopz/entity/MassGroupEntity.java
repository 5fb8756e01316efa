/*
 * Response model for mass-operation groups: content holds the maximum patient count and a group
 * list, and each group carries an id, name, count and selection flag.
 */
package com.selvotec.android.prehospital.massopz.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class MassGroupEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {
        public int maxPatientCnt;
        public List<GroupEntity> groupList;
    }

    public static class GroupEntity {
        public String gid;
        public String gname;
        public int cnt;
        public boolean isSelect;
    }

}
