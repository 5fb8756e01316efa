/*
 * Same shape as PatientAndGroupEntity, except that the course list holds
 * PatientCourseContentListEntity items and there is an extra Patient field, refPatientRecord,
 * which is null by default.
 */
package com.selvotec.android.doctor.sqlite.entity;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.util.List;

public class PatientAndGroupNewEntity {
    public String sid;
    public Patient patient;
    public List<PatientGroup> patientGroupList;
    public List<PatientCourseContentListEntity> patientCourseItemEntities;

    /**
     * 关联患者
     */
    public Patient refPatientRecord = null;

    /**
     * toString leaves out refPatientRecord, so log output never shows that record.
     */
    @Override
    public String toString() {
        return "PatientAndGroupNewEntity{" +
                "sid='" + sid + '\'' +
                ", patient=" + patient +
                ", patientGroupList=" + patientGroupList +
                ", patientCourseItemEntities=" + patientCourseItemEntities +
                '}';
    }
}
