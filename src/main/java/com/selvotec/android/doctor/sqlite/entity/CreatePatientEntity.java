/*
 * Public-field holder that pairs a Patient to save with its BaseEntity list and a list of group
 * ids in g_id.
 */
package com.selvotec.android.doctor.sqlite.entity;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

import selvotec.sqlite.doctor.Patient;

import java.util.List;

public class CreatePatientEntity {

    public Patient patient;

    public List<BaseEntity> baseEntities;

    public List<Long> g_id;

    /**
     * 更新患者信息时候的旧记录
     */
    public Patient wpatient;


}
