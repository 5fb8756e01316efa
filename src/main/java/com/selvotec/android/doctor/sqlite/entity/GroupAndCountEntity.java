/*
 * Pairs a PatientGroup with a long count plus priority, selection and isSetted flags; priority
 * starts at -1 and isSetted at 0, and toString shows only the group and the count.
 */
package com.selvotec.android.doctor.sqlite.entity;

import selvotec.sqlite.doctor.PatientGroup;

public class GroupAndCountEntity {
    public PatientGroup patientGroup;
    public long count;
    public int priority = -1;
    public boolean isSelected;//选中状态
    public int isSetted;

    public GroupAndCountEntity() {
        isSetted = 0;
    }

    @Override
    public String toString() {
        return "GroupAndCountEntity{" +
                "patientGroup=" + patientGroup +
                ", count=" + count +
                '}';
    }
}
