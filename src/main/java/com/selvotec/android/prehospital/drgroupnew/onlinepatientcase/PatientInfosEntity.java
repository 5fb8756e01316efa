/*
 * Response shape for one patient case's details: content carries identity, contact, location,
 * diagnosis and remark fields, all as strings including isAttention and age, plus a group name and
 * a group list of gname and gid pairs.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientInfosEntity extends ResponseData {

    public ContentEntity content;

    public class ContentEntity {
        public String isAttention;
        public String patientCaseId;
        public String name;
        public String sex;
        public String age;
        public String phone;
        public String patientIdCard;
        public String medicalCard;
        public String province;
        public String city;
        public String birthday;
        public String diagnose;
        public String patientCaseRemark;

        public String groupName;
        public List<GroupListEntity> groupList;

        public class GroupListEntity {
            public String gname;
            public String gid;
        }

    }


}
