/*
 * Public-field holder for editing the patient course identified by course_id, with field values
 * and two BaseEntity lists, baseEntities and deleteEntites.
 */
package com.selvotec.android.doctor.sqlite.entity;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.util.List;

public class EditPatientCourseEntity {

    public long p_id;
    public long time;
    public String category;
    public String remak;

    public long course_id; //患者病程Id

    public List<BaseEntity> baseEntities;

    public List<BaseEntity> deleteEntites;


}
