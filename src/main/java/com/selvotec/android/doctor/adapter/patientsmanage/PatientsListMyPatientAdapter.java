/*
 * Same rows as the full group list, with each row's number taken from getMenzhenCount instead of
 * the total.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.support.v4.app.FragmentActivity;

import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.entity.PatientGroup;

import java.util.List;

/**
 * 我的患者（门诊）分组列表：每行为分组名称和组内门诊患者数
 */
public class PatientsListMyPatientAdapter extends PatientsListAllAdapter {

    public PatientsListMyPatientAdapter(FragmentActivity context, List<Object> data, PageEntity page) {
        super(context, data, page);
    }

    @Override
    protected int getGroupCount(PatientGroup group) {
        return group.getMenzhenCount();
    }
}
