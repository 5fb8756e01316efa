/*
 * Response model pairing a list of faculties, each an id with its name, with a doctor list typed
 * as DoctorInfo.DoctorInfoEntity.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class FacultyInfo extends ResponseData{
    public Content content;

    public static class Content{
        public List<FacultyInfoArr> facultyInfoArr;
        public List<DoctorInfo.DoctorInfoEntity> doctorInfoArr;

        public static class FacultyInfoArr{
            public String facultyId;
            public String faculty;
        }
    }
}
