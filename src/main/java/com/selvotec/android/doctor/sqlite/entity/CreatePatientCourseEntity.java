/*
 * Public-field holder for creating a patient course record: patient id, time, category, remak
 * text, creating user, and a BaseEntity list.
 */
package com.selvotec.android.doctor.sqlite.entity;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.util.List;

public class CreatePatientCourseEntity {

    public long p_id;
    public long time;
    public String category;
    public String remak;
    public String createUserName;
    public long createUserId;

    public List<BaseEntity> baseEntities;
}
