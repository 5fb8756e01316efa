/*
 * Package-private list entry that holds a type, a time, some text and a list of BaseEntity items.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.util.List;

/**
 * 一条列表文案实体类
 */

public class PatientInfoListTypeData extends PatientInfoListType {

    List<BaseEntity> list;
    String type;
    String time;
    String text;
}
