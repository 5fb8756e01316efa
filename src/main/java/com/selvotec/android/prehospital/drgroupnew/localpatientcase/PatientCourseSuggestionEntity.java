/*
 * Holds a batch of entities tied to one local patient id, together with a list of entities to
 * delete.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.util.List;

public class PatientCourseSuggestionEntity {

    public List<BaseEntity> baseEntities;
    public long localPatientId;

    //要被从数据库中删除的baseEntity列表
    public List<BaseEntity> deletedEntites;
}
