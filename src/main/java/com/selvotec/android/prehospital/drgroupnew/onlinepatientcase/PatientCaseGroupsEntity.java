/*
 * Response shape for a patient case's group list: content.groupList holds groups by gname and gid,
 * each with an int issetted and a boolean isSelcet.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientCaseGroupsEntity extends ResponseData {

    public ContentEntity content;

    public class ContentEntity {

        public List<GroupListEntity> groupList;

        public class GroupListEntity {

            public String gname;
            public String gid;
            public int issetted;
            public boolean isSelcet;
        }
    }
}
