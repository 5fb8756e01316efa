/*
 * Public-field holder grouping one Patient under an sid, together with its PatientGroup list and
 * its PatientCourseItemEntity list.
 */
package com.selvotec.android.doctor.sqlite.entity;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.util.List;

public class PatientAndGroupEntity {
    public String sid;
    public Patient patient;
    public List<PatientGroup> patientGroupList;
    public List<PatientCourseItemEntity> patientCourseItemEntities;


}
