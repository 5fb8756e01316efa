/*
 * Parsed response content holding the patient's current groups as gid and name pairs, and a list
 * of space groups that also carry an issetted value and an isSelcet flag.
 */
package com.selvotec.android.doctor.patientsignin.patientreport;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientCaseInGroupsEntity extends ResponseData {

    public ContentEntity content;

    public class ContentEntity {

        public List<PatientGroupListEntity> patientGroupList;

        public List<SpaceGroupListEntity> spaceGroupList;


        public class SpaceGroupListEntity {
            public String gid;
            public String gname;
            public int issetted;
            public boolean isSelcet;
        }

        public class PatientGroupListEntity {
            public String gid;
            public String gname;
        }
    }
}
