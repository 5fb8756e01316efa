/*
 * Response data for the shared-doctor list: content holds one DoctorEntity per doctor, each with
 * the strings ShareDoctorAdpterItem displays.
 */
package com.selvotec.android.posttreatment.casefolder;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ShareDoctorEntity extends ResponseData {

    public List<DoctorEntity> content;
    /**
     * Not static, so each DoctorEntity keeps a reference to its enclosing ShareDoctorEntity.
     */
    public class DoctorEntity{
        public String doctorName;
        public String professionalTitle;
        public String headPortrait;
        public String hospital;
        public String section;
        public String isDoctorOwner;

        @Override
        public String toString() {
            return "ShareDoctorEntity [doctorName="+doctorName+", professionalTitle="+professionalTitle+", headPortrait="
                    +headPortrait+",hospital="+hospital+",section"+section+",isDoctorOwner"+isDoctorOwner+"]";
        }
    }
}
