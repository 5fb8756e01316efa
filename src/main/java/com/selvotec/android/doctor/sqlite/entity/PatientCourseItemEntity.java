/*
 * Groups course content entries under one category name, text and occurrence date.
 */
package com.selvotec.android.doctor.sqlite.entity;

import java.util.List;

public class PatientCourseItemEntity {
    public String categoryName;
    public String text;
    public long occurDate;
    public List<PatientCourseContentListEntity>patientCourseContentListEntityList;
}
